// A plain stand-in for the device SDK (see HCNetSDK): the receiver of a live view's stream packets.
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    /** type 1: the 40-byte stream header, type 2: one frame packet (format in HCNetSDK). */
    void fRealDataCallBack(int handle, int type, byte[] buffer, int size);
}
