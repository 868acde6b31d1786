/*
 * Holds one cloud-registered device: CAS server address fields, identity fields and a list of its
 * CameraChannel objects. getOperationCode fetches the operation code, key and encryption type from
 * the CAS server on first use and caches them, and getKey returns the cached key. setStartTime
 * stamps the inherited update time and pushes it to every channel. isReady combines the device
 * serial with the online state of the linked server device.
 */
package com.elvoro.Intcomex.devicemanager.model;

import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class CloudDevice extends DeviceBase {
	
	public int index = -1;
	public int type = -1;
	public CloudDevice serverDevice;
	
	public CloudDevice mainDevice;
	
	/** 设备通道列表 */
	public final ArrayList channels = new ArrayList();

	/**
	 * 操作码
	 * */
	public String operationCode = null;
	private String key = null;
	public int encryptType;

	public CloudDevice() {
		super();
		// Marks this as device type 1 over the base default of -1.
		deviceType = 1;
	}

	/**
	 * 获取操作码，如果缓存了操作码则返回缓存的操作码。
	 * 否则从服务器重新获取。
	 * @return 操作码
	 */
	public String getOperationCode() {
		String ret = null;
		// A null cache triggers up to three fetch attempts. The first attempt that succeeds with
		// at least one entry fills operationCode, key and encryptType together from entry 0 and
		// returns. If all three attempts fail, null is returned and nothing is cached, so the next
		// call tries again.
		if (operationCode == null) {
			ST_SERVER_INFO servInfo = new ST_SERVER_INFO();
			servInfo.szServerIP = serverIp;
			servInfo.nServerPort = serverPort;
			final String sessionID = Shipin7NetSDK.getSessionId();
			final String hardwareCode = Shipin7NetSDK.getHarewareCode(GlobalApplication.getInstance().getApplicationContext());
			String serialCode[] = new String[1];
			// The query uses the inherited serial, not deviceSerial, as its single serial.
			serialCode[0] = serial;
			List<ST_DEV_INFO> devInfos = new ArrayList<ST_DEV_INFO>();
			for (int i = 0; i < 3; i++) {
				String serverMessage = "IP : " + servInfo.szServerIP + " prot " + servInfo.nServerPort;
				LogUtil.noOpB();
				String sessionMessage = "sessionID: " + sessionID + " hardwareCode: " + hardwareCode + " serial: " + serial;
				LogUtil.noOpB();
				final boolean res = (CASClient.getInstance().getDevOperationCodeEx(servInfo, sessionID, hardwareCode, serialCode, 1, devInfos));
				if (res && devInfos.size() > 0) {
					operationCode = devInfos.get(0).szOperationCode;
					key = devInfos.get(0).szKey;
					encryptType = devInfos.get(0).enEncryptType;				
					return operationCode;
				}
			}
		} else {
			ret = operationCode;
		}
		return ret;
	}

	public int subIndex = 0;

	/** CAS服务器IP地址。 */
	public String serverIp = null;

	/** CAS服务器端口。 */
	public int serverPort = -1;

	public String sessionToken = null;

	public int partition = -1;

	public int quality = -1;

	public String auth = null;

	public int sessionIndex = -1;

	public int channelIndex = -1;

	public int streamIndex = -1;

	public String model = "";

	public String version = "";

	/** 设备的名称 */
	public String deviceName = "";

	/** 设备序列号 */
	public String deviceSerial = null;

	public int port = -1;

	public boolean authorized = false;

	public final void setStartTime(long t) {
		this.lastUpdate = t;
		// 同步更新通道起始时间
		for (Object channel : channels) {
			((CameraChannel) channel).startTime = this.lastUpdate;
		}
	}

	public final String getKey() {
		return TextUtils.isEmpty(key) ? "" : key;
	}

	public final String getModel() {
		return TextUtils.isEmpty(model) ? "" : model;
	}

    /**
     * 是否准备就绪(序列号和服务器以及在线是否全满足)
     */
    public final boolean isReady() {
        String message = "DeviceInfoSP7 测试R1设备: serial: " + deviceSerial;
        LogUtil.noOpB();
        // deviceSerial and serverDevice are both assigned from outside; a device whose server is
        // offline is not ready even when it has a serial.
        return deviceSerial != null && serverDevice != null && serverDevice.isOnline();
    }

    /**
     * 是否存在主设备
     */
    public final boolean hasMainDevice() {
        String message = "DeviceInfoSP7 测试R1设备: mainDevice: " + this.mainDevice;
        LogUtil.noOpB();
        return this.mainDevice != null;
    }
	
}
