/*
 * Runs on the activity's handler once the password change has finished. It first dismisses the
 * dialog it was given, then either shows a success toast, closes the screen and stores the new
 * password, or shows the last recorded error.
 */
package com.elvoro.Intcomex.sp7;

import android.app.Dialog;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.util.DialogUtils;

final class ModifyPasswordResultTask implements Runnable {

    ModifyPasswordResultTask(ModifyPasswordTask modifyPasswordTask, Dialog dialog, boolean flag) {
        task = modifyPasswordTask;
        this.dialog = dialog;
        isSucc = flag;
    }

    @Override
    public final void run() {
    	
    	dialog.dismiss();
    	if (isSucc) {
            ToastUtil.makeCenteredToast(task.activity, task.activity.getString(R.string.kModifyPasswordOk), Toast.LENGTH_LONG).show();
            task.activity.finish();
            // The stored username is read back and saved unchanged; only the password saved with
            // it is replaced by the activity's confirmPassword.
            LocalConfig.getInstance().saveSp7Account(LocalConfig.getInstance().getSp7Username(), task.activity.confirmPassword);
        } else {
            DialogUtils.showLastError(task.activity);
        }
    }

    final ModifyPasswordTask task;
    private final Dialog dialog;
    private final boolean isSucc;
}
