/*
 * Passes selection changes of a window's layout, together with the window, to its
 * WindowStateListener; with no listener set, changes are dropped.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.component.OnViewSelectedListener;

final class WindowSelectListener implements OnViewSelectedListener {
    final PlayWindow window;

    WindowSelectListener(PlayWindow window) {
        this.window = window;
    }

    @Override
    public void onSelected(boolean isSelected) {
        if (window.windowStateListener != null) {
            window.windowStateListener.onWindowSelected(window, isSelected);
        }
    }
}
