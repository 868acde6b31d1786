/*
 * Wraps the Shipin7NetSDK singleton for one account session. Login, registration, SMS
 * verification, password changes and device operations each call the SDK and return a boolean or a
 * result object, and most of them store the SDK error code in lastErrorCode when the call fails.
 * login2 and reloadDevices go through syncDevices, which builds CloudDevice objects from the SDK's
 * device and camera lists, keeps them in deviceList and mirrors them to the Shipin7 device table.
 * deviceLock guards deviceList and that table, and serverLock guards the cached ServerInfo.
 * logout2 and a detected account change both call clearSessionData, which removes stored devices,
 * type-1 channels and favorites.
 */
package com.elvoro.Intcomex.sp7;

import android.text.TextUtils;

import com.hikvision.shipin7sdk.SDKRegistInfo;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.bean.resp.RetrievePwdRespInfo;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.bean.resp.UserDto;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroup;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroupManager;
import com.elvoro.Intcomex.channelmanager.config.ChannelItem;
import com.elvoro.Intcomex.component.VoidCallback;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.model.CameraChannel;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.util.IpAddressValidator;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class Sp7Manager {
	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static Sp7Manager instance;

	/**
	 * User details fetched after a successful SDK login; the getUser accessors return an empty
	 * string while this is null.
	 */
	private UserDto currentUser;

	/**
	 * Set only when login2's device sync succeeds; reloadDevices does nothing and returns false
	 * while this is null.
	 */
	private LoginInfo loginInfo;

	/**
	 * Cached result of getServerInfo2, read and written only under serverLock.
	 */
	private ServerInfo serverInfo = null;

	private Object serverLock = new Object();

	private Object deviceLock = new Object();

	/**
	 * Devices of the logged-in account; every change to it happens while deviceLock is held, and
	 * outside code reads it through getDeviceListCopy.
	 */
	private final ArrayList<CloudDevice> deviceList = new ArrayList<>();

	/**
	 * Session state; setState notifies statusListener, and logout2 puts it back to -1.
	 */
	public volatile int state = -1;

	public boolean extraFlag = false;

	public int extraValue = -1;

	public String extraText = null;

	/**
	 * Error code of the most recent failed SDK call. Successful calls do not reset it, so it is
	 * meaningful only right after a false or null result.
	 */
	public int lastErrorCode = -1;

	public static String savedUsername;

	public static String savedPassword;

	public static boolean initialized;

	public VoidCallback statusListener;



	/**
	 * synchronized so that two threads calling this for the first time cannot each create an
	 * instance.
	 */
	public static synchronized Sp7Manager getInstance() {
		if (instance == null) {
			instance = new Sp7Manager();
		}

		return instance;
	}

	/**
	 * Turns the SDK's current device and camera lists into CloudDevice objects tagged with
	 * accountName. It attaches each camera whose serial matches its device, carries stored
	 * versions over by serial, and links a device to the listed device its belongSerial names.
	 */
	private static ArrayList<CloudDevice> buildDeviceList(
			ArrayList<CloudDevice> existingDevices, String accountName) {
		ArrayList<CloudDevice> deviceItems = new ArrayList<>();
		List<DeviceItem> sdkDeviceDtos = Shipin7NetSDK.getInstace()
				.getDeviceList();
		List<CameraItem> sdkCameraDtos = Shipin7NetSDK.getInstace()
				.getCameraList();
		for (DeviceItem deviceDto : sdkDeviceDtos) {

			CloudDevice device = new CloudDevice();
			device.deviceType = 1;
			device.setName(deviceDto.getName());
			device.setInfo("admin");
			device.model = deviceDto.getEncryptPwd();
			device.setSerial(deviceDto.getDeviceSerialNo());
			device.subIndex = deviceDto.getIsEncrypt();
			device.setOnline(deviceDto.isOnline());

			// 非IP地址时解析域名
			String casIp = deviceDto.getCasIp();
			if (casIp != null) {
				// A CAS host that is not already an IP address is resolved to one; if resolution
				// returns null, the host name is kept as given.
				if (!IpAddressValidator.isValidIp(casIp)) {
					String ip = NetworkUtils.resolveHostAddress(casIp);
					if (ip != null) {
						casIp = ip;
					}
				}
			}
			device.serverIp = casIp;
			device.serverPort = deviceDto.getCasPort();

			device.sessionToken = deviceDto.getDeviceIP();
			device.partition = deviceDto.getDevicePort();

			device.quality = deviceDto.getStreamPort();
			device.auth = deviceDto.getLocalIp();

			device.sessionIndex = deviceDto.getLocalCmdPort();
			device.channelIndex = deviceDto.getLocalStreamPort();

			device.streamIndex = deviceDto.getUpnp();

			device.port = deviceDto.getBelongNo();

			String belongSerial = deviceDto.getBelongSerial();
			// The literal text "null", in any letter case, is treated like a missing value and
			// leaves deviceSerial unset.
			if (belongSerial != null && !"null".equalsIgnoreCase(belongSerial)) {
				device.deviceSerial = deviceDto.getBelongSerial();
			}
			device.deviceName = accountName;

			deviceItems.add(device);

			// Each camera with exactly the same serial becomes a CameraChannel pointing back to
			// this device.
			for (CameraItem cameraDto : sdkCameraDtos) {
				if (deviceDto.getDeviceSerialNo().equals(
						cameraDto.getDeviceSerialNo())) {
					CameraChannel channelItem = new CameraChannel(
							cameraDto);
					channelItem.setDeviceInfo(device);
					device.channels.add(channelItem);
				}
			}
		}

		if (existingDevices != null && !existingDevices.isEmpty()) {
			for (CloudDevice deviceItem : deviceItems) {
				CloudDevice matched = null;
				for (CloudDevice oldDeviceItem : existingDevices) {
					if (deviceItem.getSerial().equals(
							oldDeviceItem.getSerial())) {
						matched = oldDeviceItem;
						break;
					}
				}
				if (matched != null) {
					String oldVersion = matched.version;
					// Only a non-empty stored version replaces the version on the newly built
					// device.
					if (oldVersion != null && !"".equals(oldVersion)) {
						deviceItem.version = oldVersion;
					}
				}
			}
		}

		// Links pairs: when device A's deviceSerial equals device B's serial, ignoring case,
		// A.serverDevice becomes B and B.mainDevice becomes A. Only the first match is used.
		for (CloudDevice device : deviceItems) {
			if (device.deviceSerial != null) {
				for (CloudDevice serverDevice : deviceItems) {
					if (serverDevice.getSerial().equalsIgnoreCase(
							device.deviceSerial)) {
						device.serverDevice = serverDevice;
						serverDevice.mainDevice = device;
						break;
					}
				}
			}
		}
		return deviceItems;
	}

	/**
	 * Called after an SDK failure, so no cached device is still shown as online.
	 */
	private static void resetOnlineStatus(ArrayList<CloudDevice> deviceList) {
		if (deviceList != null) {
			for (CloudDevice device : deviceList) {
				device.setOnline(false);
			}
		}
	}

	/**
	 * 拉取设备信息
	 * 
	 * @param statusOnly
	 *            是否只更新设备在线状态
	 * @return 拉取成功返回true；拉取失败返回false
	 */
	private boolean syncDevices(LoginInfo loginInfo, boolean statusOnly) {
		boolean result = false;

		// The SDK fetch runs under deviceLock too, so deleteDevice2, clearSessionData and
		// getDeviceListCopy wait until a sync has finished.
		synchronized (deviceLock) {
			try {
				String name = loginInfo.getAccount();

				// 从本地获取设备信息
				ArrayList<CloudDevice> deviceItems = new ArrayList<>();
				DatabaseManager databaseManager = GlobalApplication.getInstance().getDatabaseManager();
				databaseManager.shipin7DeviceDao
						.loadDevices(deviceItems);
				// The stored rows are taken to belong to one account, so the first row's
				// deviceName stands for all of them. A different account wipes the table, and
				// then, as with an empty table, null is passed and no versions are carried over.
				if (!deviceItems.isEmpty()) {
					if (!deviceItems.get(0).deviceName.equals(name)) {
						// 更换用户
						databaseManager.clearShipin7Devices();
						deviceItems.clear();
						deviceItems = null;
					}
				} else {
					deviceItems = null;
				}
				ArrayList<CloudDevice> deviceInfos = buildDeviceList(
						deviceItems, loginInfo.getAccount());
				// Full sync replaces the in-memory list and saves every device. The id from
				// insertDevice is kept via setStartTime unless it is -1.
				if (!statusOnly) {

					if (deviceInfos != null) {
						deviceList.clear();
						deviceList.addAll(deviceInfos);
					}

					DatabaseManager currentDatabase = GlobalApplication.getInstance().getDatabaseManager();
					// The table is cleared before the rows are inserted again, so after a full
					// sync it holds exactly the devices just fetched.
					currentDatabase.clearShipin7Devices();
					if (deviceInfos != null) {
						for (CloudDevice item : deviceInfos) {
							if ( item != null) {
								long id = currentDatabase.shipin7DeviceDao
										.insertDevice(item);
								if (-1 != id) {
									item.setStartTime(id);
								}
							}

						}
					}
				} else {
					// In a status-only sync the list and table keep their devices. Only online
					// status and streamIndex are copied from fresh devices with the same serial;
					// newly reported devices are not added and missing ones are not removed.
					if (deviceInfos == null || deviceList == null) {
						return false;
					}
					for (CloudDevice device : deviceList) {
						// A device with no serial cannot be matched and keeps its old status.
						if (TextUtils.isEmpty(device.getSerial())) {
							continue;
						}
						for (CloudDevice newDeviceItem : deviceInfos) {
							if (device.getSerial().equals(
									newDeviceItem.getSerial())) {
								if (newDeviceItem != null) {
									String value = "DeviceInfoSP7 deviceName: "
											+ device.getName()
											+ " isOnLine: "
											+ device.isOnline()
											+ " upnpValue: "
											+ device.streamIndex
											+ " newOnLine: "
											+ newDeviceItem.isOnline()
											+ " newUpnpValue: "
											+ newDeviceItem.streamIndex;
									LogUtil.debug();
									device.setOnline(newDeviceItem
											.isOnline());
									device.streamIndex = newDeviceItem.streamIndex;
								}
							}
						}
					}
				}
				result = true;
			} catch (VideoGoNetSDKException e) {
				resetOnlineStatus(deviceList);
				e.printStackTrace();
				lastErrorCode = e.getErrorCode();
			}
			return result;
		}
	}

	/**
	 * Removes everything tied to the account: devices in memory and in the database, type-1
	 * selected channels, all favorite items, and type-1 items in every channel group. Groups left
	 * empty are then dropped.
	 */
	private void clearSessionData() {
		synchronized (deviceLock) {
			deviceList.clear();

			GlobalApplication.getInstance().getDatabaseManager().clearShipin7Devices();
		}

		SelectedChannelManager.getInstance().removeKind1Channels();

		ChannelGroupManager channelGrpMgr = ChannelGroupManager.getInstance();
		GlobalApplication.getInstance().getDatabaseManager().favoriteItemDao
				.deleteAllFavoriteItems();

		// Items are collected first and removed afterwards, because removing from group.items
		// while iterating it would break the loop.
		ArrayList<ChannelGroup> allGroups = channelGrpMgr.copyGroups();

		for (ChannelGroup group : allGroups) {
			Vector<ChannelItem> removedItems = new Vector<ChannelItem>();
			for (ChannelItem channelItem : group.items) {
				if (channelItem.type == 1) {
					removedItems.add(channelItem);
				}
			}

			group.items.removeAll(removedItems);
		}

		channelGrpMgr.removeEmptyGroups();
	}

	/**
	 * The first call always fetches. Later calls fetch only when forceRefresh is true, and a null result
	 * keeps the cached value. On an SDK error the cached value is returned, which may be null.
	 */
	public ServerInfo getServerInfo2(boolean forceRefresh) {
		synchronized (serverLock) {
			try {
				if ((serverInfo == null) ) {
					serverInfo = Shipin7NetSDK.getInstace().getServerInfo();

				} else if (forceRefresh) {
					ServerInfo latestInfo = Shipin7NetSDK.getInstace()
							.getServerInfo();
					if (latestInfo != null) {
						this.serverInfo = latestInfo;
					}
				}
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
			}
			return serverInfo;
		}
	}

	/**
	 * statusListener is called on the caller's thread on every call, even when the state does not
	 * change.
	 */
	public void setState(int state) {
		this.state = state;

		if (statusListener != null) {
			this.statusListener.call();
		}
	}

	/**
	 * Logs in, loads the user details, clears the previous account's data if the account changed,
	 * then runs a full device sync. It returns true only when both login and sync succeed; a
	 * failed sync ends the SDK session and leaves loginInfo unchanged.
	 */
	public boolean login2(LoginInfo loginInfo) {
		boolean result = false;
		try {
			Shipin7NetSDK.getInstace().login(loginInfo);
			currentUser = Shipin7NetSDK.getInstace().getUserInfo();

			String oldUserName = LocalConfig.getInstance().getSp7Username();
			String newUserName = getUserIndexCode();
			String newUserPhone = getUserPhone();
			String newEmail = getUserEmail();
			String logInfo = "SP7Manager oldUserName: " + oldUserName
					+ " currentUserName: " + newUserName + " currentPhone: "
					+ newUserPhone + " currentEmail: " + newEmail;
			LogUtil.debug();

			// The account counts as changed only when a previous username is stored and it equals
			// none of the new index code, phone or email. For example, a stored name equal to the
			// new phone gives false even if the index code differs.
			boolean isUserChanged = TextUtils.isEmpty(oldUserName) ? false
					: (newUserName != null && newUserName.equals(oldUserName) ? false
							: (newUserPhone != null
									&& newUserPhone.equals(oldUserName) ? false
									: (newEmail != null
											&& newEmail.equals(oldUserName) ? false
											: true)));

			if (isUserChanged) {
				clearSessionData();
			}

			result = syncDevices(loginInfo, false);
			if (!result) {
				// If this logout throws, the outer catch overwrites the sync's error code with the
				// logout's error code.
				Shipin7NetSDK.getInstace().logout();
			} else {
				this.loginInfo = loginInfo;
			}
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
			int errorCode = e.getErrorCode();
			// 101013 becomes 1010131 or 1010132 depending on domesticRegion. requestResetSmsCode
			// applies the same mapping.
			if (101013 == errorCode) {
				if (GlobalApplication.domesticRegion) {
					errorCode = 1010131;
				} else {
					errorCode = 1010132;
				}
			}
			lastErrorCode = errorCode;
			result = false;
		}
		return result;
	}

	/**
	 * Deletes the device on the server, then, under deviceLock, removes its row, its list entry,
	 * its selected channels, its favorites and the type-1 group items whose typeName is its
	 * serial. Error codes 102001 and 102002 return true without this local cleanup.
	 */
	public boolean deleteDevice2(CloudDevice device) {
		synchronized (deviceLock) {
			try {
				Shipin7NetSDK.getInstace().deleteDevice(device.getSerial(),
						LocalConfig.getInstance().getHardwareCode());
			} catch (VideoGoNetSDKException e) {
				if (102001 == e.getErrorCode() || 102002 == e.getErrorCode()) {
					return true;
				} else {
					e.printStackTrace();
					lastErrorCode = e.getErrorCode();
					return false;
				}
			}

			DatabaseManager databaseManager = GlobalApplication.getInstance().getDatabaseManager();
			String serial = device.getSerial();
			// The database row is deleted only when ready. The in-memory cleanup below runs
			// either way.
			if (databaseManager.ready) {
				databaseManager.shipin7DeviceDao
						.deleteDeviceBySerialNo(serial);
			}

			deviceList.remove(device);

			SelectedChannelManager.getInstance().removeChannelsByName(
					device.getSerial());

			ChannelGroupManager channelGroupMgr = ChannelGroupManager
					.getInstance();
			String deviceSerial = device.getSerial();
			GlobalApplication.getInstance().getDatabaseManager().favoriteItemDao
					.deleteByReserve1(deviceSerial);
			ArrayList<ChannelGroup> allGroups = channelGroupMgr
					.copyGroups();

			for (ChannelGroup group : allGroups) {
				Vector<ChannelItem> removedItems = new Vector<ChannelItem>();
				for (ChannelItem channelItem : group.items) {
					if (channelItem.type == 1
							&& channelItem.typeName.equals(deviceSerial)) {
						removedItems.add(channelItem);
					}
				}

				group.items.removeAll(removedItems);
			}

			channelGroupMgr.removeEmptyGroups();

			return true;
		}
	}

	/**
	 * A false result can come from the SDK answer or from an SDK error; only lastErrorCode tells
	 * them apart.
	 */
	public boolean verifyUserName2(String userName) {
		boolean result = false;
		try {
			result = Shipin7NetSDK.getInstace().verifyUserName(userName);
		} catch (VideoGoNetSDKException e) {
			String logInfo = "验证用户名-result:" + e.getErrorCode();
			LogUtil.debug();
			lastErrorCode = e.getErrorCode();
		}
		return result;
	}

	/**
	 * true only means that the SDK request did not throw.
	 */
	public boolean requestBindSmsCode(String phone, String regionCode) {
		boolean result = false;
		try {
			Shipin7NetSDK.getInstace().getSMSCodeForBind(phone, regionCode);
			result = true;
		} catch (VideoGoNetSDKException e) {
			String logInfo = "短信验证码-result:" + e.getErrorCode();
			LogUtil.debug();
			lastErrorCode = e.getErrorCode();
		}
		return result;
	}

	/**
	 * The contact goes into a different constructor argument depending on domesticRegion. All other
	 * arguments are the same in both branches.
	 */
	public boolean registUser2(String userName, String pwd, String contact,
			String verifyCode) {
		boolean result = false;
		SDKRegistInfo registerInfo = null;
		if (GlobalApplication.domesticRegion) {
			registerInfo = new SDKRegistInfo(userName, pwd, pwd, 0, "", "",
					contact, verifyCode, "", "", "",
					LocalConfig.getInstance().getHardwareCode(), userName);
		} else {
			registerInfo = new SDKRegistInfo(userName, pwd, pwd, 0, "", "",
					"", verifyCode, "", "", contact,
					LocalConfig.getInstance().getHardwareCode(), userName);
		}
		try {
			Shipin7NetSDK.getInstace().registUser(registerInfo);
			result = true;
		} catch (VideoGoNetSDKException e) {
			lastErrorCode = e.getErrorCode();
		}
		return result;
	}

	/**
	 * Returns null when the SDK throws, and also passes on a null that the SDK itself returns.
	 */
	public SearchDevice searchDeviceBySerial(String deviceSerial) {
		SearchInfo searchInfo = new SearchInfo();
		searchInfo.setDeviceSerial(deviceSerial);
		SearchDevice device = null;
		try {
			device = Shipin7NetSDK.getInstace().searchBySerial(searchInfo);
		} catch (VideoGoNetSDKException e) {
			lastErrorCode = e.getErrorCode();
			e.printStackTrace();
		}
		return device;
	}

	/**
	 * Shallow copy made under deviceLock: callers may iterate it freely, but the CloudDevice
	 * objects in it are the same ones the manager holds.
	 */
	public ArrayList<CloudDevice> getDeviceListCopy() {
		ArrayList<CloudDevice> copy = null;

		synchronized (deviceLock) {
			copy = (ArrayList<CloudDevice>) deviceList.clone();
		}

		return copy;
	}

	public boolean verifySmsCode2(String phone, String verifycode) {
		boolean result = false;
		try {
			result = Shipin7NetSDK.getInstace().verifySmsCode(phone, verifycode);
		} catch (VideoGoNetSDKException e) {
			String logInfo = "验证验证码是否正确-result:" + e.getErrorCode();
			LogUtil.debug();
			lastErrorCode = e.getErrorCode();
		}
		return result;
	}

	public boolean resetPassword2(String phone, String verifycode, String newPwd) {
		boolean result = false;
		try {
			Shipin7NetSDK.getInstace().resetPassword(phone, verifycode, newPwd);
			result = true;
		} catch (VideoGoNetSDKException e) {
			String logInfo = "重置密码-result:" + e.getErrorCode();
			LogUtil.debug();
			lastErrorCode = e.getErrorCode();
		}
		return result;
	}

	/**
	 * Applies the same 101013 remapping as login2 and returns null on any SDK error.
	 */
	public RetrievePwdRespInfo requestResetSmsCode(String userName,
			String regionCode, String phone) {
		RetrievePwdRespInfo resetPwdRespInfo = null;
		try {
			resetPwdRespInfo = Shipin7NetSDK.getInstace().getSmsForResetPwd(
					userName, regionCode, phone);
		} catch (VideoGoNetSDKException e) {
			String logInfo = "获取短信验证码-result:" + e.getErrorCode();
			LogUtil.debug();
			int errorCode = e.getErrorCode();
			if (101013 == errorCode) {
				if (GlobalApplication.domesticRegion) {
					errorCode = 1010131;
				} else {
					errorCode = 1010132;
				}
			}
			lastErrorCode = errorCode;
		}
		return resetPwdRespInfo;
	}

	/**
	 * The flag is passed as syncDevices' statusOnly, so true refreshes only the online status and
	 * streamIndex. With no successful login it returns false without calling the SDK.
	 */
	public boolean reloadDevices(boolean newUpnp) {
		return loginInfo == null ? false : syncDevices(loginInfo, newUpnp);
	}

	/**
	 * Local data is cleared and the state reset to -1 only after the SDK logout succeeds; on
	 * failure nothing local changes.
	 */
	public boolean logout2() {
		try {
			Shipin7NetSDK.getInstace().logout();
		} catch (VideoGoNetSDKException e) {
			lastErrorCode = e.getErrorCode();
			e.printStackTrace();
			return false;
		}

		clearSessionData();

		setState(-1);
		return true;
	}

	/**
	 * Only the server side changes here; ModifyPasswordResultTask saves the new password locally
	 * afterwards.
	 */
	public boolean modifyPassword2(String oldPwd, String newPwd) {
		boolean result = false;
		try {
			Shipin7NetSDK.getInstace().modifyPassword(oldPwd, newPwd);
			result = true;
		} catch (VideoGoNetSDKException e) {
			lastErrorCode = e.getErrorCode();
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike requestBindSmsCode, the result is the boolean the SDK returns, not just the absence
	 * of an exception.
	 */
	public boolean requestRegisterVerifyCode(String phone, String regionCode,
			String email) {
		boolean result = false;
		try {
			result = Shipin7NetSDK.getInstace().getVerifyCodeExt(phone, regionCode, email);
		} catch (VideoGoNetSDKException e) {
			String logInfo = "注册账户获取验证码-result:" + e.getErrorCode();
			LogUtil.debug();
			lastErrorCode = e.getErrorCode();
		}
		return result;
	}

	/**
	 * Returns the added camera's DeviceItem, or null on an SDK error; the new device is not put
	 * into deviceList here.
	 */
	public DeviceItem addCamera2(String serial, String cameraCode) {
		DeviceItem result = null;
		try {
			result = Shipin7NetSDK.getInstace().addCamera(serial,
					cameraCode).getDeviceItem();
		} catch (VideoGoNetSDKException e) {
			lastErrorCode = e.getErrorCode();
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns an empty string when no user has been loaded.
	 */
	public String getUserIndexCode() {
		return currentUser != null ? currentUser.getIndexCode() : "";
	}

	public String getUserPhone() {
		return currentUser != null ? currentUser.getPhone() : "";
	}

	public String getUserEmail() {
		return currentUser != null ? currentUser.getEmail() : "";
	}

}
