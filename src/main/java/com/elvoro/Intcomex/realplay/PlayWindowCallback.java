/*
 * Passes each window given to onPlayWindow to the manager's startUnitLive.
 */
package com.elvoro.Intcomex.realplay;

final class PlayWindowCallback implements PlayWindowListener {
    final LiveViewManager owner;

    PlayWindowCallback(LiveViewManager manager) {
        owner = manager;
    }

    @Override
    public final void onPlayWindow(PlayWindow window) {
        owner.startUnitLive(window);
    }
}
