/*
 * Single-method callback interface receiving one PlayWindow argument.
 */
package com.elvoro.Intcomex.realplay;

public interface WindowCallback {
   void onWindow(PlayWindow window);
}
