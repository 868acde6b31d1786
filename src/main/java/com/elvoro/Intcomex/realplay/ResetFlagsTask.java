package com.elvoro.Intcomex.realplay;

/**
 * Runnable that clears the shutter busy and pending flags together.
 */
final class ResetFlagsTask implements Runnable {
    final LiveViewManager owner;

    ResetFlagsTask(LiveViewManager manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        owner.shutterBusy = false;
        owner.shutterPending = false;
    }
}
