package com.elvoro.Intcomex.channelmanager;

/**
 * Main-thread step that rebuilds the rows. rebuildRows notifies the adapter itself.
 */
final class ActivityRefreshRunnable implements Runnable {
    final MainThreadNotifier notifier;

    ActivityRefreshRunnable(MainThreadNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        notifier.activity.rebuildRows();
    }
}
