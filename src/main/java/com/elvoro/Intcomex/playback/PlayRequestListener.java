/*
 * Called by PlaybackPlayer.notifyPlayRequest to ask for a play stream for a device and channel.
 */
package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.devicemanager.model.CloudDevice;

public interface PlayRequestListener {
    void onPlayRequest(CloudDevice cloudDevice, int channelIndex);
}
