/*
 * Handed by showCaptureDialog to the verify dialog. When onPlayWindow fires, it replays the
 * selected channel with itemEnabled always true, and does nothing if no channel is selected.
 */
package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.TimedChannel;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.PlayWindowListener;

final class ChannelSelectListener
  implements PlayWindowListener
{
  final PlayBackManager playBackManager;

  ChannelSelectListener(PlayBackManager playBackManager)
  {
    this.playBackManager = playBackManager;
  }

  @Override
  public final void onPlayWindow(PlayWindow window) {
    TimedChannel channel = SelectedChannelManager.getInstance().getSelectedChannel();
    if (channel != null)
      this.playBackManager.playChannel(channel, true, channel.enabled, channel.startTime);
  }
}
