package com.elvoro.Intcomex.realplay;

final class RefreshPageRunnable implements Runnable {

    final RealPlayActivity activity;

    RefreshPageRunnable(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LiveViewManager liveViewManager = this.activity.liveViewManager;
        boolean manyMode = liveViewManager.liveViewGroup.isManyMode();
        // Rebuilds the current page and keeps the window mode as it is. -1 and true go to
        // selectPageWindows unchanged.
        liveViewManager.selectPageWindows(liveViewManager.liveViewGroup.getCurrentPage(), manyMode, -1, true);
    }
}
