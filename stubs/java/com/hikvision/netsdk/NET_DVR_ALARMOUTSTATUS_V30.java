// A plain stand-in for the device SDK (see HCNetSDK): the state of the device's alarm outputs.
package com.hikvision.netsdk;

public class NET_DVR_ALARMOUTSTATUS_V30 {
    /** one byte per output, index 0 first: 1 on, 0 off */
    public byte[] Output = new byte[64];
}
