// Part of the stand-in for the cloud stream client (com.hik.CASClient), which no registry serves: a PTZ command for
// a channel of a cloud device.
package com.hik.CASClient;

public class ST_PTZ_INFO {
    public int iChannel;
    public int iSpeed;
    public int iPresetIndex;
    public String szAction;
    public String szCommand;
}
