/*
 * Common model for anything the app plays: subclasses supply the name, channel number, main-device
 * flag and owning server. This class keeps a clamped count of users, a playback search helper and
 * a calendar that syncCalendar overwrites.
 */
package com.elvoro.Intcomex.devicemanager.model;

import com.elvoro.Intcomex.playback.FileSearcher;

import java.util.Calendar;

/**
 * 设备模型
 */
public abstract class Device {
	/** 所属的服务 */
	public DeviceBase deviceInfo;
	
	public abstract String getName();
	
	public abstract int getChannelNo();
	
	public abstract boolean isMainDevice();
	
	public abstract DeviceBase getServerDevice();
	
	private int refCount = 0;
	private boolean inUse = false;
	private boolean ready = false;
	
	/** 增加/减少设备引用计数 */
	public final synchronized void setInUse(boolean use) {
		// Each true adds one and each false removes one; e.g. true, true, false leaves 1 and inUse
		// true, and an unmatched false is clamped back to 0.
		if (use) {
			refCount++;
		} else {
			refCount--;
		}
		if (refCount < 0) {
			refCount = 0;
		}
		inUse = (refCount > 0) ? true : false;
	}
	
	/** 获取设备是否在用 */
	public final synchronized boolean isInUse() {
		return inUse;
	}
	
	/** 查询回放接口 */
	public final FileSearcher playbackHelper = new FileSearcher();
	
	public Calendar calendar = Calendar.getInstance();
	
	public final void setDeviceInfo(DeviceBase deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	
	public final void syncCalendar(Calendar calendar) {
		if (null != calendar) {
			this.calendar.setTimeInMillis(calendar.getTimeInMillis());
		}
	}
	
}
