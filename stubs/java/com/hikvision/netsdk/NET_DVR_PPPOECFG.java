// A plain stand-in for the device SDK (see HCNetSDK): the PPPoE part of the network config.
package com.hikvision.netsdk;

public class NET_DVR_PPPOECFG {
    public NET_DVR_IPADDR struPPPoEIP = new NET_DVR_IPADDR();
}
