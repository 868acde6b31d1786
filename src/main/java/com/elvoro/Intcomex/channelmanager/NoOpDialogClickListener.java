/*
 * Dialog button handler whose onClick does nothing, for buttons that need no action of their own.
 */
package com.elvoro.Intcomex.channelmanager;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final LiveViewChannelActivity activity;

    NoOpDialogClickListener(LiveViewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
