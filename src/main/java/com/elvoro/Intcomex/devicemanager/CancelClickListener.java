/*
 * Dialog button handler with an empty body, so a click has no effect beyond the dialog's own
 * handling.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
