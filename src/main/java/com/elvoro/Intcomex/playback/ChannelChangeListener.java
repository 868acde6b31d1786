/*
 * When a play window is selected, replays the currently selected channel through
 * PlayBackManager.playChannel, or does nothing when no channel is selected.
 */
package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.TimedChannel;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.WindowSelectListener2;

final class ChannelChangeListener
  implements WindowSelectListener2
{
  final PlayBackManager playBackManager;

  ChannelChangeListener(PlayBackManager playBackManager)
  {
    this.playBackManager = playBackManager;
  }

  @Override
  public final void onWindowSelected(PlayWindow window) {
    TimedChannel channel = SelectedChannelManager.getInstance().getSelectedChannel();
    if (channel != null) {
      boolean timeBarEmpty = this.playBackManager.timeBar.getFileCount() <= 0;
      // itemEnabled is true only while the portrait time bar has no files; playChannel also forces
      // it true when the channel has no records.
      this.playBackManager.playChannel(channel, timeBarEmpty, channel.enabled, channel.startTime);
    }
  }
}
