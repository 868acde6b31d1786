// Part of the stand-in for the stream configuration library (com.mobile.streamconfig), which no registry
// serves: one frame rate that a resolution allows; its index is the rate in frames a second, as the device SDK
// stand-in lists and stores it.
package com.mobile.streamconfig;

public class FrameRate {
    private final int index;

    FrameRate(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return index + " fps";
    }
}
