/*
 * Dialog button handler that, for any button, asks the activity to show dialog 0, the same dialog
 * SubmitClickListener opens after its checks.
 */
package com.elvoro.Intcomex.channelmanager;

import android.content.DialogInterface;

final class ShowDialogClickListener implements DialogInterface.OnClickListener {
    final LiveViewChannelActivity activity;

    ShowDialogClickListener(LiveViewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showDialog(0);
    }
}
