// Part of the stand-in for the stream configuration library (com.mobile.streamconfig), which no registry
// serves: an int that a call fills in (StreamConfig.setQualityLevel puts the device's result code in it).
package com.mobile.streamconfig;

public class IntValue {
    public int value;
}
