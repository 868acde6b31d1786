// A plain stand-in for the device SDK (see HCNetSDK): one IP channel of the channel config.
package com.hikvision.netsdk;

public class NET_DVR_IPCHANINFO {
    public byte byEnable;
}
