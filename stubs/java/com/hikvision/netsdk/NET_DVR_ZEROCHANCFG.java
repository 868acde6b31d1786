// A plain stand-in for the device SDK (see HCNetSDK): the zero channel's config (command 1102).
package com.hikvision.netsdk;

public class NET_DVR_ZEROCHANCFG {
    public byte byEnable;
}
