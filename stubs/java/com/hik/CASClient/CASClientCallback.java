// Part of the stand-in for the cloud stream client (com.hik.CASClient), which no registry serves: the receiver
// of a session's stream (data type 1 the stream header, 2 a frame packet: the format of the device SDK
// stand-in, see com.hikvision.netsdk.HCNetSDK) and messages.
package com.hik.CASClient;

public interface CASClientCallback {
    void onDataCallBack(int sessionHandle, int userData, int dataType, byte[] data, int size);

    void onMessageCallBack(int sessionHandle, int userData, int messageType, int code, int param, int extra);
}
