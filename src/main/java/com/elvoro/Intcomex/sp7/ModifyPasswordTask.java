/*
 * Runs the blocking password change through Sp7Manager with the activity's oldPassword and
 * newPassword, then posts the boolean outcome to the activity's handler as a
 * ModifyPasswordResultTask, which dismisses the dialog.
 */
package com.elvoro.Intcomex.sp7;

import android.app.Dialog;

final class ModifyPasswordTask implements Runnable {

    ModifyPasswordTask(SP7ModifyPasswordActivity modifyPasswordActivity, Dialog dialog) {
        activity = modifyPasswordActivity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
    	boolean result = Sp7Manager.getInstance().modifyPassword2(activity.oldPassword, activity.newPassword);
        activity.handler.post(new ModifyPasswordResultTask(this, dialog, result));
    }

    final SP7ModifyPasswordActivity activity;
    private final Dialog dialog;
}
