/*
 * Callback fired by PlayEndCallback when the player reaches the end of the file.
 */
package com.elvoro.Intcomex.images;

public abstract interface PlayEndListener
{
  public abstract void onPlayFinished();
}
