/*
 * Long press handler that marks the pressed message read, redraws the list and opens the delete
 * dialog for that message.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长点击事件
 *
 */
final class CloudInfoItemLongClickListener
implements AdapterView.OnItemLongClickListener {

	final CloudInfoActivity activity;

	CloudInfoItemLongClickListener(final CloudInfoActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
       CloudMessage m = CloudMessageManager.getInstance().getMessage(position);
       m.read = true;
       activity.adapter.notifyDataSetChanged();
       // 弹出该条消息的操作对话框
       CloudInfoActivity.createDeleteDialog(activity, m).show();
       // Returning false reports to the AdapterView that the long press was not consumed.
       return false;
    }//end onItemLongClick
	
}
