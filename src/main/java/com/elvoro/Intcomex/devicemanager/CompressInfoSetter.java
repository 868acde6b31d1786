/*
 * Adapter the StreamConfig library calls to write a channel's compression config. It ignores the
 * passed channel number and returns 0 or the SDK's last error from the wrapped channel.
 */
package com.elvoro.Intcomex.devicemanager;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.mobile.streamconfig.ISetCompressInfo;

final class CompressInfoSetter implements ISetCompressInfo {
    final CameraChannel channel;

    CompressInfoSetter(CameraChannel channel) {
        this.channel = channel;
    }

    @Override
    public final int SetCompressInfoImpl(int channelNo, NET_DVR_COMPRESSIONCFG_V30 config) {
        return this.channel.setCompressInfo(config);
    }
}
