/*
 * Singleton wrapper over two SharedPreferences files. system_config holds version, update,
 * traffic, region, login and playback switches; the file named by devicePrefsName holds one saved
 * device connection and the last registration mode. Each method opens its file on every call and
 * either reads with a fixed default or writes through an Editor and commit(), which writes
 * synchronously. init must run before any other method, because it sets the context every call
 * uses and builds the cipher for the Shipin7 account password. GlobalApplication.onCreate calls
 * init and then reads the version code and region from here.
 */
package com.elvoro.Intcomex.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elvoro.Intcomex.crypto.CryptoException;
import com.elvoro.Intcomex.crypto.DesCipher;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.util.LogUtil;

public final class LocalConfig {
    private static LocalConfig instance;
    /**
     * Stays null if its construction in init throws; saveSp7Account and getSp7Password use it only
     * for a non-empty value.
     */
    private DesCipher cipher = null;
    /**
     * Null until init; every preference method dereferences it.
     */
    private Context context;

    /**
     * These names are public and not final, so reassigning one changes the file or key that every
     * later read and write in this class uses, and values saved under the old name are no longer
     * read.
     */
    public static String devicePrefsName = "devicemanager";//设备管理配置文件文件名
    public static String lastRegModeKey = "device_lastregmode";//上次注册模式
    public static String addDeviceKey = "adddevice";
    public static String serialNoKey = "device_serialno";
    public static String deviceIdKey = "device_id";
    public static String deviceNameKey = "device_name";
    public static String regModeKey = "device_regmode";//注册模式
    public static String ipKey = "device_ip";
    public static String ddnsAddressKey = "device_ddnsaddress";
    public static String ddnsMarkerKey = "device_ddnsmarker";
    public static String portKey = "device_port";
    public static String ddnsPortKey = "device_ddnsport";
    public static String usernameKey = "device_username";
    public static String passwordKey = "device_password";
    public static String channelCountKey = "device_channelcount";
    public static String ipChannelCountKey = "device_ipchannelcount";
    public static String  zeroChannelCountKey = "device_zerochannelcount";

    /**
     * Created lazily without locking; the first call makes the instance that init then fills.
     */
    public static LocalConfig getInstance() {
        if (instance == null) {
            instance = new LocalConfig();
        }
        return instance;
    }

    /**
     * Returns 0 when no version code was ever saved; GlobalApplication copies this into
     * versionCode at startup.
     */
    public final int getCurrentVersionCode() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getInt("current_version_code", 0);
    }

    /**
     * Defaults to 1, while the current version defaults to 0, so with neither saved the update
     * code reads as the larger one.
     */
    public final int getUpdateVersionCode() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getInt("update_version_code", 1);
    }

    public final String getUpdateVersion() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getString("update_version", "");
    }

    public final String getUpdateRecentChanges() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getString("update_recent_changes", "");
    }

    /**
     * False until setUpdateSetCancel stores true; clearUpdateSetCancel removes the key, which
     * brings back this false default.
     */
    public final boolean isUpdateSetCancel() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getBoolean("update_set_cancel", false);
    }

    public final void setUpdateSetCancel() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("update_set_cancel", true);
        editor.commit();
    }

    public final void clearUpdateSetCancel() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove("update_set_cancel");
        editor.commit();
    }

    /**
     * Paired with the traffic totals: setTrafficStats writes this string in the same commit.
     */
    public final String getCurrentTime() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getString("current_time", "");
    }

    public final long getMobileTodayTraffic() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getLong("mobile_today_traffic", 0L);
    }

    public final long getMobileMonthTraffic() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getLong("mobile_month_traffic", 0L);
    }

    public final long getMobileHistoryTraffic() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getLong("mobile_history_traffic", 0L);
    }

    public final long getWifiTodayTraffic() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getLong("wifi_today_traffic", 0L);
    }

    public final long getWifiMonthTraffic() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getLong("wifi_month_traffic", 0L);
    }

    public final long getWifiHistoryTraffic() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getLong("wifi_history_traffic", 0L);
    }

    /**
     * -1 marks that no expiration time has been saved.
     */
    public final long getServerExpirationTimeMs() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getLong("onServerExpirationTimeMs", -1L);
    }

    public final String getGcmRegisterId() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getString("gcmRegisterID", "");
    }

    /**
     * Writes to the device file, not system_config; getLastRegMode reads it back from there.
     */
    public final void setLastRegMode(int regMode) {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt(lastRegModeKey, regMode);
        editor.commit();
    }
       
    /**
     * All three update values go in one commit, so they are stored together.
     */
    public final void setUpdateInfo(int updateCode, String updateVer, String recentChanges) {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("update_version_code", updateCode);
        editor.putString("update_version", updateVer);
        editor.putString("update_recent_changes", recentChanges);
        editor.commit();
    }

    public final void setServerExpirationTimeMs(long expirationTimeMs) {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putLong("onServerExpirationTimeMs", expirationTimeMs);
        editor.commit();
    }

    /**
     * Six counters and the time string go in one commit. Each argument replaces the stored value
     * rather than adding to it.
     */
    public final void setTrafficStats(long mobileTodayTraffic, long mobileMonthTraffic,
            long mobileHistoryTraffic, long wifiTodayTraffic, long wifiMonthTraffic, long wifiHistoryTraffic,
            String currentTime) {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putLong("mobile_today_traffic", mobileTodayTraffic);
        editor.putLong("mobile_month_traffic", mobileMonthTraffic);
        editor.putLong("mobile_history_traffic", mobileHistoryTraffic);

        editor.putLong("wifi_today_traffic", wifiTodayTraffic);
        editor.putLong("wifi_month_traffic", wifiMonthTraffic);
        editor.putLong("wifi_history_traffic", wifiHistoryTraffic);

        editor.putString("current_time", currentTime);
        editor.commit();
    }

    /**
     * Keeps the passed context for all preference access. A CryptoException is only printed, which
     * leaves cipher null.
     */
    public final void init(Context context) {
        this.context = context;

        try {
            cipher = new DesCipher("DESede", "YOUR_DESEDE_KEY_PLACEHOLDER");
        } catch (CryptoException e) {
            e.printStackTrace();
        }
    }

    public final void setLastLanguageChinese(Boolean isLastLanguageChinese) {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("is_last_language_chinese", isLastLanguageChinese);
        editor.commit();
    }

    /**
     * Read back by isDomesticRegion, which GlobalApplication calls once during onCreate.
     */
    public final void setDomesticRegion(Boolean isDomesticRegion) {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("is_domestic_region", isDomesticRegion);
        editor.commit();
    }

    public final boolean isDomesticRegion() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getBoolean("is_domestic_region", false);
    }

    public final void setSavedPassword(String newPassword) {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("password", newPassword);
        editor.commit();
    }

    /**
     * A null or empty password is stored as an empty string, and so is one whose encryption
     * throws. The username is stored as given.
     */
    public final void saveSp7Account(String user, String password) {
        String pwdEncode = "";
        String sb = "LocalConfigUtil     username: " + user +
                ",password: " + password;
        LogUtil.log();
        if (!TextUtils.isEmpty(password)) {
            try {
                pwdEncode = cipher.encrypt(password);
            } catch (CryptoException e) {
                e.printStackTrace();
            }
        }

        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("sp7_account_username", user);
        editor.putString("sp7_account_password", pwdEncode);
        editor.commit();
    }

    public final void setCheckChannel(boolean isCheckChannel) {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("check_channel", isCheckChannel);
        editor.commit();
    }

    /**
     * conn must be non-null. Every field goes to the device file in one commit: the id slot
     * receives conn.getLastUpdate(), the username slot conn.getInfo() and the zero-channel slot
     * conn.getZeroChannelEnabled(), so the matching getters return those values.
     */
    public final void saveDeviceInfo(boolean addDevice, DeviceConnection conn) {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean(addDeviceKey, addDevice);
        editor.putString(serialNoKey, conn.getSerial());
        editor.putLong(deviceIdKey, conn.getLastUpdate());
        editor.putString(deviceNameKey, conn.getName());
        editor.putInt(regModeKey, conn.getLoginType());
        editor.putString(ipKey, conn.getIpAddress());
        editor.putString(ddnsAddressKey, conn.getResolveHost());
        editor.putString(ddnsMarkerKey, conn.getResolveDomain());
        editor.putInt(portKey, conn.getPort());
        editor.putInt(ddnsPortKey, conn.getResolvePort());
        editor.putString(usernameKey, conn.getInfo());
        editor.putString(passwordKey, conn.getPassword());
        editor.putInt(channelCountKey, conn.getChannelCount());
        editor.putInt(ipChannelCountKey, conn.getIpChannelTotal());
        editor.putInt(zeroChannelCountKey, conn.getZeroChannelEnabled());
        editor.commit();
    }

    /**
     * Returns 0 both when the key is missing and when 0 was saved.
     */
    public final int getLastRegMode() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        if (sp.contains(lastRegModeKey)) {
            return sp.getInt(lastRegModeKey, 0);
        }
        return 0;
    }

    public final void setCurrentVersionCode(int curVersionCode) {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("current_version_code", curVersionCode);
        editor.commit();
    }

    /**
     * Ignores null or empty ids, so the previously stored id stays in place.
     */
    public final void setGcmRegisterId(String registerID) {
        if (TextUtils.isEmpty(registerID)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("gcmRegisterID", registerID);
        editor.commit();
    }

    public final void setStartLive(boolean isStartLive) {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("start_live", isStartLive);
        editor.commit();
    }

    public final void setRealPlay(boolean isRealPlay) {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("real_play", isRealPlay);
        editor.commit();
    }

    /**
     * Readers of the device file return their defaults when nothing was saved: false, empty
     * strings, -1 for the id, 1 for the registration mode and 0 for ports and counts.
     */
    public final boolean isDeviceAdded() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(addDeviceKey, false);
    }

    public final String getDeviceSerialNo() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getString(serialNoKey, "");
    }

    public final void setSp7AutoLogin(boolean isAutoLogin) {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("is_sp7_account_auto_login", isAutoLogin);
        editor.commit();
    }

    public final long getDeviceId() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getLong(deviceIdKey, -1L);
    }

    public final String getDeviceName() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getString(deviceNameKey, "");
    }

    /**
     * Defaults to 1, unlike getLastRegMode, which defaults to 0.
     */
    public final int getRegMode() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getInt(regModeKey, 1);
    }

    public final String getDeviceIp() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getString(ipKey, "");
    }

    public final String getDdnsAddress() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getString(ddnsAddressKey, "");
    }

    public final String getDdnsMarker() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getString(ddnsMarkerKey, "");
    }

    public final int getDevicePort() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getInt(portKey, 0);
    }

    public final int getDdnsPort() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getInt(ddnsPortKey, 0);
    }

    public final String getDeviceUsername() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getString(usernameKey, "");
    }

    public final String getDevicePassword() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getString(passwordKey, "");
    }

    public final int getChannelCount() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getInt(channelCountKey, 0);
    }

    public final int getIpChannelCount() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getInt(ipChannelCountKey, 0);
    }

    public final int getZeroChannelCount() {
        SharedPreferences sp = context.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
        return sp.getInt(zeroChannelCountKey, 0);
    }

    /**
     * check_channel, start_live and real_play all default to true, so these switches read as on
     * until a setter stores false.
     */
    public final boolean isCheckChannel() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getBoolean("check_channel", true);
    }

    public final boolean isStartLive() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getBoolean("start_live", true);
    }

    public final boolean isRealPlay() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getBoolean("real_play", true);
    }

    public final String getSavedPassword() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getString("password", "");
    }

    /**
     * Removing the key makes getSavedPassword return the empty default.
     */
    public final void clearSavedPassword() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove("password");
        editor.commit();
    }

    public final boolean isSp7AutoLogin() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getBoolean("is_sp7_account_auto_login", false);
    }

    public final String getSp7Username() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sp.getString("sp7_account_username", "");
    }

    /**
     * Decrypts the stored value with the cipher from init; an empty stored value and a decrypt
     * failure both give an empty string.
     */
    public final String getSp7Password() {
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        String pwdCipher = sp.getString("sp7_account_password", "");
        String password = "";
        if (!TextUtils.isEmpty(pwdCipher)) {
            try {
                password = cipher.decrypt(pwdCipher);
            } catch (CryptoException e) {
                e.printStackTrace();
            }
        }
        return password;
    }

    /**
     * Computed once and cached in system_config. A missing or empty value asks Shipin7NetSDK,
     * passing the GlobalApplication instance rather than the stored context, so
     * GlobalApplication.onCreate must have run first. A null or empty result fails the same check,
     * so the next call asks again.
     */
    public final String getHardwareCode() {
        String code = "";
        SharedPreferences sp = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        code = sp.getString("hardware_code", "");
        if (code == null || "".equals(code)) {
            GlobalApplication application = GlobalApplication.getInstance();
            code = Shipin7NetSDK.getHarewareCode(application);

            Editor editor = sp.edit();
            editor.putString("hardware_code", code);
            editor.commit();
        }
        return code;
    }
}
