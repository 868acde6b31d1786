/*
 * No-argument callback that CancelClickListener runs when its dialog button is clicked.
 */
package com.elvoro.Intcomex.realplay;

public interface ActionCallback {
   void onAction();
}
