/*
 * Holds a device and one of its channels as two public fields that callers fill in.
 */
package com.elvoro.Intcomex.util;

import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;

/**
 * 表示设备和通道的元组。
 */
public final class DeviceSelection {
    public DeviceBase device;
    public Device channel;
}
