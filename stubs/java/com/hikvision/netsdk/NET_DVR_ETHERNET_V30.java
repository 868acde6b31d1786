// A plain stand-in for the device SDK (see HCNetSDK): one network interface of the network config.
package com.hikvision.netsdk;

public class NET_DVR_ETHERNET_V30 {
    public NET_DVR_IPADDR struDVRIP = new NET_DVR_IPADDR();
}
