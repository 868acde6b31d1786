// A plain stand-in for the device SDK (see HCNetSDK): one IPv4 address of the network config.
package com.hikvision.netsdk;

public class NET_DVR_IPADDR {
    /** ASCII, NUL-padded; "0.0.0.0" when not used */
    public byte[] sIpV4 = new byte[16];
}
