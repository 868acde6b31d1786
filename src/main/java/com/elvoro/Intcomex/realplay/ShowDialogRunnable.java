package com.elvoro.Intcomex.realplay;

final class ShowDialogRunnable implements Runnable {

    final RealPlayActivity activity;

    ShowDialogRunnable(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Shows whatever dialog createLogoutDialog returns at the moment this runs.
        RealPlayActivity.createLogoutDialog(this.activity).show();
    }
}
