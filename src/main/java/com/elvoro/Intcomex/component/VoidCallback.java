/*
 * Callback with no arguments and no result; UiPostListener implements it.
 */
package com.elvoro.Intcomex.component;

public interface VoidCallback {
   void call();
}
