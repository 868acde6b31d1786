/*
 * Callbacks that report whether a playback start succeeded: one for time-based playback with a
 * message code, and one for CAS playback that carries a pending device, its low-bit-rate flag and
 * the start time.
 */
package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.realplay.PlayWindow;

import java.util.Calendar;

public interface PlaybackEvents {
    void onPlaybackByTimeStarted(boolean succeed, int message, PlayWindow playWindow, DeviceBase device, boolean isPlayback);

    void onPlaybackByCasStarted(boolean succeed, PlayWindow playWindow, DeviceBase device, Device pendingDevice, boolean pendingLowBitRate, boolean isPlayback, Calendar startTime);

}
