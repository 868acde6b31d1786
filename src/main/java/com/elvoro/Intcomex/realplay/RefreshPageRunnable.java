package com.elvoro.Intcomex.realplay;

final class RefreshPageRunnable implements Runnable {

    final RealPlayActivity activity;

    RefreshPageRunnable(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LiveViewManager liveViewManager = this.activity.liveViewManager;
        boolean singleWindowMode = liveViewManager.windowPager.isSingleWindowMode();
        // Rebuilds the current page and keeps the single-window mode as it is. -1 and true go to
        // refreshPage unchanged.
        liveViewManager.refreshPage(liveViewManager.windowPager.getCurrentPage(), singleWindowMode, -1, true);
    }
}
