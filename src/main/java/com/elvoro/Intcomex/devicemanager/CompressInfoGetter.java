/*
 * Adapter the StreamConfig library calls to read a channel's compression config. It ignores the
 * channel number it is passed, reads the channel it wraps, and returns that call's code.
 */
package com.elvoro.Intcomex.devicemanager;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.mobile.streamconfig.IGetCompressInfo;

final class CompressInfoGetter implements IGetCompressInfo {
    final CameraChannel channel;

    CompressInfoGetter(CameraChannel channel) {
        this.channel = channel;
    }

    @Override
    public final int GetCompressInfoImpl(int channelNo, NET_DVR_COMPRESSIONCFG_V30 config) {
        return this.channel.getCompressInfo(config);
    }
}
