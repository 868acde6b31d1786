/*
 * Dialog button handler that empties the name EditText for any button index. Unlike
 * AddChannelClickListener, it does no validation and does not touch the activity.
 */
package com.elvoro.Intcomex.channelmanager;

import android.content.DialogInterface;
import android.widget.EditText;

final class ClearTextClickListener implements DialogInterface.OnClickListener {
    final LiveViewChannelActivity activity;
    private final EditText input;

    ClearTextClickListener(LiveViewChannelActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.input.setText("");
    }
}
