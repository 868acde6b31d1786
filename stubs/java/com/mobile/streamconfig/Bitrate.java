// Part of the stand-in for the stream configuration library (com.mobile.streamconfig), which no registry
// serves: one preset bitrate that a resolution allows; its index is the rate in kbit/s, as the device SDK
// stand-in lists and stores it.
package com.mobile.streamconfig;

public class Bitrate {
    private final int index;

    Bitrate(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return index + " Kbps";
    }
}
