/*
 * Runs on the main handler after a playback request for a cloud device. It finds the channel with
 * the requested number in the device's channel list and writes MiscUtils.describePlaybackFinished
 * for it into the window's info text.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.devicemanager.model.CameraChannel;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.util.MiscUtils;

import java.util.Iterator;

final class WindowInfoUpdater implements Runnable {
    final PlaybackProgressListener owner;
    private final CloudDevice cloudDevice;
    private final int channelNumber;

    WindowInfoUpdater(PlaybackProgressListener owner, CloudDevice cloudDevice, int channelNumber) {
        this.owner = owner;
        this.cloudDevice = cloudDevice;
        this.channelNumber = channelNumber;
    }

    @Override
    public void run() {
        // Takes the first channel with a matching number. If none matches, the text is left as it
        // is.
        CameraChannel channel = null;
        // channels is iterated raw and each element cast to the model CameraChannel, so it must
        // hold only that type.
        Iterator iterator = cloudDevice.channels.iterator();
        while (iterator.hasNext()) {
            CameraChannel c = (CameraChannel) iterator.next();
            if (channelNumber == c.getChannelNo()) {
                channel = c;
                break;
            }
        }

        if (channel == null) {
            return;
        }
        String text = MiscUtils.describePlaybackFinished(this.cloudDevice, channel);
        // Only the info text changes; the refresh icon and the window state are left as they are.
        owner.window.getContainer().getWindowInfoText().setText(text);
    }
}
