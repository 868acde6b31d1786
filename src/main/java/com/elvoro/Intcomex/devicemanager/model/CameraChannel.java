/*
 * Wraps one camera channel record from the video SDK as a Device: name and channel number come
 * from the wrapped CameraItem, with blank fallbacks when it is null. The owning server is
 * deviceInfo cast to CloudDevice, and getStreamType derives a stream level from the item's
 * capability string.
 */
package com.elvoro.Intcomex.devicemanager.model;

import com.hikvision.shipin7sdk.bean.resp.CameraItem;

/**
 * 设备通道
 */
public final class CameraChannel extends Device{
	
	public CameraChannel(CameraItem cameraItem) {
		this.cameraItem = cameraItem;
	}
	
	public CameraItem cameraItem;
	
	/**
	 * Stays -1 until CloudDevice.setStartTime copies its update time into each channel.
	 */
	long startTime = -1;

    @Override
    public String getName() {
    	return cameraItem != null ? cameraItem.getCameraName() : "";
    }

    @Override
    public int getChannelNo() {
    	return cameraItem == null ? 0 : cameraItem.getChannelNo();
    }

    @Override
    public boolean isMainDevice() {
        return false;
    }

    @Override
    public DeviceBase getServerDevice() {
        return (CloudDevice) deviceInfo;
    }
    
    /** 主子码流 */
    public final int getStreamType(){
    	// Defaults to 2 and stays 2 for video level 0, unknown levels or a null item; e.g. level 1
    	// with capability "a-1-b" parses part 1 as 1 and returns 1.
    	int level = 2;
    	if(cameraItem != null){
    		final String capability = cameraItem.getCapability();
        	final int videoLevel = cameraItem.getVideoLevel();
        	// Level 1 needs a numeric part 1 and level 2 a numeric part 2; otherwise parse or
        	// index exceptions escape.
        	final String[] capabilityParts = capability.split("-");
        	switch(videoLevel){
        	case 0:
        		level = 2;
        		break;
        	case 1:
        		if(Integer.parseInt(capabilityParts[1]) == 2){
        			level = 2;
        		} else if(Integer.parseInt(capabilityParts[1]) == 1){
        			level = 1;
        		}
        		break;
        	case 2:
        		if(Integer.parseInt(capabilityParts[2]) == 1){
        			level = 1;
        		}
        		break;
        	}
    	}
    	return level;
    }
    
}
