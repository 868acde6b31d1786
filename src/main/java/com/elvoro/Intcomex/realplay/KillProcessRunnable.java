/*
 * When run, kills this app's own process by its pid; the stored task is never read.
 */
package com.elvoro.Intcomex.realplay;

final class KillProcessRunnable implements Runnable {

    final ExitAsyncTask task;

    KillProcessRunnable(ExitAsyncTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
