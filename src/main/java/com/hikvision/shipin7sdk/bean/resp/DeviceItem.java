/*
 * Holds one device's properties as a plain mutable bean: every field is private and is read or
 * written only through its own getter and setter, with no validation or derived values. The
 * activity receives lists of these from getDeviceList. Unset fields keep Java defaults, 0 for
 * ints, null for strings and false for online, so an int read as 0 may be either a stored 0 or a
 * field never set. toString renders most fields as newline-separated name:value pairs for logging.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * Has no locking, so an instance should be filled and read on one thread or handed over with
 * outside ordering.
 */
public class DeviceItem {
	/**
	 * deviceSerialNo and fullSerial are separate strings, and neither is derived from the other,
	 * so callers must set both if both are needed.
	 */
	private String deviceSerialNo;
	private String fullSerial;
	private String fullModel;
	/**
	 * Status values such as isNeedUpgrade are stored as plain ints; this class does not limit them
	 * to any set of values.
	 */
	private int isNeedUpgrade;
	private int supportWifi;
	private String supportExt;
	private String devicePicUrl;
	/**
	 * deviceIP and the four port fields below are stored apart from the local group that follows;
	 * nothing here links or checks the two sets, and ports are plain ints with no range check.
	 */
	private String deviceIP;
	private int devicePort;
	private int cmdPort;
	private int httpPort;
	private int streamPort;
	private int status;
	private String localIp;
	private int localDevicePort;
	private int localCmdPort;
	private int localHttpPort;
	private int localStreamPort;
	private int netType;
	private String ppvsAddr;
	private int ppvsPort;
	private String casIp;
	private int casPort;
	private String maskIp;
	private int upnp;
	private int diskNum;
	private String diskStatus;
	private int defence;
	private int cloudServiceStatus;
	private String version;
	private String releaseVersion;
	private String resultCode;
	private String belongSerial;
	private int belongAdded;
	/**
	 * isEncrypt is an int and encryptPwd a string, kept independently; setting one does not change
	 * the other.
	 */
	private int isEncrypt;
	private String encryptPwd;
	private String name;
	private int belongState;
	private int upgradeStatus;
	private int relatedDeviceCount;
	private int privateStatus;
	private int deviceStatus;
	private int unnormalStatus;
	private int alarmSoundMode;
	private int offlineNotify;
	/**
	 * online is the only boolean field, so its getter is isOnline rather than getOnline; it
	 * defaults to false.
	 */
	private boolean online;
	private String model;
	private int belongNo;
	/**
	 * The only nested object; it defaults to null and is held by reference.
	 */
	private DeviceItemExt deviceItemExt;
	/**
	 * Getters return the field directly; for deviceItemExt that is the stored reference, not a
	 * copy.
	 */
	public int getAlarmSoundMode() {
		return alarmSoundMode;
	}

	public int getBelongAdded() {
		return belongAdded;
	}

	public int getBelongNo() {
		return belongNo;
	}

	public String getBelongSerial() {
		return belongSerial;
	}

	public int getBelongState() {
		return belongState;
	}

	public String getCasIp() {
		return casIp;
	}

	public int getCasPort() {
		return casPort;
	}

	public int getCloudServiceStatus() {
		return cloudServiceStatus;
	}

	public int getCmdPort() {
		return cmdPort;
	}

	public int getDefence() {
		return defence;
	}

	public String getDeviceIP() {
		return deviceIP;
	}

	/**
	 * Changes made through the returned DeviceItemExt show up in this item because no copy is
	 * made.
	 */
	public DeviceItemExt getDeviceItemExt() {
		return deviceItemExt;
	}

	public String getDevicePicUrl() {
		return devicePicUrl;
	}

	public int getDevicePort() {
		return devicePort;
	}

	public String getDeviceSerialNo() {
		return deviceSerialNo;
	}

	public int getDeviceStatus() {
		return deviceStatus;
	}

	public int getDiskNum() {
		return diskNum;
	}

	public String getDiskStatus() {
		return diskStatus;
	}

	public String getEncryptPwd() {
		return encryptPwd;
	}

	public String getFullModel() {
		return fullModel;
	}

	public String getFullSerial() {
		return fullSerial;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public int getIsEncrypt() {
		return isEncrypt;
	}

	public int getIsNeedUpgrade() {
		return isNeedUpgrade;
	}

	public int getLocalCmdPort() {
		return localCmdPort;
	}

	public int getLocalDevicePort() {
		return localDevicePort;
	}

	public int getLocalHttpPort() {
		return localHttpPort;
	}

	public String getLocalIp() {
		return localIp;
	}

	public int getLocalStreamPort() {
		return localStreamPort;
	}

	public String getMaskIp() {
		return maskIp;
	}

	public String getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	public int getNetType() {
		return netType;
	}

	public int getOfflineNotify() {
		return offlineNotify;
	}

	public String getPpvsAddr() {
		return ppvsAddr;
	}

	public int getPpvsPort() {
		return ppvsPort;
	}

	public int getPrivateStatus() {
		return privateStatus;
	}

	public int getRelatedDeviceCount() {
		return relatedDeviceCount;
	}

	public String getReleaseVersion() {
		return releaseVersion;
	}

	public String getResultCode() {
		return resultCode;
	}

	public int getStatus() {
		return status;
	}

	public int getStreamPort() {
		return streamPort;
	}

	public String getSupportExt() {
		return supportExt;
	}

	public int getSupportWifi() {
		return supportWifi;
	}

	public int getUnnormalStatus() {
		return unnormalStatus;
	}

	public int getUpgradeStatus() {
		return upgradeStatus;
	}

	public int getUpnp() {
		return upnp;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Returns false on a fresh instance until setOnline(true) is called.
	 */
	public boolean isOnline() {
		return online;
	}

	/**
	 * Setters store the argument as given: setDevicePort(70000) or setName(null) is kept
	 * unchanged, and a later call overwrites an earlier one.
	 */
	public void setAlarmSoundMode(int alarmSoundMode) {
		this.alarmSoundMode = alarmSoundMode;
	}

	public void setBelongAdded(int belongAdded) {
		this.belongAdded = belongAdded;
	}

	public void setBelongNo(int belongNo) {
		this.belongNo = belongNo;
	}

	public void setBelongSerial(String belongSerial) {
		this.belongSerial = belongSerial;
	}

	public void setBelongState(int belongState) {
		this.belongState = belongState;
	}

	public void setCasIp(String casIp) {
		this.casIp = casIp;
	}

	public void setCasPort(int casPort) {
		this.casPort = casPort;
	}

	public void setCloudServiceStatus(int cloudServiceStatus) {
		this.cloudServiceStatus = cloudServiceStatus;
	}

	public void setCmdPort(int cmdPort) {
		this.cmdPort = cmdPort;
	}

	public void setDefence(int defence) {
		this.defence = defence;
	}

	public void setDeviceIP(String deviceIP) {
		this.deviceIP = deviceIP;
	}

	/**
	 * Keeps the caller's object rather than a copy; passing null clears the link, and toString
	 * then prints deviceItemExt:null.
	 */
	public void setDeviceItemExt(DeviceItemExt deviceItemExt) {
		this.deviceItemExt = deviceItemExt;
	}

	public void setDevicePicUrl(String devicePicUrl) {
		this.devicePicUrl = devicePicUrl;
	}

	public void setDevicePort(int devicePort) {
		this.devicePort = devicePort;
	}

	public void setDeviceSerialNo(String deviceSerialNo) {
		this.deviceSerialNo = deviceSerialNo;
	}

	public void setDeviceStatus(int deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public void setDiskNum(int diskNum) {
		this.diskNum = diskNum;
	}

	public void setDiskStatus(String diskStatus) {
		this.diskStatus = diskStatus;
	}

	public void setEncryptPwd(String encryptPwd) {
		this.encryptPwd = encryptPwd;
	}

	public void setFullModel(String fullModel) {
		this.fullModel = fullModel;
	}

	public void setFullSerial(String fullSerial) {
		this.fullSerial = fullSerial;
	}

	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}

	public void setIsEncrypt(int isEncrypt) {
		this.isEncrypt = isEncrypt;
	}

	public void setIsNeedUpgrade(int isNeedUpgrade) {
		this.isNeedUpgrade = isNeedUpgrade;
	}

	public void setLocalCmdPort(int localCmdPort) {
		this.localCmdPort = localCmdPort;
	}

	public void setLocalDevicePort(int localDevicePort) {
		this.localDevicePort = localDevicePort;
	}

	public void setLocalHttpPort(int localHttpPort) {
		this.localHttpPort = localHttpPort;
	}

	public void setLocalIp(String localIp) {
		this.localIp = localIp;
	}

	public void setLocalStreamPort(int localStreamPort) {
		this.localStreamPort = localStreamPort;
	}

	public void setMaskIp(String maskIp) {
		this.maskIp = maskIp;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public void setOfflineNotify(int offlineNotify) {
		this.offlineNotify = offlineNotify;
	}

	/**
	 * The only setter taking a boolean; every other non-string field except deviceItemExt takes an
	 * int.
	 */
	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setPpvsAddr(String ppvsAddr) {
		this.ppvsAddr = ppvsAddr;
	}

	public void setPpvsPort(int ppvsPort) {
		this.ppvsPort = ppvsPort;
	}

	public void setPrivateStatus(int privateStatus) {
		this.privateStatus = privateStatus;
	}

	public void setRelatedDeviceCount(int relatedDeviceCount) {
		this.relatedDeviceCount = relatedDeviceCount;
	}

	public void setReleaseVersion(String releaseVersion) {
		this.releaseVersion = releaseVersion;
	}

	/**
	 * resultCode is kept as a string, not an int, so comparisons must use string equality.
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStreamPort(int streamPort) {
		this.streamPort = streamPort;
	}

	public void setSupportExt(String supportExt) {
		this.supportExt = supportExt;
	}

	public void setSupportWifi(int supportWifi) {
		this.supportWifi = supportWifi;
	}

	public void setUnnormalStatus(int unnormalStatus) {
		this.unnormalStatus = unnormalStatus;
	}

	public void setUpgradeStatus(int upgradeStatus) {
		this.upgradeStatus = upgradeStatus;
	}

	public void setUpnp(int upnp) {
		this.upnp = upnp;
	}

	/**
	 * version and releaseVersion are separate strings with separate setters; neither updates the
	 * other.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Fields are written in declaration order as name:value pairs joined by newlines, with no
	 * trailing newline; model and belongNo are not included, so read them through their getters.
	 * For an item with only deviceSerialNo set to ABC, the text starts deviceSerialNo:ABC, then
	 * fullSerial:null and isNeedUpgrade:0 on the next lines, and ends with online:false and
	 * deviceItemExt:null.
	 */
	@Override
	public String toString() {
		// String concatenation turns null strings and a null deviceItemExt into the text null
		// instead of throwing, and calls deviceItemExt's own toString when it is set.
		return "deviceSerialNo:" + deviceSerialNo + "\nfullSerial:"
				+ fullSerial + "\nfullModel:" + fullModel + "\nisNeedUpgrade:"
				+ isNeedUpgrade + "\nsupportWifi:" + supportWifi
				+ "\nsupportExt:" + supportExt + "\ndevicePicUrl:"
				+ devicePicUrl + "\ndeviceIP:" + deviceIP + "\ndevicePort:"
				+ devicePort + "\ncmdPort:" + cmdPort + "\nhttpPort:"
				+ httpPort + "\nstreamPort:" + streamPort + "\nstatus:"
				+ status + "\nlocalIp:" + localIp + "\nlocalDevicePort:"
				+ localDevicePort + "\nlocalCmdPort:" + localCmdPort
				+ "\nlocalHttpPort:" + localHttpPort + "\nlocalStreamPort:"
				+ localStreamPort + "\nnetType:" + netType + "\nppvsAddr:"
				+ ppvsAddr + "\nppvsPort:" + ppvsPort + "\ncasIp:" + casIp
				+ "\ncasPort:" + casPort + "\nmaskIp:" + maskIp + "\nupnp:"
				+ upnp + "\ndiskNum:" + diskNum + "\ndiskStatus:" + diskStatus
				+ "\ndefence:" + defence + "\ncloudServiceStatus:"
				+ cloudServiceStatus + "\nversion:" + version
				+ "\nreleaseVersion:" + releaseVersion + "\nresultCode:"
				+ resultCode + "\nbelongSerial:" + belongSerial
				+ "\nbelongAdded:" + belongAdded + "\nisEncrypt:" + isEncrypt
				+ "\nencryptPwd:" + encryptPwd + "\nname:" + name
				+ "\nbelongState:" + belongState + "\nupgradeStatus:"
				+ upgradeStatus + "\nrelatedDeviceCount:" + relatedDeviceCount
				+ "\nprivateStatus:" + privateStatus + "\ndeviceStatus:"
				+ deviceStatus + "\nunnormalStatus:" + unnormalStatus
				+ "\nalarmSoundMode:" + alarmSoundMode + "\nofflineNotify:"
				+ offlineNotify + "\nonline:" + online + "\ndeviceItemExt:"
				+ deviceItemExt;
	}
}
