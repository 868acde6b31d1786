// A plain stand-in for the device SDK (see HCNetSDK): the device's network config (HCNetSDK.NET_DVR_GET_NETCFG_V30).
package com.hikvision.netsdk;

public class NET_DVR_NETCFG_V30 {
    public NET_DVR_ETHERNET_V30[] struEtherNet = { new NET_DVR_ETHERNET_V30(), new NET_DVR_ETHERNET_V30() };
    public NET_DVR_PPPOECFG struPPPoE = new NET_DVR_PPPOECFG();
    public short wHttpPortNo;
}
