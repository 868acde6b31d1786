/*
 * Base state for devices: name, serial, extra info, online flag and last-update time, with plain
 * getters and setters.
 */
package com.elvoro.Intcomex.devicemanager.model;

/**
 * <p>{@link CloudDevice}的基类
 */
public abstract class DeviceBase {
	/** 设备名称 */
	protected String name;
	
	/** 设备序列号 */
	protected String serial;
	
	public int deviceType = -1;
	
	/** 其他信息 */
	protected String info;
	
	/** 是否在线 */
	protected boolean online;
	
	/** 最后更新时间 */
	protected long lastUpdate = 0;
	
	/**
	 * Strings start empty, so the getters return "" rather than null unless a setter stores null.
	 */
	protected DeviceBase(){
		this.name = "";
		this.serial = "";
		this.info = "";
		this.online = false;
	}

	/** 最后更新时间 */
	public long getLastUpdate() {
		// Returns the time that CloudDevice.setStartTime last stored, or 0 before any call.
		return lastUpdate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/** 设置序列号 */
	public void setSerial(String serial) {
		this.serial = serial;
	}

	/** 获取设备序列号 */
	public String getSerial() {
		return serial;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/** 是否在线 */
	public final boolean isOnline() {
		return online;
	}

	/** 设置是否在线 */
	public final void setOnline(boolean online) {
		this.online = online;
	}
	
	
}
