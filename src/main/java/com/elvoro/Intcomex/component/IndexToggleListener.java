/*
 * Callback reporting that the item at an index became checked or unchecked.
 */
package com.elvoro.Intcomex.component;

public interface IndexToggleListener {
   void onToggle(int index, boolean checked);
}
