/*
 * Single-method callback; ChannelNameLoader calls onFinished after its pass over the channels.
 */
package com.elvoro.Intcomex.devicemanager;

public abstract interface RefreshCallback {
    public abstract void onFinished();
}
