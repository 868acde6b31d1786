/*
 * Callback with a single int argument, registered through BasePlayer.addListener.
 */
package com.elvoro.Intcomex.baseplay;

public interface PlayEventListener {
    public abstract void onPlayEvent(int i);
}
