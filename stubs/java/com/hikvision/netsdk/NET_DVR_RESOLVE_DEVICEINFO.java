// A plain stand-in for the device SDK (see HCNetSDK): the address that the resolve (DDNS) service gives for a device.
package com.hikvision.netsdk;

public class NET_DVR_RESOLVE_DEVICEINFO {
    /** address, ASCII, NUL-padded */
    public byte[] sGetIP = new byte[16];
    public int dwPort;
}
