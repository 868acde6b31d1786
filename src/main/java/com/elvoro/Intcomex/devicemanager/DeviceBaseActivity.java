/*
 * Shares one device record across the device screens through static fields. The first onCreate of
 * any subclass builds currentDevice from LocalConfig, and later screens reuse that same object.
 * isAddMode starts as true, takes its stored value during that first load, and resetAddMode sets
 * it back to true.
 */
package com.elvoro.Intcomex.devicemanager;

import android.os.Bundle;

import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.global.LocalConfig;

public class DeviceBaseActivity extends BaseActivity {
	
	/**
	 * Static, so it outlives each activity instance. It is filled only while null, so config
	 * changes made after the first load are not read again.
	 */
	static DeviceConnection currentDevice;
	static boolean isAddMode = true;

	// Builds the current device from the stored configuration once.
	protected static void loadCurrentDevice() {
		if (currentDevice == null) {
			// isAddMode takes the isDeviceAdded value exactly as stored.
			isAddMode = LocalConfig.getInstance().isDeviceAdded();
			String serialNo = LocalConfig.getInstance().getDeviceSerialNo();
			long deviceId = LocalConfig.getInstance().getDeviceId();
			String deviceName = LocalConfig.getInstance().getDeviceName();
			int regmode = LocalConfig.getInstance().getRegMode();
			String ipAddress = LocalConfig.getInstance().getDeviceIp();
			String ddnsAddr = LocalConfig.getInstance().getDdnsAddress();
			String ddnsMarker = LocalConfig.getInstance().getDdnsMarker();
			int portNum = LocalConfig.getInstance().getDevicePort();
			int ddnsPort = LocalConfig.getInstance().getDdnsPort();
			String usernameStr = LocalConfig.getInstance().getDeviceUsername();
			String passwordStr = LocalConfig.getInstance().getDevicePassword();
			int channelCount = LocalConfig.getInstance().getChannelCount();
			int ipChannelTotal = LocalConfig.getInstance().getIpChannelCount();
			int zeroChannelEnabled = LocalConfig.getInstance().getZeroChannelCount();
			DeviceConnection currentDevice2 = new DeviceConnection();
			currentDevice2.setSerial(serialNo);
			currentDevice2.setDeviceId(deviceId);
			currentDevice2.setName(deviceName);
			currentDevice2.setLoginType(regmode);
			currentDevice2.setIpAddress(ipAddress);
			currentDevice2.setResolveHost(ddnsAddr);
			currentDevice2.setResolveDomain(ddnsMarker);
			currentDevice2.setPort(portNum);
			currentDevice2.setResolvePort(ddnsPort);
			// The username is stored through setInfo on the connection.
			currentDevice2.setInfo(usernameStr);
			currentDevice2.setPassword(passwordStr);
			currentDevice2.setChannelCount(channelCount);
			currentDevice2.setIpChannelTotal(ipChannelTotal);
			currentDevice2.setZeroChannelEnabled(zeroChannelEnabled);
			currentDevice = currentDevice2;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadCurrentDevice();
	}

	public static DeviceConnection getCurrentDevice() {
		return currentDevice;
	}

	public static void resetAddMode() {
		isAddMode = true;
	}

	public static boolean getAddMode() {
		return isAddMode;
	}
}
