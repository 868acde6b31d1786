/*
 * Forwards a click on a window's refresh icon to that window's listener as a window selection.
 */
package com.elvoro.Intcomex.realplay;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final PlayWindow window;

    RefreshClickListener(PlayWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.listener.onWindowSelected(window);
    }
}
