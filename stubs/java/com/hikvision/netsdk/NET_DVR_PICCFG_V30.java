// A plain stand-in for the device SDK (see HCNetSDK): a channel's picture config (command 1002), which holds its name.
package com.hikvision.netsdk;

public class NET_DVR_PICCFG_V30 {
    /** ASCII, NUL-padded */
    public byte[] sChanName = new byte[32];
}
