/*
 * Adapter through which StreamConfig fetches a channel's video ability XML. The channel number
 * argument is ignored in favor of the wrapped channel's own.
 */
package com.elvoro.Intcomex.devicemanager;

import com.mobile.streamconfig.IGetVideoAbility;

final class VideoAbilityCallback implements IGetVideoAbility {
    final CameraChannel channel;

    VideoAbilityCallback(CameraChannel channel) {
        this.channel = channel;
    }

    @Override
    public final String GetVideoAbilityImpl(int channelNo) {
        return this.channel.getVideoAbilityXml();
    }
}
