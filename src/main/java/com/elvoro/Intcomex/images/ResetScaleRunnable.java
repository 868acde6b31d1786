package com.elvoro.Intcomex.images;

/**
 * 缩放结束后延时重置 activity 的 scrolling 标志。
 */
final class ResetScaleRunnable implements Runnable {
    /** 关联的 ViewScaleListener 实例。 */
    final ViewScaleListener listener;
    
    /**
     * Creates a ResetScaleRunnable instance with specified paremt class.
     * 
     * @param parent ViewScaleListener used as parent.
     */
    ResetScaleRunnable(ViewScaleListener parent) {
        listener = parent;
    }
    
    /** Implementation of Java Runnable.run() method. */
    @Override
    public final void run() {
        // Clearing this late keeps touches trailing a pinch from panning or paging.
        listener.activity.scrolling = false;
    }
}
