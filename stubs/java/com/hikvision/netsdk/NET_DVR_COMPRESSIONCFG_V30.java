// A plain stand-in for the device SDK (see HCNetSDK): a channel's compression config (get 1040, set 1041), read and
// written by the app's CompressInfoGetter and CompressInfoSetter.
package com.hikvision.netsdk;

public class NET_DVR_COMPRESSIONCFG_V30 {
    /** main stream */
    public NET_DVR_COMPRESSION_INFO_V30 struNormHighRecordPara = new NET_DVR_COMPRESSION_INFO_V30();
    /** sub stream */
    public NET_DVR_COMPRESSION_INFO_V30 struNetPara = new NET_DVR_COMPRESSION_INFO_V30();
}
