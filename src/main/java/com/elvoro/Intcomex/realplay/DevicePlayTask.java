/*
 * A ChannelWindowInfo that also carries a camera channel and the activity; RealPlayTask casts its
 * action back to this type after opening voice talk.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.devicemanager.CameraChannel;

/**
 * 继承一个ChannelWindowInfo
 * 添加了Activity信息 1. device
 */
final public class DevicePlayTask extends ChannelWindowInfo {
    CameraChannel device;
    final RealPlayActivity activity;

    public DevicePlayTask(RealPlayActivity activity, PlayAction action, PlayWindow window, CameraChannel device) {
        super(activity, action, window);
        this.device = device;
        this.activity = activity;
    }

}
