/*
 * Finishes a logout on the handler's thread. The wait dialog closes in every case. On success,
 * auto-login is turned off in local config before the activity's logout handling runs; on failure,
 * the last error is shown.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;

import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.util.DialogUtils;

final class SP7ManagerLogoutResultTask
        implements Runnable
{
    private final AlertDialog dialog;
    private final boolean success;
    final SP7ManagerLogoutTask task;

    SP7ManagerLogoutResultTask(SP7ManagerLogoutTask task, AlertDialog dialog, boolean success)
    {
        this.task = task;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public final void run()
    {
        dialog.dismiss();
        if (success) {
            LocalConfig.getInstance().setSp7AutoLogin(false);
            // The activity is reached through the logout task's click listener.
            SP7RemoteManagerActivity.onLogoutSuccess(task.listener.activity);
        } else {
            DialogUtils.showLastError(task.listener.activity);
        }
    }
}
