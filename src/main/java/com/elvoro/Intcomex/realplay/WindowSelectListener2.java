/*
 * Callback that receives the play window that was selected.
 */
package com.elvoro.Intcomex.realplay;

public abstract interface WindowSelectListener2
{
  public abstract void onWindowSelected(PlayWindow window);
}
