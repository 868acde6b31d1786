package com.hikvision.shipin7sdk.bean.resp;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: one camera (channel) of a cloud device.
 */
public class CameraItem {
    private String deviceSerialNo;
    private String cameraName;
    private int channelNo;
    private String capability;
    private int videoLevel;

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    @Override
    public String toString() {
        return "deviceSerialNo:" + deviceSerialNo + "\ncameraName:" + cameraName + "\nchannelNo:" + channelNo
                + "\ncapability:" + capability + "\nvideoLevel:" + videoLevel;
    }
}
