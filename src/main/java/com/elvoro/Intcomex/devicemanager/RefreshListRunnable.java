/*
 * Calls the owner's refreshDevices and then dismisses its loading dialog, reaching both through
 * the TimerPostTask that holds this runnable.
 */
package com.elvoro.Intcomex.devicemanager;

final class RefreshListRunnable implements Runnable {
    final TimerPostTask holder;

    RefreshListRunnable(TimerPostTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        System.out.println("jdoe....scheduleRefreshListView");
        this.holder.owner.refreshDevices();
        this.holder.owner.loadingDialog.dismiss();
    }
}
