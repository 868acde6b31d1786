// Part of the stand-in for the stream configuration library (com.mobile.streamconfig), which no registry
// serves: the app writes a channel's compression settings to the device through this (0 = done).
package com.mobile.streamconfig;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;

public interface ISetCompressInfo {
    int SetCompressInfoImpl(int channelNo, NET_DVR_COMPRESSIONCFG_V30 config);
}
