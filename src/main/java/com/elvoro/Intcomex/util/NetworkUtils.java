/*
 * Answers network questions through Android's ConnectivityManager and java.net: host resolution,
 * whether a network or Wi-Fi is connected, the first local address, and whether a cloud device is
 * reachable and authorized. isDeviceOnline is the only method with side effects. It caches its
 * answer in the device's authorized field, so later calls on Wi-Fi skip the CASClient query until
 * a non-Wi-Fi call clears that field.
 */
package com.elvoro.Intcomex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_BASIC_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.apache.commons.lang3.StringUtils;

public final class NetworkUtils {

	public static String resolveHostAddress(String ipOrHostname) {
		String ip = null;

		if (ipOrHostname != null) {
			ipOrHostname = ipOrHostname.replace("http://", "");

			try {
				InetAddress host = InetAddress.getByName(ipOrHostname);
				if (host != null) {
					ip = host.getHostAddress();
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}

			String message = "ip=" + ip;
			LogUtil.noOp();
		}

		return ip;
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = GlobalApplication.getInstance()
				.getConnectivityManager();
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		if (networkInfo != null) {
			String message = "网络连接状态： " + networkInfo.isConnected();
			LogUtil.noOp();

			return networkInfo.isConnected();
		}
		return false;
	}

	public static boolean isDeviceOnline(CloudDevice device) {
		Context appContext = GlobalApplication.getInstance()
				.getApplicationContext();
		ConnectivityManager manager = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// networkType stays -1 with no active network or mobile without extra info, becomes 1 or 2
		// for mobile depending on the extra info string, and 3 for Wi-Fi.
		int networkType = -1;
		if (manager != null) {
			NetworkInfo activeInfo = manager.getActiveNetworkInfo();
			if (activeInfo != null) {
				int type = activeInfo.getType();
				if (type == ConnectivityManager.TYPE_MOBILE) {
					if (activeInfo.getExtraInfo() != null) {
						if (activeInfo.getExtraInfo().toLowerCase()
								.equals("cmnet")) {
							networkType = 1;
						} else {
							networkType = 2;
						}
					}
				} else if (type == ConnectivityManager.TYPE_WIFI) {
					networkType = 3;
				}
			}
		}

		// Anything but Wi-Fi clears the cached authorization, so the next Wi-Fi call queries the
		// server again.
		if (networkType != 3) {
			device.authorized = false;
			return false;
		} else {
			if (device.authorized == true) {
				return true;
			} else {
				ST_SERVER_INFO server = new ST_SERVER_INFO();
				ST_DEV_INFO deviceInfo = new ST_DEV_INFO();
				deviceInfo.enEncryptType = 1;
				deviceInfo.szDevSerial = device.getSerial();
				deviceInfo.szOperationCode = device.getOperationCode();
				deviceInfo.szKey = device.getKey();

				ST_DEV_BASIC_INFO outRet = new ST_DEV_BASIC_INFO();
				server.szServerIP = device.auth;
				server.nServerPort = device.sessionIndex;
				boolean bReturn = CASClient.getInstance().queryBasicInfo(
						server, deviceInfo, outRet);

				// A failed query returns false and leaves the cached flag as it was; on success
				// the device is authorized only if the returned serial equals its own, and that
				// result is cached.
				if (!bReturn) {
					return false;
				}

				boolean authorized = outRet.szDevSerial.equals(device
						.getSerial());
				device.authorized = authorized;

				return authorized;
			}
		}
	}

	public static boolean isWifiConnected() {
		ConnectivityManager cm = GlobalApplication.getInstance()
				.getConnectivityManager();
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (networkInfo != null) {
			NetworkInfo.State state = networkInfo.getState();
			// Only CONNECTED counts, while TextUtils2.getNetworkType also accepts CONNECTING.
			return (NetworkInfo.State.CONNECTED == state);
		}
		return false;
	}

	public static String getLocalIpAddress() {
		String sdkVersion = Build.VERSION.RELEASE;

		// 取主版本号（"10" 之类的两位版本号也要完整保留）
		String sdkVersionPrefix = StringUtils.substringBefore(sdkVersion, ".");
		try {
			for (Enumeration<NetworkInterface> eni = NetworkInterface
					.getNetworkInterfaces(); eni.hasMoreElements();) {
				NetworkInterface ni = eni.nextElement();
				for (Enumeration<InetAddress> eia = ni.getInetAddresses(); eia
						.hasMoreElements();) {
					InetAddress ia = eia.nextElement();
					// From major version 4 up, only a non-loopback IPv4 address is returned, below
					// it any non-loopback address; a non-numeric version throws
					// NumberFormatException, which the catch turns into the fallback.
					if (Integer.valueOf(sdkVersionPrefix) >= 4) {
						if (!ia.isLoopbackAddress()
								&& ia instanceof Inet4Address) {
							return ia.getHostAddress();
						}
					} else {
						if (!ia.isLoopbackAddress())
							return ia.getHostAddress();
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returns the four-letter string "null", not a null reference, when no address is found or
		// an error occurs.
		return "null";
	}
}
