package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.TimedChannel;
import com.elvoro.Intcomex.component.OnDateSelectedListener;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.realplay.PlayWindow;

import java.util.Calendar;

/**
 * Applies a time chosen on either time bar to the current window, then replays the selected
 * channel from there.
 */
final class TimeChangeListener
  implements OnDateSelectedListener
{
  final PlayBackManager playBackManager;

  TimeChangeListener(PlayBackManager playBackManager)
  {
    this.playBackManager = playBackManager;
  }

  @Override
  public final void onDateSelected(Calendar paramCalendar)
  {
    PlayWindow localPlayWindow = this.playBackManager.getCurrentWindow();
    Device localDevice = localPlayWindow.getPlaybackInfo();
    // The selection is ignored when the window has no device or no recorded files.
    if (localDevice == null) {
      return;
    }
    int i = localDevice.playbackHelper.getRecordCount();
    if (i <= 0) {
      return;
    }
    // clamp the selected time to the range of the recorded files
    if (localDevice.playbackHelper.earliestTime != null) {
      Calendar localCalendar2 = Calendar.getInstance();
      localCalendar2.setTime(localDevice.playbackHelper.earliestTime.getTime());
      // A time before the first recording is moved exactly to its start.
      if (paramCalendar.before(localCalendar2)) {
        paramCalendar.setTimeInMillis(localCalendar2.getTimeInMillis());
      }
    }
    if (localDevice.playbackHelper.latestTime != null) {
      Calendar localCalendar1 = Calendar.getInstance();
      localCalendar1.setTime(localDevice.playbackHelper.latestTime.getTime());
      if (paramCalendar.after(localCalendar1)) {
        // A time after the end is moved to 5000 ms before it, e.g. 18:00:00 becomes 17:59:55, so
        // there is still footage to play.
        long l = localCalendar1.getTimeInMillis() - 5000L;
        paramCalendar.setTimeInMillis(l);
      }
    }
    localPlayWindow.setCalendarTime(paramCalendar);
    SelectedChannelManager localSelectedChannelManager = SelectedChannelManager.getInstance();
    TimedChannel localTimedChannel = localSelectedChannelManager.getSelectedChannel();
    // The file count is above zero here, so playChannel keeps the false flag as passed.
    if (localTimedChannel != null)
      this.playBackManager.playChannel(localTimedChannel, false, localTimedChannel.enabled, localTimedChannel.startTime);
  }
}
