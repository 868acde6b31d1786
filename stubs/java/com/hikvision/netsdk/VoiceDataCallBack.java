// A plain stand-in for the device SDK (see HCNetSDK): the receiver of the audio that a device sends during voice talk.
package com.hikvision.netsdk;

public interface VoiceDataCallBack {
    /**
     * The simulated device sends back what it was sent, in the device's audio encoding; clientType 1 = from the
     * device.
     */
    void fVoiceDataCallBack(int voiceHandle, byte[] data, int size, int clientType);
}
