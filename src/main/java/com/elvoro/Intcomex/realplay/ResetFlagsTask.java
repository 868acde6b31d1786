package com.elvoro.Intcomex.realplay;

/**
 * Runnable that clears the page and select busy flags together.
 */
final class ResetFlagsTask implements Runnable {
    final LiveViewManager owner;

    ResetFlagsTask(LiveViewManager manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        owner.pageBusy = false;
        owner.selectBusy = false;
    }
}
