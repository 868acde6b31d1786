/*
 * PlayEndListener that sends LocalPlayActivity back to the images screen when playback finishes.
 */
package com.elvoro.Intcomex.images;

final class PlayEndAction
  implements PlayEndListener
{
  final LocalPlayActivity activity;

  PlayEndAction(LocalPlayActivity localplaybackactivity)
  {
    activity = localplaybackactivity;
  }

  public final void onPlayFinished()
  {
    activity.returnToImages();
  }
}
