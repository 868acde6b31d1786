// A plain stand-in for the device SDK (see HCNetSDK): the audio encoding that voice talk uses.
package com.hikvision.netsdk;

public class NET_DVR_COMPRESSION_AUDIO {
    public byte byAudioEncType;
}
