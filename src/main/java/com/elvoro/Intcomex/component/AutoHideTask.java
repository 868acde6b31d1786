/*
 * Countdown tick for a PlayBackLandscapeToolBar: each run lowers hideCountdown, and at zero, if
 * the bar is showing and untouched, hides it and refreshes the parent.
 */
package com.elvoro.Intcomex.component;

/**
 * 自动隐藏任务
 */
final class AutoHideTask implements Runnable {
    /** 回放工具栏 */
    final PlayBackLandscapeToolBar bar;

    @Override
    public final void run() {
        --bar.hideCountdown;
        if (bar.hideCountdown <= 0 && !bar.isTouching
                && bar.isShowing) {
            // The timer is stopped first, so no further ticks run once the bar is hidden.
            bar.stopHideTimer();
            bar.startInvisibleAnimation();
            bar.markHidden();
            bar.refreshParent();
        }
    }

    /**
     * 构造器
     */
    private AutoHideTask(PlayBackLandscapeToolBar barInstance) {
        this.bar = barInstance;
    }

    /**
     * 构造器
     */
    AutoHideTask(PlayBackLandscapeToolBar barInstance, byte b) {
        this(barInstance);
    }
}
