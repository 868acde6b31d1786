// Part of the stand-in for the stream configuration library (com.mobile.streamconfig), which no registry
// serves: the app hands StreamConfig the device's video ability XML through this.
package com.mobile.streamconfig;

public interface IGetVideoAbility {
    String GetVideoAbilityImpl(int channelNo);
}
