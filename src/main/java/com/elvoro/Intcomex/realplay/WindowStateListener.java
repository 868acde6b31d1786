/*
 * Receives each window and its new selected flag from WindowSelectListener.
 */
package com.elvoro.Intcomex.realplay;

public interface WindowStateListener {
    public abstract void onWindowSelected(PlayWindow window, boolean isSelected);
}
