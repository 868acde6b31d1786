// A plain stand-in for the device SDK (see HCNetSDK): the UPnP mapping of one port.
package com.hikvision.netsdk;

public class NET_DVR_UPNP_PORT_STATE {
    /** 3 = mapped */
    public int dwStatus;
    public short wExternalPort;
}
