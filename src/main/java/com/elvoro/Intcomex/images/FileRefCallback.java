/*
 * Receives the playback library's file-ref-done notification for a VideoPlayer; the handler
 * ignores the result code.
 */
package com.elvoro.Intcomex.images;

import org.MediaPlayer.PlayM4.PlayerCallBack;

final class FileRefCallback
  implements PlayerCallBack.PlayerFileRefCB
{
  final VideoPlayer videoPlayer;

  FileRefCallback(VideoPlayer player)
  {
    videoPlayer = player;
  }

  public final void onFileRefDone(int i)
  {
  }
}
