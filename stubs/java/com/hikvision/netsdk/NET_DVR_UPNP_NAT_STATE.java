// A plain stand-in for the device SDK (see HCNetSDK): the device's UPnP port mappings; entry 0 is the HTTP port.
package com.hikvision.netsdk;

public class NET_DVR_UPNP_NAT_STATE {
    public NET_DVR_UPNP_PORT_STATE[] strUpnpPort = { new NET_DVR_UPNP_PORT_STATE() };
}
