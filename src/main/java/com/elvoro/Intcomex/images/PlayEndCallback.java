/*
 * Bridges the playback library's end-of-file callback to the VideoPlayer's PlayEndListener, doing
 * nothing when no listener is set.
 */
package com.elvoro.Intcomex.images;

import org.MediaPlayer.PlayM4.PlayerCallBack;

final class PlayEndCallback
  implements PlayerCallBack.PlayerPlayEndCB
{
  final VideoPlayer videoPlayer;

  PlayEndCallback(VideoPlayer player)
  {
    videoPlayer = player;
  }

  public final void onPlayEnd(int i)
  {
    if (videoPlayer.playEndListener != null)
      videoPlayer.playEndListener.onPlayFinished();
  }
}
