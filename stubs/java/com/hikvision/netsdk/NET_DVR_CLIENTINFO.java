// A plain stand-in for the device SDK (see HCNetSDK): what a live view asks for.
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {
    public int lChannel;
    /** top bit set: the sub stream; else the main stream */
    public int lLinkMode;
    public String sMultiCastIP;
}
