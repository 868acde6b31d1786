// A plain stand-in for the device SDK (see HCNetSDK): the settings of one stream of a channel.
package com.hikvision.netsdk;

public class NET_DVR_COMPRESSION_INFO_V30 {
    /** resolution code, from the ability XML (table in HCNetSDK) */
    public byte byResolution;
    /** frames per second */
    public int dwVideoFrameRate;
    /** kbit/s */
    public int dwVideoBitrate;
}
