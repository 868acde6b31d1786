/*
 * Per-channel stream capabilities filled in by CameraChannel.refreshStreamSettings: sub-stream
 * support, main and sub resolutions, the stream parameter, and which of quality levels 0 to 3 are
 * offered.
 */
package com.elvoro.Intcomex.devicemanager;

import com.mobile.streamconfig.Resolution;
import com.mobile.streamconfig.StreamPara;

public final class StreamState {
    public boolean subStreamSupported;
    public Resolution[] supportedResolutions;
    public Resolution[] supportedSubResolutions;
    public StreamPara streamParameter;
    final CameraChannel channel;
    public boolean supportsLevel0;
    public boolean supportsLevel1;
    public boolean supportsLevel2;
    public boolean supportsLevel3;
    public int qualityLevel;

    public StreamState(CameraChannel channel) {
        this.channel = channel;
        this.supportsLevel0 = false;
        this.supportsLevel1 = false;
        this.supportsLevel2 = false;
        this.supportsLevel3 = false;
        // 255 matches the value refreshStreamSettings stores when compression info is unavailable.
        this.qualityLevel = 255;
    }
}
