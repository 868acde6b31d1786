// A plain stand-in for the device SDK (see HCNetSDK): one block of 64 analog and 64 IP channels
// (HCNetSDK.NET_DVR_GET_IPPARACFG_V40).
package com.hikvision.netsdk;

public class NET_DVR_IPPARACFG_V40 {
    public byte[] byAnalogChanEnable = new byte[64];
    public NET_DVR_IPCHANINFO[] struIPChanInfo = new NET_DVR_IPCHANINFO[64];

    public NET_DVR_IPPARACFG_V40() {
        for (int i = 0; i < struIPChanInfo.length; i++) {
            struIPChanInfo[i] = new NET_DVR_IPCHANINFO();
        }
    }
}
