// A plain stand-in for the device SDK (see HCNetSDK): the receiver of a playback's stream packets.
package com.hikvision.netsdk;

public interface PlaybackCallBack {
    /** dataType 1: the 40-byte stream header, dataType 2: one frame packet (format in HCNetSDK). */
    void fPlayDataCallBack(int handle, int dataType, byte[] data, int size);
}
