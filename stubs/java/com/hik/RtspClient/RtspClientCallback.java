// Part of the stand-in for the cloud RTSP client (com.hik.RtspClient), which no registry serves: the receiver of
// an engine's stream (data type 1 the stream header, 2 a frame packet: the format of the device SDK stand-in, see
// com.hikvision.netsdk.HCNetSDK) and messages.
package com.hik.RtspClient;

public interface RtspClientCallback {
    void onDataCallBack(int handle, int dataType, byte[] data, int size, int timeStamp, int frameType, int user);

    void onMessageCallBack(int handle, int message, int param, int extra, int user);
}
