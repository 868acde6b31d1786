/*
 * Callback interface taking one PlayWindow as its only argument.
 */
package com.elvoro.Intcomex.realplay;

public interface PlayWindowListener {
    void onPlayWindow(PlayWindow window);
}
