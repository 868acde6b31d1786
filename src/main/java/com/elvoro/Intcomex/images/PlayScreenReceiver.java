package com.elvoro.Intcomex.images;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on/off receiver of LocalPlayActivity. The screen going off pauses a playing clip the way
 * onPause does, so that onResume plays it on.
 */
final class PlayScreenReceiver extends BroadcastReceiver
{
  final LocalPlayActivity activity;

  PlayScreenReceiver(LocalPlayActivity localplaybackactivity)
  {
    activity = localplaybackactivity;
  }

  public final void onReceive(Context context, Intent intent)
  {
    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && 1 == activity.player.getPlayState())
    {
      activity.pausePlayback();
      activity.resumePending = true;
    }
  }
}
