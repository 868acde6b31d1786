// A plain stand-in for the device SDK (see HCNetSDK): one recording that a search found.
package com.hikvision.netsdk;

public class NET_DVR_FINDDATA_V30 {
    public byte byFileType;
    public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
    public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
}
