/*
 * Click listener that does nothing for any dialog button; the stored activity is never used.
 */
package com.elvoro.Intcomex.realplay;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final RealPlayActivity activity;

    EmptyDialogClickListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
