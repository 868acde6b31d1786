/*
 * Handles a time picked on either time bar. It clamps the time to the recorded range of the device
 * shown in the manager's first window, stores it on that window, and replays the selected channel
 * with itemEnabled false. It does nothing when that window has no playback info or the device has
 * no records.
 */
package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.TimedChannel;
import com.elvoro.Intcomex.component.OnDateSelectedListener;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.realplay.PlayWindow;

import java.util.Calendar;

final class TimeChangeListener
  implements OnDateSelectedListener
{
  final PlayBackManager playBackManager;

  TimeChangeListener(PlayBackManager playBackManager)
  {
    this.playBackManager = playBackManager;
  }

  @Override
  public final void onDateSelected(Calendar selectedTime)
  {
    PlayWindow window = this.playBackManager.getCurrentWindow();
    Device device = window.getPlaybackInfo();
    if (device == null) {
      return;
    }
    if (device.playbackHelper.getRecordCount() <= 0) {
      return;
    }
    // clamp the selected time to the range of the recorded files
    if (device.playbackHelper.earliestTime != null) {
      Calendar earliest = Calendar.getInstance();
      earliest.setTime(device.playbackHelper.earliestTime.getTime());
      if (selectedTime.before(earliest)) {
        selectedTime.setTimeInMillis(earliest.getTimeInMillis());
      }
    }
    if (device.playbackHelper.latestTime != null) {
      Calendar latest = Calendar.getInstance();
      latest.setTime(device.playbackHelper.latestTime.getTime());
      if (selectedTime.after(latest)) {
        // A time past the end lands 5 s before the latest record, e.g. a latest time of 12:00:00
        // gives 11:59:55, while a time before the start snaps to exactly the earliest.
        selectedTime.setTimeInMillis(latest.getTimeInMillis() - 5000L);
      }
    }
    window.setCalendarTime(selectedTime);
    TimedChannel channel = SelectedChannelManager.getInstance().getSelectedChannel();
    if (channel != null)
      this.playBackManager.playChannel(channel, false, channel.enabled, channel.startTime);
  }
}
