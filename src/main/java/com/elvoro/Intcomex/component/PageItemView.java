/*
 * Frame layout that inflates pageitem_layout directly into itself.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.elvoro.Intcomex.R;

public final class PageItemView extends FrameLayout {
	/** 上下文环境 */
	private Context context;

	/**
	 * 构造器
	 * @param context 上下文环境
	 */
	public PageItemView(Context context) {
		super(context);
		this.context = context;
		((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
		.inflate(R.layout.pageitem_layout, this, true);
	}

}
