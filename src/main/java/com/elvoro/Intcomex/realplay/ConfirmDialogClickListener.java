package com.elvoro.Intcomex.realplay;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final RealPlayActivity activity;

    ConfirmDialogClickListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any dialog button runs logout. Which button was pressed is not checked.
        RealPlayActivity.logout(this.activity);
    }
}
