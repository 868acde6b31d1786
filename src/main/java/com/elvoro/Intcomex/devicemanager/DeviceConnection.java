/*
 * Represents one networked recorder: it keeps the connection settings, which are either a direct
 * address or a resolve-server host and domain. It logs in through HCNetSDK and rebuilds the
 * device's analog, IP and zero channel entries from what the device reports. login and
 * releaseLogin share the counter loginCount, so several callers can hold one SDK session: the
 * first successful login does the work, and later calls only add to the count. When releaseLogin
 * brings the count to zero, it hands the object to a DeviceDelayTask on a new thread. The channels
 * list is the main shared state: login, setChannels, reset and copyTo rewrite it, and
 * onlineChannels holds the entries whose isStored flag is set.
 */
package com.elvoro.Intcomex.devicemanager;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_IPPARACFG_V40;
import com.hikvision.netsdk.NET_DVR_NETCFG_V30;
import com.hikvision.netsdk.NET_DVR_RESOLVE_DEVICEINFO;
import com.hikvision.netsdk.NET_DVR_UPNP_NAT_STATE;
import com.hikvision.netsdk.NET_DVR_ZEROCHANCFG;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.MiscUtils;
import com.elvoro.Intcomex.util.ThreadContext;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One device's connection settings, SDK session and channel list; login, reset, releaseLogin and
 * the logout methods are synchronized on the instance.
 */
public final class DeviceConnection extends DeviceBase {
    /**
     * guards updates of the selected channel manager
     */
    private static Object lock = new Object();

    /**
     * client login type, 0 by default; 1 logs in by ip address, 0 or 2 through the resolve server
     */
    private int loginType = 0;
    /**
     * address used when the login type is 1
     */
    private String ipAddress = "";
    /**
     * device's port
     */
    private int port = 8000;

    /**
     * device's channel count
     */
    private int channelCount = 0;
    /**
     * device's first analog channel number
     */
    private int startChannel = 1;
    /**
     * device's ip channel total number
     */
    private int ipChannelTotal = 0;
    /**
     * device's first digital channel number
     */
    private int startDigitalChannel = 33;
    /**
     * 0-disable zero channel 1-enable zero channel
     */
    private int zeroChannelEnabled = 0;

    /**
     * Read and written only by setDeviceType and getDeviceType, separately from the inherited
     * deviceType field that the constructor sets.
     */
    private int deviceType2 = 1;
    /**
     * NET_DVR_GetDVRIPByResolveSvr_EX host, used when the login type is 0 or 2
     */
    private String resolveHost = "";
    /**
     * NET_DVR_GetDVRIPByResolveSvr_EX domain
     */
    private String resolveDomain = "";
    /**
     * NET_DVR_GetDVRIPByResolveSvr_EX host port
     */
    private int resolvePort = 80;

    /**
     * protocol type
     */
    private int protocolType;

    /**
     * device's http port
     */
    private int httpPort = -1;

    /**
     * device ip
     */
    private String deviceIp = "";

    /**
     * current login id, -1 when not logged in
     */
    private int loginId = -1;

    /**
     * database row id of the device, -1 until it is stored
     */
    private long deviceId = -1L;

    /**
     * device information structure 3.0
     */
    private NET_DVR_DEVICEINFO_V30 deviceInfo = new NET_DVR_DEVICEINFO_V30();

    /**
     * all channels of the device, filled after a successful login
     */
    private ArrayList channels = new ArrayList();

    /**
     * channels that are enabled
     */
    private ArrayList onlineChannels = new ArrayList();

    public DeviceConnection() {
        // Assigns the inherited deviceType field, not deviceType2, which setDeviceType and
        // getDeviceType use.
        deviceType = 0;
    }

    /**
     * Builds a new list on each call from a snapshot of channels, keeping entries with isStored
     * set; the onlineChannels field is refreshed only by login and setChannels and may differ.
     */
    public ArrayList getOnlineChannels() {
        ArrayList onlineChannels = new ArrayList();
        ArrayList allChannels = getChannelsCopy();
        for (CameraChannel channel : (ArrayList<CameraChannel>) allChannels) {
            if (channel.isStored) {
                onlineChannels.add(channel);
            }
        }
        return onlineChannels;
    }

    /**
     * Rebuilds the filtered list on every call only to take its size.
     */
    public int getOnlineChannelCount() {
        ArrayList onlineChannels = getOnlineChannels();
        return onlineChannels.size();
    }

    /**
     * ArrayList.clone is shallow: the list is new but holds the same CameraChannel objects, so
     * changes to an entry reach the device's own list.
     */
    public ArrayList getChannelsCopy() {
        return (ArrayList) channels.clone();
    }

    /**
     * device's alarm out number
     */
    private int alarmOutCount;

    /**
     * channel list
     */
    private ArrayList channelList;
    /**
     * the value represent if the device is in alarm state, default is 0.
     */
    private int alarmState = 0;
    /**
     * the device's alarm In number
     */
    private int alarmCount;
    /**
     * the device lastError
     */
    private int lastError = -1;

    /**
     * Stays -1 until a resolve or login attempt fails and stores the SDK error code.
     */
    public int getLastError() {
        return lastError;
    }

    /**
     * A list separate from channels, set only through setChannelList; it is null until that is
     * called.
     */
    public ArrayList getChannelList() {
        return channelList;
    }

    public int getAlarmOutCount() {
        return alarmOutCount;
    }

    /**
     * Stays -1 until refreshHttpPort or setHttpPort assigns a port.
     */
    public int getHttpPort() {
        return httpPort;
    }

    /**
     * Set during login, either from ipAddress for login type 1 or from the resolve server's
     * answer.
     */
    public String getDeviceIp() {
        return deviceIp;
    }


    /**
     * Decodes a NUL-terminated byte array with a charset chosen from the default locale.
     *
     * @param data
     * @return
     */
    static String decodeText(byte[] data) {
        // Returns null when trimToNul yields null.
        data = MiscUtils.trimToNul(data);
        if (data == null) {
            return null;
        }
        // Locale.equals needs an exact match, so a default locale of ja_JP does not equal
        // Locale.JAPANESE (language only) and falls through to GB2312.
        Locale lc = Locale.getDefault();
        try {
            if (lc.equals(Locale.TRADITIONAL_CHINESE)) {
                return new String(data, "BIG5").trim();
            } else if (lc.equals(Locale.JAPANESE)) {
                return new String(data, "JISX0208-1").trim();
            } else if (lc.equals(Locale.KOREAN)) {
                return new String(data, "EUC-KR").trim();
            }
            // 默认按照简体中文编码
            return new String(data, "GB2312").trim();
        } catch (UnsupportedEncodingException e) {
            // If the named charset is unavailable, the text is decoded with the platform default
            // charset below.
            e.printStackTrace();
        }
        return new String(data).trim();
    }


    /**
     * Decodes a NUL-terminated byte array as ASCII.
     *
     * @param data
     * @return
     */
    private static String decodeAscii(byte[] data) {
        // Cuts the string at the first NUL byte: for the bytes '1','0',0,'x' the length becomes 2
        // and the result is "10"; with no NUL, the whole array is used.
        int len = data.length;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) {
                len = i;
                break;
            }
        }
        String retStr = null;
        try {
            // Stays null if the ASCII charset is reported unsupported, because the exception is
            // swallowed.
            retStr = new String(data, 0, len, "ASCII");
        } catch (UnsupportedEncodingException e) {
        }
        return retStr;
    }

    /**
     * set device http port number
     */
    public void refreshHttpPort() {
        // login the device
        ConnectResult loginResult = this.login(false);
        // A failed login does not raise loginCount, so returning here without releaseLogin keeps
        // the count balanced; login(false) starts no channel name loader.
        if (ConnectResult.FAIL == loginResult) {
            return;
        }
        // port used when the UPnP mapping has no external port
        short defaultPort = 80;
        NET_DVR_NETCFG_V30 netCfg = new NET_DVR_NETCFG_V30();
        // If reading the network configuration fails, httpPort is left as it was, but the login is
        // still released below.
        if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(this.loginId,
                HCNetSDK.NET_DVR_GET_NETCFG_V30, 0, netCfg)) {
            int newHttpPort = 80;
            // A configured port of 0 is treated as the default 80.
            if (0 == netCfg.wHttpPortNo) {
                newHttpPort = 80;
            } else {

                newHttpPort = netCfg.wHttpPortNo;
            }
            // These are the addresses the device reports for its two Ethernet entries and PPPoE;
            // deviceIp is compared with them to tell whether it was reached directly.
            String ipv4 = new String(MiscUtils
                    .trimToNul(netCfg.struEtherNet[0].struDVRIP.sIpV4));
            String ipv6 = new String(MiscUtils
                    .trimToNul(netCfg.struEtherNet[1].struDVRIP.sIpV4));
            String pppopIp = new String(MiscUtils
                    .trimToNul(netCfg.struPPPoE.struPPPoEIP.sIpV4));
            // the device was reached through another address, so use the UPnP mapped port
            if (null == deviceIp
                    || (!deviceIp.equals(ipv4) && !deviceIp.equals(ipv6) && !deviceIp
                    .equals(pppopIp))) {
                NET_DVR_UPNP_NAT_STATE upnpState = new NET_DVR_UPNP_NAT_STATE();
                if (HCNetSDK.getInstance().NET_DVR_GetUpnpNatState(this.loginId,
                        upnpState)) {
                    // Only a mapping status of 3 replaces the configured port; any other status,
                    // or a failed UPnP query, keeps the port from the network configuration.
                    if (upnpState.strUpnpPort[0].dwStatus == 3) {
                        if (upnpState.strUpnpPort[0].wExternalPort != 0) {
                            newHttpPort = upnpState.strUpnpPort[0].wExternalPort;
                        } else {
                            newHttpPort = defaultPort;
                        }
                    }
                }
            }
            String msg = "DeviceInfo4500 之前的HTTP PORT : " + httpPort + " 新的HTTP PORT： " + newHttpPort;
            LogUtil.noOpB();
            // The device is written to the database only when the port really changed.
            if (httpPort != newHttpPort) {
                httpPort = newHttpPort;
                // store to database
                GlobalApplication.getInstance().getDataAccess()
                        .saveDevice(this);
            }
        }
        // Balances the login above; if this drops the count to zero, a delayed logout task is
        // started.
        this.releaseLogin();
    }

    protected String password = null;

    public String getPassword() {
        return this.password;
    }

    /**
     * number of users currently holding the login
     */
    private int loginCount = 0;

    /**
     * Returns READY when a session is already held, SUCC after a fresh login that rebuilt the
     * channels, and FAIL when resolving or login failed; only READY and SUCC raise loginCount, so
     * only those must be matched by releaseLogin.
     */
    public synchronized ConnectResult login(boolean isLogin) {
        // Another holder joins the existing session; no SDK call is made.
        if (loginCount != 0) {
            loginCount++;
            String msg = this.name + " 登陆计数： " + loginCount;
            LogUtil.noOpB();
            return ConnectResult.READY;
        }
        // A session can still be open with a count of zero between releaseLogin and the delayed
        // logout; counting it again makes logoutAfterDelay leave it open.
        if (this.loginId >= 0) {
            loginCount++;
            return ConnectResult.READY;
        }
        ConnectResult result;
        // Starts true, so login type 1, and any type other than 0, 1 or 2, go straight to the SDK
        // login; for other types deviceIp keeps its previous value.
        boolean resolved = true;
        // login device
        if (1 == this.loginType) {
            deviceIp = this.ipAddress;
        } else if ((this.loginType == 0) || (2 == this.loginType)) {
            String strIP = this.resolveHost;
            NET_DVR_RESOLVE_DEVICEINFO strDevInfo = new NET_DVR_RESOLVE_DEVICEINFO();
            // try the domain in both argument positions of the resolve request
            if (!HCNetSDK.getInstance().NET_DVR_GetDVRIPByResolveSvr_EX(strIP,
                    (short) this.resolvePort, resolveDomain,
                    (short) resolveDomain.length(), null, (short) 0,
                    strDevInfo)) {
                if (!HCNetSDK.getInstance().NET_DVR_GetDVRIPByResolveSvr_EX(
                        strIP, (short) this.resolvePort, "", (short) 0,
                        resolveDomain, (short) resolveDomain.length(),
                        strDevInfo)) {
                    resolved = false;
                    // Only the error of the second attempt is kept.
                    lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
                } else {
                    resolved = true;
                    deviceIp = decodeAscii(strDevInfo.sGetIP);
                    this.port = strDevInfo.dwPort;
                }
            } else {
                resolved = true;
                deviceIp = decodeAscii(strDevInfo.sGetIP);
                this.port = strDevInfo.dwPort;
            }
            if (!resolved) {
                // Marks the device offline on a resolve failure, before any login is tried.
                this.setOnline(false);
            }
        }

        if (!resolved) {
            result = ConnectResult.FAIL;
        } else {
            // A fresh structure each attempt, so values from an earlier session are not mixed into
            // this one.
            deviceInfo = new NET_DVR_DEVICEINFO_V30();
            this.loginId = HCNetSDK.getInstance().NET_DVR_Login_V30(this.deviceIp,
                    this.port, info, this.password, deviceInfo);

            // if login successfully,
            if (-1 != this.loginId) {
                this.setOnline(true);
                this.alarmOutCount = deviceInfo.byAlarmOutPortNum;
                // The serial number is refreshed from the device on every fresh login.
                this.serial = new String(MiscUtils.trimToNul(deviceInfo.sSerialNumber));
                String msg = "DeviceInfo4500 mSerialNo: " + this.serial;
                LogUtil.noOpB();
                int channelNums = deviceInfo.byChanNum;

                // Taken before the loop, so only entries that existed before this login are
                // reused; entries appended in the loop are not revisited.
                final int channelListLen = channels.size();

                // analog channels: reuse existing entries, add the missing ones
                for (int i = 0; i < channelNums; i++) {
                    // Existing entries are re-tagged as analog (type 1) and marked stored; new
                    // ones are created stored. With byStartChan 1 and 4 channels, the numbers are
                    // 1 to 4 and the names "01" to "04".
                    if (i < channelListLen) {
                        CameraChannel original = (CameraChannel) channels.get(i);
                        original.channelType = 1;
                        original.channelNo = deviceInfo.byStartChan + i;
                        original.deviceId = this.deviceId;
                        original.setDeviceInfo(this);
                        original.isStored = true;
                    } else {
                        String analogCNameString = String.format("%02d", (i + 1));
                        int chanNo = i + deviceInfo.byStartChan;
                        CameraChannel channel = new CameraChannel(deviceId,
                                analogCNameString, 1, chanNo, true);
                        channel.setDeviceInfo(this);
                        channels.add(channel);
                    }
                }
                this.startChannel = deviceInfo.byStartChan;
                this.channelCount = deviceInfo.byChanNum;
                // get analog, digit\ip channel count
                int analogChannelTemp = deviceInfo.byChanNum;
                // The IP channel count is split into a low and a high byte: byIPChanNum 32 and
                // byHighDChanNum 1 give 32 + 256 = 288.
                int ipChannelTemp = deviceInfo.byIPChanNum
                        + 256 * deviceInfo.byHighDChanNum;

                // The channel enable flags are requested in pages of 64; these steps are a ceiling
                // division, for example 288 gives 4 full pages plus 32 left, so 5 pages, and 4
                // analog channels give 1 page.
                int analogRemainder = analogChannelTemp % 64;
                int ipRemainder = ipChannelTemp % 64;

                int analogActuallyHasCircleTimes = analogChannelTemp / 64;
                int ipActuallyHasCircleTimes = ipChannelTemp / 64;

                int analogPracticalCircles = 0;
                int ipPracticalCircles = 0;

                if (analogRemainder == 0) {
                    analogPracticalCircles = analogActuallyHasCircleTimes;
                } else {
                    analogPracticalCircles = analogActuallyHasCircleTimes + 1;
                }
                if (ipRemainder == 0) {
                    ipPracticalCircles = ipActuallyHasCircleTimes;
                } else {
                    ipPracticalCircles = ipActuallyHasCircleTimes + 1;
                }

                // Enough pages to cover whichever channel kind needs more of them.
                int requestCircles = 0;
                if (analogPracticalCircles < ipPracticalCircles) {
                    requestCircles = ipPracticalCircles;
                } else {
                    requestCircles = analogPracticalCircles;
                }
                // Page i is requested by passing i as the channel group argument of the
                // configuration call.
                for (int i = 0; i < requestCircles; i++) {
                    NET_DVR_IPPARACFG_V40 dvrIPPARACFGV40 = new NET_DVR_IPPARACFG_V40();
                    if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(loginId,
                            HCNetSDK.NET_DVR_GET_IPPARACFG_V40, i,
                            dvrIPPARACFGV40)) {
                        // The last page of a kind covers only its remainder: for 288 IP channels,
                        // page 4 reads 32 entries.
                        int requestAnalogCount = 64;
                        if ((analogRemainder != 0)
                                && (i == analogPracticalCircles - 1)) {
                            requestAnalogCount = analogRemainder;
                        }
                        // Analog pages exist only while i is below the analog page count; index
                        // i*64+j is within channels because the loop above made the list at least
                        // byChanNum long.
                        for (int j = 0; (i < analogPracticalCircles)
                                && (j < requestAnalogCount); j++) {
                            CameraChannel analogCamera = ((CameraChannel) channels
                                    .get(i * 64 + j));
                            // A zero enable flag marks the channel as not stored, which keeps it
                            // out of onlineChannels.
                            boolean state = (dvrIPPARACFGV40.byAnalogChanEnable[j] != 0);
                            analogCamera.isStored = state;
                        }
                        // Snapshot of the size after the analog pass, to decide below whether an
                        // IP entry already exists.
                        int channelListLen_2 = channels.size();
                        int requestIpCount = 64;
                        if ((ipRemainder != 0) && (i == ipPracticalCircles - 1)) {
                            requestIpCount = ipRemainder;
                        }
                        for (int j = 0; (i < ipPracticalCircles)
                                && (j < requestIpCount); j++) {
                            // reuse an existing entry if there is one, else add a new channel
                            if ((i * 64 + j + deviceInfo.byChanNum) < channelListLen_2) {
                                CameraChannel ipcamera = (CameraChannel) channels
                                        .get((i * 64 + j + deviceInfo.byChanNum));
                                // Type 0 marks an IP channel.
                                ipcamera.channelType = 0;
                                ipcamera.channelNo = deviceInfo.byStartDChan + j
                                        + i * 64;
                                ipcamera.deviceId = this.deviceId;
                                ipcamera.setDeviceInfo(this);
                                boolean state = (dvrIPPARACFGV40.struIPChanInfo[j].byEnable != 0);
                                ipcamera.isStored = state;
                            } else {
                                // IP channel names are numbered from "01" on their own,
                                // independent of the analog names.
                                String strCNameString = String.format("%02d",
                                        (i * 64 + j + 1));
                                boolean state = (dvrIPPARACFGV40.struIPChanInfo[j].byEnable != 0);
                                int deviceChanNo = deviceInfo.byStartDChan + i * 64
                                        + j;

                                CameraChannel chan = new CameraChannel(deviceId,
                                        strCNameString, 0, deviceChanNo, state);
                                chan.setDeviceInfo(this);
                                channels.add(chan);
                            }
                        }
                    }
                    // Assigned inside the page loop, so with zero pages the totals keep their
                    // previous values. If a page request fails, that page's IP entries are neither
                    // updated nor added, but the totals are still set.
                    this.ipChannelTotal = 256 * deviceInfo.byHighDChanNum
                            + deviceInfo.byIPChanNum;
                    this.startDigitalChannel = deviceInfo.byStartDChan;
                }
                //如果零通道号存在
                if (deviceInfo.byZeroChanNum > 0) {
                    boolean state = true;
                    NET_DVR_ZEROCHANCFG struZeroCfg = new NET_DVR_ZEROCHANCFG();
                    // state stays true when this configuration request fails.
                    if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(loginId,
                            1102, 1, struZeroCfg)) {

                        if (struZeroCfg.byEnable != 0) {
                            state = true;
                        } else {
                            state = false;
                        }
                    }
                    final int channelListLen_3 = channels.size();
                    // the zero channel follows the analog and ip channels; append it if missing
                    if ((channelNums + ipChannelTotal) < channelListLen_3) {
                        final int index = (channelNums + ipChannelTotal);
                        CameraChannel zeroChannel = (CameraChannel) channels
                                .get(index);
                        zeroChannel.channelType = 3;
                        // Type 3 with channel number 1 marks the zero channel; its quality level
                        // is reset to 0.
                        zeroChannel.channelNo = 1;
                        zeroChannel.deviceId = this.deviceId;
                        zeroChannel.setDeviceInfo(this);
                        zeroChannel.isStored = state;
                        zeroChannel.channelName = GlobalApplication.getInstance()
                                .getResources()
                                .getString(R.string.kZeroChannel);
                        zeroChannel.qualityLevel = 0;
                    } else {
                        CameraChannel zeroChannel = new CameraChannel(deviceId,
                                GlobalApplication.getInstance().getResources()
                                        .getString(R.string.kZeroChannel), 3, 1,
                                state);
                        zeroChannel.setDeviceInfo(this);
                        zeroChannel.qualityLevel = 0;
                        channels.add(zeroChannel);
                    }
                    // Set whenever the device reports a zero channel, whatever the enable flag
                    // was.
                    this.zeroChannelEnabled = 1;
                }
                // rebuild the online channel list from the enabled channels
                ArrayList usedChannels = new ArrayList();
                ArrayList allChannels = channels;
                for (CameraChannel channel : (ArrayList<CameraChannel>) allChannels) {
                    if (channel.isStored) {
                        usedChannels.add(channel);
                    }
                }
                onlineChannels.clear();
                if (usedChannels.size() > 0) {
                    onlineChannels.addAll(usedChannels);
                }
                // The count rises only on a successful fresh login, pairing it with the
                // releaseLogin that callers make.
                loginCount++;
                String countMsg = this.name + " 登陆计数： " + loginCount;
                LogUtil.noOpB();
                result = ConnectResult.SUCC;
            } else {
                this.setOnline(false);
                // The error code is kept both on the device and in the calling thread's
                // ThreadContext slot.
                this.lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
                ThreadContext.getInstance().threadLocal.set(HCNetSDK.getInstance().NET_DVR_GetLastError());
                result = ConnectResult.FAIL;
            }
        }
        // keep at least one channel when the login failed
        if (channels.size() <= 0) {
            if (ConnectResult.FAIL == result) {
                String analogCNameString = String.format("%02d", 1);
                CameraChannel channel = new CameraChannel(deviceId,
                        analogCNameString, 1, deviceInfo.byStartChan + 1,
                        true);
                channel.setDeviceInfo(this);
                this.startChannel = 1;
                channels.add(channel);
                this.onlineChannels.add(channel);
                DeviceManager.getInstance().isStored(this);
                DeviceManager.getInstance().persistDevice(this);
            }
        }
        if (ConnectResult.SUCC == result) {
            // login is synchronized per instance; this static lock makes the call into the shared
            // SelectedChannelManager run for only one device at a time.
            synchronized (lock) {
                SelectedChannelManager.getInstance()
                        .removeUnmatchedChannels(this);
            }
        }

        if (ConnectResult.SUCC == result) {
            if (isLogin) {
                // load the channel names
                new ChannelNameLoader(this, (byte) 0).start();
            }
        }
        return result;
    }

    /**
     * Clears the identity and channel lists but neither logs out nor touches loginId or
     * loginCount.
     */
    public synchronized void reset() {
        // setDeviceId also stamps -1 on each current channel before the lists are cleared.
        this.setDeviceId(-1L);
        this.channelCount = 0;
        this.ipChannelTotal = 0;
        this.zeroChannelEnabled = 0;
        if (this.channels != null) {
            this.channels.clear();
        }
        if (this.onlineChannels != null) {
            this.onlineChannels.clear();
        }
        this.setOnline(false);
    }


    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * The copy is shallow, so setting deviceId on its entries updates the device's own channels.
     */
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
        ArrayList chnList = this.getChannelsCopy();
        for (CameraChannel chn : (ArrayList<CameraChannel>) chnList) {
            chn.deviceId = this.deviceId;
        }
    }

    RefreshCallback listener;


    public void setListener(RefreshCallback listener) {
        this.listener = listener;
    }


    /**
     * Copies settings and counts, and gives dest a shallow copy of the channel list that shares
     * the CameraChannel objects; loginId, loginCount, deviceIp and deviceInfo are not copied.
     */
    public void copyTo(DeviceConnection dest) {
        dest.serial = this.serial;
        dest.setDeviceId(this.deviceId);
        dest.name = this.name;
        dest.loginType = this.loginType;
        dest.ipAddress = this.ipAddress;
        dest.resolveHost = this.resolveHost;
        dest.resolveDomain = this.resolveDomain;
        dest.port = this.port;
        dest.resolvePort = this.resolvePort;
        dest.setOnline(this.online);
        dest.info = this.info;
        dest.password = this.password;
        dest.channelCount = this.channelCount;
        dest.ipChannelTotal = this.ipChannelTotal;
        dest.zeroChannelEnabled = this.zeroChannelEnabled;
        dest.httpPort = this.httpPort;
        dest.setChannels(this.getChannelsCopy());
        dest.lastError = this.lastError;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }


    /**
     * Adopts the passed list itself, not a copy, and rebuilds onlineChannels from its stored
     * entries. The argument must be a different list object from the current one, because the
     * current list is cleared first.
     */
    public void setChannels(ArrayList channels) {
        this.channels.clear();
        this.onlineChannels.clear();
        this.channels = channels;
        for (CameraChannel channel : (ArrayList<CameraChannel>) this.channels) {
            if (channel.isStored) {
                onlineChannels.add(channel);
            }
        }

    }


    /**
     * Determine whether same device
     *
     * @param object
     * @return
     */
    public boolean isSameDevice(Object object) {
        // Two entries are the same device when they use the same login type and the same address:
        // ip and port for type 1, or resolve host, domain and port for any other type; name,
        // password and serial are ignored.
        if (object == this) {
            return true;
        }
        if (object instanceof DeviceConnection) {
            DeviceConnection dv = (DeviceConnection) object;
            if (dv.loginType == loginType) {
                if (1 == this.loginType) {
                    if (this.ipAddress.equals(dv.ipAddress)
                            && this.port == dv.port) {
                        return true;
                    }
                } else {
                    if (this.resolveHost.equals(dv.resolveHost)
                            && this.resolveDomain.equals(dv.resolveDomain)
                            && this.resolvePort == dv.resolvePort) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public long getLastUpdate() {
        // Returns the database row id, -1 until the device is stored.
        return deviceId;
    }


    public void setPort(int port) {
        this.port = port;
    }


    /**
     * Unlike copyTo, leaves serial, deviceId and channels untouched and sets online directly
     * rather than through setOnline.
     */
    public void copyFrom(DeviceConnection source) {
        this.name = source.name;
        this.loginType = source.loginType;
        this.ipAddress = source.ipAddress;
        this.resolveHost = source.resolveHost;
        this.resolveDomain = source.resolveDomain;
        this.port = source.port;
        this.resolvePort = source.resolvePort;
        this.online = source.isOnline();
        this.info = source.info;
        this.password = source.password;
        this.channelCount = source.channelCount;
        this.ipChannelTotal = source.ipChannelTotal;
        this.zeroChannelEnabled = source.zeroChannelEnabled;
        this.httpPort = source.httpPort;
        this.lastError = source.lastError;
    }


    public void setResolveDomain(String resolveDomain) {
        this.resolveDomain = resolveDomain;
    }


    public void setChannelList(ArrayList channelList) {
        this.channelList = channelList;
    }

    @Override
    public String getName() {
        return this.name;
    }


    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }


    @Override
    public void setSerial(String serial) {
        this.serial = serial;
    }


    public String getResolveDomain() {
        return resolveDomain;
    }


    public void setStartChannel(int startChannel) {
        this.startChannel = startChannel;
    }


    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }


    @Override
    public String getSerial() {
        return this.serial;
    }


    public void setIpChannelTotal(int ipChannelTotal) {
        this.ipChannelTotal = ipChannelTotal;
    }


    @Override
    public void setInfo(String info) {
        this.info = info;
    }


    public int getLoginType() {
        return this.loginType;
    }


    public void setStartDigitalChannel(int startDigitalChannel) {
        this.startDigitalChannel = startDigitalChannel;
    }


    public void setResolveHost(String resolveHost) {
        this.resolveHost = resolveHost;
    }


    public String getIpAddress() {
        return this.ipAddress;
    }


    public void setZeroChannelEnabled(int zeroChannelEnabled) {
        this.zeroChannelEnabled = zeroChannelEnabled;
    }


    public void setPassword(String password) {
        this.password = password;
    }


    public int getPort() {
        return this.port;
    }


    public void setDeviceType(int deviceType) {
        // Writes deviceType2, not the inherited deviceType field set in the constructor.
        this.deviceType2 = deviceType;
    }


    @Override
    public String getInfo() {
        return this.info;
    }


    public void setResolvePort(int resolvePort) {
        this.resolvePort = resolvePort;
    }


    public int getChannelCount() {
        return this.channelCount;
    }


    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }


    public int getStartChannel() {
        return startChannel;
    }


    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }


    public int getIpChannelTotal() {
        return this.ipChannelTotal;
    }


    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }


    public int getStartDigitalChannel() {
        return this.startDigitalChannel;
    }


    public void setHttpPort(int port) {
        this.httpPort = port;
    }


    public int getZeroChannelEnabled() {
        return this.zeroChannelEnabled;
    }


    public int getDeviceType() {
        return this.deviceType2;
    }


    public String getResolveHost() {
        return this.resolveHost;
    }


    public int getResolvePort() {
        return this.resolvePort;
    }


    public int getProtocolType() {
        return this.protocolType;
    }


    public int getAlarmState() {
        return this.alarmState;
    }

    /**
     * Releases one login; when no one holds the login any more, the logout runs on a separate thread.
     */
    public synchronized void releaseLogin() {
        // Extra calls at a count of zero only log a message, so the count never goes below zero.
        if (loginCount > 0) {
            loginCount--;
            if (0 == loginCount) {
                // The logout is handed to a DeviceDelayTask on a new thread instead of being done
                // here.
                new Thread(new DeviceDelayTask(this)).start();
            } else {
                String msg = "还不能登出  " + this.name + " 登陆计数：" + loginCount;
                LogUtil.noOpB();
            }
        } else {
            String msg = "准备登出时，计数不正确，大于0。 mLoginCount "
                    + loginCount;
            LogUtil.noOpB();
        }
    }

    /**
     * logout after delay, only if no one holds the login
     */
    public synchronized void logoutAfterDelay() {
        // A login between releaseLogin and this call raises the count, so the session is kept.
        if (loginCount == 0) {
            if (this.loginId >= 0) {
                String msg = "logoutAfterDelay() 正执行登出操作" + this.name + " 登陆计数："
                        + loginCount;
                LogUtil.noOpB();
                HCNetSDK.getInstance().NET_DVR_Logout_V30(this.loginId);
                this.loginCount = 0;
                this.loginId = -1;
            }
        }

    }

    /**
     * logout immediately
     */
    public synchronized void logoutImmediately() {
        // Logs out regardless of the count and zeroes it, so later releaseLogin calls from earlier
        // holders fall into the zero-count branch.
        if (this.loginId >= 0) {
            String msg = "logoutImmediately() 正执行登出操作" + this.name + " 登陆计数："
                    + loginCount;
            LogUtil.noOpB();
            HCNetSDK.getInstance().NET_DVR_Logout_V30(this.loginId);
            this.loginCount = 0;
            this.loginId = -1;
        }

    }


    /**
     * -1 when no session is held.
     */
    public int getLoginId() {
        return this.loginId;
    }


}
