/*
 * Callback whose onReady PlayFailRunnable fires after a selected window fails.
 */
package com.elvoro.Intcomex.realplay;

public interface PlayStateListener {
    public abstract void onReady();
}
