// A plain stand-in for the device SDK (see HCNetSDK): what a login reports of the device.
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    /** serial number, ASCII, NUL-padded */
    public byte[] sSerialNumber = new byte[48];
    public byte byAlarmOutPortNum;
    /** analog channels, numbered from byStartChan */
    public byte byChanNum;
    public byte byStartChan;
    /** IP channels: byIPChanNum + 256 * byHighDChanNum, numbered from byStartDChan */
    public byte byIPChanNum;
    public byte byHighDChanNum;
    public byte byStartDChan;
    public byte byZeroChanNum;
}
