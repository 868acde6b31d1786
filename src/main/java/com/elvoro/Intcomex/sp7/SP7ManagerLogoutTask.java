/*
 * Calls the manager's logout2 off the UI thread. It posts the boolean result, together with the
 * wait dialog, to the activity's handler for SP7ManagerLogoutResultTask.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;

final class SP7ManagerLogoutTask
    implements Runnable
{
    private final AlertDialog dialog;
    final SP7ManagerClickListener listener;

    SP7ManagerLogoutTask(SP7ManagerClickListener listener, AlertDialog dialog)
    {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        boolean success = Sp7Manager.getInstance().logout2();
        listener.activity.handler.post(new SP7ManagerLogoutResultTask(this, dialog, success));
    }
}
