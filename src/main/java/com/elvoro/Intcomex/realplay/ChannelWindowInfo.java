/*
 * Bundles an activity, a play setting and a play window into one plain holder; the constructor
 * stores all three exactly as given.
 */
package com.elvoro.Intcomex.realplay;

public class ChannelWindowInfo {

    final RealPlayActivity activity;
    PlayAction settings;
    PlayWindow window;

    public ChannelWindowInfo(RealPlayActivity activity, PlayAction settings, PlayWindow window) {
        this.activity = activity;
        this.settings = settings;
        this.window = window;
    }
}
