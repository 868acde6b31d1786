// Part of the stand-in for the stream configuration library (com.mobile.streamconfig), which no registry
// serves: the compression parameters of the main (0) and sub (1) stream: resolution code, frames a second and
// kbit/s. A bitrate set by value (SetBitrateValue) is one of the user's own, between the presets.
package com.mobile.streamconfig;

public class StreamPara {
    final int[] resolution = new int[2];
    final int[] frameRate = new int[2];
    final int[] bitrate = new int[2];

    public int GetResolution(int stream) {
        return resolution[stream];
    }

    public int GetFrameRate(int stream) {
        return frameRate[stream];
    }

    public int GetBitrate(int stream) {
        return bitrate[stream];
    }

    public int GetBitrateValue(int stream) {
        return bitrate[stream];
    }

    public void SetResolution(int stream, int value) {
        resolution[stream] = value;
    }

    public void SetFrameRate(int stream, int value) {
        frameRate[stream] = value;
    }

    public void SetBitrate(int stream, int value) {
        bitrate[stream] = value;
    }

    public void SetBitrateValue(int stream, int value) {
        bitrate[stream] = value;
    }
}
