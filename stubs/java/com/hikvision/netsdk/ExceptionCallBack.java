// A plain stand-in for the device SDK (see HCNetSDK): the receiver of the SDK's exception messages.
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    /**
     * type 32769 voice talk broken, 32784 playback broken, 32789 live view broken; then login id and session handle.
     */
    void fExceptionCallBack(int type, int userId, int handle);
}
