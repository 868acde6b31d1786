/*
 * Runnable that tries to start playback in LocalPlayActivity and returns to the images screen if
 * starting fails.
 */
package com.elvoro.Intcomex.images;

final class PlayStateChecker
  implements Runnable
{
  final LocalPlayActivity activity;

  PlayStateChecker(LocalPlayActivity localplaybackactivity)
  {
    activity = localplaybackactivity;
  }

  public final void run()
  {
    if (!activity.startPlayback())
    {
      activity.returnToImages();
    }
  }
}
