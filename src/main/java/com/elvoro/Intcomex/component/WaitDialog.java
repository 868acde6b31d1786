/*
 * Full-screen translucent wait dialog without a title that shows wait_dialog. Its show, cancel and
 * dismiss do nothing without a context, and any exception they raise is swallowed.
 */
package com.elvoro.Intcomex.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.elvoro.Intcomex.R;

public final class WaitDialog extends Dialog {
	/** 上下文环境 */
	private Context context;
	
	/**
	 * 构造器
	 * @param context 上下文环境
	 */
	public WaitDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
	}
	
	@Override
	public final void cancel() {
		// The context must be an Activity for this cast; cancel is skipped once that activity is
		// finishing.
		if ((context == null) ||
		        ((Activity) context).isFinishing()) {
			return;
		}
		try {
			super.cancel();
		} catch (Exception e) {
		}
	}
	
	@Override
	public final void dismiss() {
		// Dismiss even while the activity is finishing so the window is released; failures are ignored.
		if (context == null) {
			return;
		}
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_dialog);
	}
	
	@Override
	public final void show() {
		// Showing is skipped while the activity is finishing, since a window cannot be added for
		// it then.
		if ((context == null) ||
		        ((Activity) context).isFinishing()) {
			return;
		}
		try {
			super.show();
		} catch (Exception e) {
		}
	}
}
