// A plain stand-in for the LAN discovery library (see Sadp): the receiver of the devices found on the LAN.
package com.hikvision.sadp;

public interface DeviceFindCallBack {
    void fDeviceFindCallBack(SADP_DEVICE_INFO info);
}
