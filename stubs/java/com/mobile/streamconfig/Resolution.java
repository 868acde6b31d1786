// Part of the stand-in for the stream configuration library (com.mobile.streamconfig), which no registry
// serves: one resolution a stream of the device allows (the device SDK's resolution index), with the frame
// rates and bitrates the device's ability lists for it.
package com.mobile.streamconfig;

public class Resolution {
    private final int index;
    private final String name;
    private final FrameRate[] frameRates;
    private final Bitrate[] bitrates;

    Resolution(int index, String name, FrameRate[] frameRates, Bitrate[] bitrates) {
        this.index = index;
        this.name = name;
        this.frameRates = frameRates;
        this.bitrates = bitrates;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public FrameRate[] getFrameRates() {
        return frameRates;
    }

    public Bitrate[] getBitrates() {
        return bitrates;
    }
}
