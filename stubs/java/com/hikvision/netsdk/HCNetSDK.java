// A plain stand-in for the device SDK (the network client library of DVRs, NVRs and IP cameras). It speaks no
// protocol: it simulates the devices listed in the class-path file simulated-devices.txt (stubs/resources, which
// describes its columns) and acts on their state in memory: login and logout, the channel, network and
// compression configs, live view, recording search and playback by time, PTZ and presets, alarm outputs and voice
// talk. Each device's HTTP interface (the PSIA httpHost resource that alarm registration PUTs to) is served on
// loopback at its HTTP port from its first login; it answers statusCode 1 and keeps the body (GET gives it back).
// Only the members that the app calls are here, and simulatedDevices(), which the LAN discovery stand-in
// (com.hikvision.sadp.Sadp) reads too. A login or resolve before NET_DVR_Init fails with error 3.
//
// Last error, kept per calling thread: 1 wrong user or password, 3 not initialised, 4 no such channel, 7 cannot
// connect (no listed device at address:port), 17 bad parameter or handle, 23 not supported, 29 the device's voice
// talk is already open, 96 the resolve service knows no such name, 1001 no recording in the range.
// Exception callback: a logout that ends open sessions reports each (32789 live view, 32784 playback, 32769 voice).
// Recordings: every channel but the zero channel records each hour from hh:00:00 to hh:50:00, up to now, as the
// cloud cameras do (com.hik.CASClient.CloudStream.recordings gives them).
//
// Stream data, handed to RealPlayCallBack / PlaybackCallBack from the stream's own thread (numbers big-endian):
//   type 1, once, 40 bytes: "SIMV", int version 1, int width, int height, int frames per second,
//                           int kind (0 live, 1 playback), long start ms, long end ms (live: 0)
//   type 2, one per frame:  "SIMF", long frame time (ms since 1970), int n, then n bytes: a JPEG, width x height
// The picture is an eighth of the stream's resolution. Live view sends frames at the stream's frame rate (at most
// 5 a second) until stopped; playback sends the recorded frames of the asked range at the same pace, skipping the
// gaps between recordings, and pauses and resumes on control codes 3 and 4.
//
// Compression ability (NET_DVR_GetXMLAbility type 8) and config: resolution codes 0 176*144, 1 352*288, 2 640*480,
// 3 704*576, 4 1280*720, 5 1920*1080; frame rates in frames per second, bitrates in kbit/s:
//   <AudioVideoCompressInfo><VideoChannelNumber>N</VideoChannelNumber>
//   <MainStream><Resolution index="4" name="1280*720"><FrameRates>1,2,..,25</FrameRates>
//   <Bitrates>128,..,8192</Bitrates></Resolution>...</MainStream><SubStream>...</SubStream></AudioVideoCompressInfo>
package com.hikvision.netsdk;

import android.graphics.Bitmap;

import com.hik.CASClient.CloudStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every call from device state held in memory behind this object's lock, and never waits on
 * a network. Each live view, playback and voice talk runs on its own daemon thread, which calls
 * back outside that lock.
 */
public class HCNetSDK {
    public static final int NET_DVR_GET_NETCFG_V30 = 1000;
    public static final int NET_DVR_GET_IPPARACFG_V40 = 1062;

    // config commands that the app passes as numbers
    private static final int GET_PICCFG = 1002;
    private static final int GET_COMPRESSCFG = 1040;
    private static final int SET_COMPRESSCFG = 1041;
    private static final int GET_ZEROCHANCFG = 1102;
    private static final int ABILITY_COMPRESS = 8;

    private static final int ERR_PASSWORD = 1;
    private static final int ERR_NOT_INIT = 3;
    private static final int ERR_CHANNEL = 4;
    private static final int ERR_CONNECT = 7;
    private static final int ERR_PARAMETER = 17;
    private static final int ERR_NOT_SUPPORT = 23;
    private static final int ERR_VOICE_OPEN = 29;
    private static final int ERR_NOT_RESOLVED = 96;
    private static final int ERR_NO_RECORDING = 1001;

    // results of NET_DVR_FindNextFile_V30
    private static final int FIND_FOUND = 1000;
    private static final int FIND_NONE = 1001;
    private static final int FIND_SEARCHING = 1002;
    private static final int FIND_END = 1003;

    private static final int EXCEPTION_VOICE = 32769;
    private static final int EXCEPTION_PLAYBACK = 32784;
    private static final int EXCEPTION_PREVIEW = 32789;

    private static final int[][] RESOLUTIONS = { { 176, 144 }, { 352, 288 }, { 640, 480 }, { 704, 576 },
            { 1280, 720 }, { 1920, 1080 } };
    private static final int[] MAIN_RESOLUTIONS = { 1, 3, 4, 5 };
    private static final int[] SUB_RESOLUTIONS = { 0, 1, 2 };
    private static final int[] FRAME_RATES = { 1, 2, 4, 6, 8, 10, 12, 15, 16, 18, 20, 22, 25 };
    private static final int[] MAIN_BITRATES = { 128, 256, 384, 512, 768, 1024, 1536, 2048, 3072, 4096, 6144, 8192 };
    private static final int[] SUB_BITRATES = { 32, 48, 64, 96, 128, 160, 192, 256, 384, 512, 768, 1024 };
    /** a new channel's streams: main resolution, frame rate, bitrate, then the same for the sub stream */
    private static final int[] DEFAULT_COMPRESSION = { 4, 25, 2048, 1, 15, 512 };
    private static final int ZERO_CHANNEL_RESOLUTION = 3;
    private static final int AUDIO_ENCODING = 1;
    private static final int MAX_FRAMES_PER_SECOND = 5;
    private static final int[] COLOURS = { 0xFF3A6EA5, 0xFF4E9A06, 0xFFA5463A, 0xFF8F5AA5, 0xFFC4A000, 0xFF2E8B8B,
            0xFF9A6E06, 0xFF5A5A8F };

    private static HCNetSDK instance;

    private final ThreadLocal<Integer> lastError = new ThreadLocal<Integer>();
    private List<Device> devices;
    private boolean initialized;
    private int connectTime = 5000;
    private ExceptionCallBack exceptionCallBack;
    private volatile File logFile;
    private final Map<Integer, Login> logins = new HashMap<Integer, Login>();
    private final Map<Integer, Stream> liveViews = new HashMap<Integer, Stream>();
    private final Map<Integer, Stream> playbacks = new HashMap<Integer, Stream>();
    private final Map<Integer, Voice> voices = new HashMap<Integer, Voice>();
    private final Map<Integer, Search> searches = new HashMap<Integer, Search>();
    private int nextLogin;
    private int nextHandle;

    public static synchronized HCNetSDK getInstance() {
        if (instance == null) {
            instance = new HCNetSDK();
        }
        return instance;
    }

    // ---- SDK set-up

    public synchronized boolean NET_DVR_Init() {
        begin();
        initialized = true;
        log("init");
        return true;
    }

    /** Ends every session and login quietly; the devices keep their state. */
    public boolean NET_DVR_Cleanup() {
        List<Stream> streams = new ArrayList<Stream>();
        List<Voice> talks = new ArrayList<Voice>();
        synchronized (this) {
            begin();
            streams.addAll(liveViews.values());
            streams.addAll(playbacks.values());
            talks.addAll(voices.values());
            for (Voice voice : talks) {
                voice.login.device.voiceOpen = false;
            }
            liveViews.clear();
            playbacks.clear();
            voices.clear();
            searches.clear();
            logins.clear();
            initialized = false;
            log("cleanup");
        }
        for (Stream stream : streams) {
            stream.stop();
        }
        for (Voice voice : talks) {
            voice.close();
        }
        return true;
    }

    /**
     * Always 1 in this stub, unlike the SDK, which returns its packed main and sub version number.
     */
    public int NET_DVR_GetSDKVersion() {
        return 1;
    }

    /** The simulated devices' abilities are built in, so there is nothing to load. */
    public synchronized boolean NET_DVR_SetSimAbilityPath(String abilityPath, String workPath) {
        begin();
        return true;
    }

    public synchronized boolean NET_DVR_SetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG config) {
        // The config's fields are ignored here, unlike the SDK, which applies them; any non-null
        // config succeeds.
        begin();
        return config != null || fail(ERR_PARAMETER, "local config");
    }

    public synchronized boolean NET_DVR_SetConnectTime(int milliseconds) {
        begin();
        // In this stub the time only appears in the login failure log, because no connection is
        // attempted. The SDK uses it as the connection timeout.
        connectTime = milliseconds;
        return true;
    }

    /** Level 0 stops the log; a higher level writes each login, logout and error to directory/netsdk.log. */
    public synchronized boolean NET_DVR_SetLogToFile(int level, String directory, boolean autoDelete) {
        // autoDelete is ignored in this stub, unlike the SDK, where it asks for old log files to
        // be deleted.
        begin();
        if (level <= 0) {
            logFile = null;
            return true;
        }
        File dir = new File(directory);
        dir.mkdirs();
        logFile = new File(dir, "netsdk.log");
        log("log level " + level);
        return true;
    }

    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        begin();
        exceptionCallBack = callBack;
        return true;
    }

    public int NET_DVR_GetLastError() {
        Integer error = lastError.get();
        return error == null ? 0 : error.intValue();
    }

    // ---- login

    public synchronized int NET_DVR_Login_V30(String address, int port, String user, String password,
            NET_DVR_DEVICEINFO_V30 info) {
        begin();
        if (!initialized) {
            return failHandle(ERR_NOT_INIT, "login");
        }
        Device device = find(address, port);
        if (device == null) {
            return failHandle(ERR_CONNECT, "login " + address + ":" + port + ", no answer in " + connectTime + " ms");
        }
        if (!device.user.equals(user) || !device.password.equals(password)) {
            return failHandle(ERR_PASSWORD, "login " + address + ":" + port + " as " + user);
        }
        Login login = new Login(nextLogin++, device);
        logins.put(login.id, login);
        if (info != null) {
            putText(info.sSerialNumber, device.serial);
            info.byAlarmOutPortNum = (byte) device.alarmOut;
            info.byChanNum = (byte) device.analog;
            info.byStartChan = 1;
            info.byIPChanNum = (byte) (device.ip % 256);
            info.byHighDChanNum = (byte) (device.ip / 256);
            info.byStartDChan = (byte) device.firstIpChannel();
            info.byZeroChanNum = (byte) device.zero;
        }
        serveHttp(device);
        log("login " + login.id + " " + address + ":" + port);
        return login.id;
    }

    /** Ends the login's sessions; each live view, playback and voice talk so ended is reported as an exception. */
    public boolean NET_DVR_Logout_V30(int userId) {
        List<Stream> streams = new ArrayList<Stream>();
        List<Voice> talks = new ArrayList<Voice>();
        List<int[]> events = new ArrayList<int[]>();
        ExceptionCallBack callBack;
        synchronized (this) {
            begin();
            Login login = logins.remove(userId);
            if (login == null) {
                return fail(ERR_PARAMETER, "logout " + userId);
            }
            takeSessions(liveViews, login, streams, events, EXCEPTION_PREVIEW);
            takeSessions(playbacks, login, streams, events, EXCEPTION_PLAYBACK);
            for (Iterator<Voice> it = voices.values().iterator(); it.hasNext();) {
                Voice voice = it.next();
                if (voice.login == login) {
                    it.remove();
                    login.device.voiceOpen = false;
                    talks.add(voice);
                    events.add(new int[] { EXCEPTION_VOICE, userId, voice.handle });
                }
            }
            for (Iterator<Search> it = searches.values().iterator(); it.hasNext();) {
                if (it.next().login == login) {
                    it.remove();
                }
            }
            callBack = exceptionCallBack;
            log("logout " + userId);
        }
        for (Stream stream : streams) {
            stream.stop();
        }
        for (Voice voice : talks) {
            voice.close();
        }
        report(callBack, events);
        return true;
    }

    private static void takeSessions(Map<Integer, Stream> sessions, Login login, List<Stream> taken,
            List<int[]> events, int exceptionType) {
        for (Iterator<Stream> it = sessions.values().iterator(); it.hasNext();) {
            Stream stream = it.next();
            if (stream.login == login) {
                it.remove();
                taken.add(stream);
                events.add(new int[] { exceptionType, login.id, stream.handle });
            }
        }
    }

    /** The resolve (DDNS) service knows each device by its ddns-name and by its serial. */
    public synchronized boolean NET_DVR_GetDVRIPByResolveSvr_EX(String server, short serverPort, String name,
            short nameLength, String serial, short serialLength, NET_DVR_RESOLVE_DEVICEINFO info) {
        begin();
        if (!initialized) {
            return fail(ERR_NOT_INIT, "resolve");
        }
        for (Device device : devices()) {
            if ((name != null && name.length() > 0 && name.equals(device.name))
                    || (serial != null && serial.length() > 0 && serial.equals(device.serial))) {
                putText(info.sGetIP, device.address);
                info.dwPort = device.port;
                return true;
            }
        }
        return fail(ERR_NOT_RESOLVED, "resolve " + name + " / " + serial + " at " + server + ":" + serverPort);
    }

    // ---- configs

    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, Object config) {
        begin();
        Login login = logins.get(userId);
        if (login == null || config == null) {
            return fail(ERR_PARAMETER, "get config " + command);
        }
        Device device = login.device;
        if (command == NET_DVR_GET_NETCFG_V30 && config instanceof NET_DVR_NETCFG_V30) {
            NET_DVR_NETCFG_V30 net = (NET_DVR_NETCFG_V30) config;
            // Only the two Ethernet IPv4 addresses, the PPPoE address and the HTTP port are
            // filled. Every other field keeps what the caller put there, unlike the SDK, which
            // fills the whole structure.
            putText(net.struEtherNet[0].struDVRIP.sIpV4, device.address);
            putText(net.struEtherNet[1].struDVRIP.sIpV4, "0.0.0.0");
            putText(net.struPPPoE.struPPPoEIP.sIpV4, "0.0.0.0");
            net.wHttpPortNo = (short) device.httpPort;
            return true;
        }
        if (command == NET_DVR_GET_IPPARACFG_V40 && config instanceof NET_DVR_IPPARACFG_V40) {
            // channel is the block: block 1 holds analog and IP channels 65 to 128
            NET_DVR_IPPARACFG_V40 channels = (NET_DVR_IPPARACFG_V40) config;
            int first = channel * 64;
            for (int i = 0; i < 64; i++) {
                channels.byAnalogChanEnable[i] = (byte) (first + i < device.analog ? 1 : 0);
                channels.struIPChanInfo[i].byEnable = (byte) (first + i < device.ip ? 1 : 0);
            }
            return true;
        }
        if (command == GET_ZEROCHANCFG && config instanceof NET_DVR_ZEROCHANCFG) {
            if (channel < 1 || channel > device.zero) {
                return fail(ERR_CHANNEL, "zero channel " + channel);
            }
            ((NET_DVR_ZEROCHANCFG) config).byEnable = 1;
            return true;
        }
        if (command == GET_PICCFG && config instanceof NET_DVR_PICCFG_V30) {
            if (!device.hasChannel(channel)) {
                return fail(ERR_CHANNEL, "picture config " + channel);
            }
            putText(((NET_DVR_PICCFG_V30) config).sChanName, device.channelName(channel));
            return true;
        }
        if (command == GET_COMPRESSCFG && config instanceof NET_DVR_COMPRESSIONCFG_V30) {
            if (!device.hasChannel(channel)) {
                return fail(ERR_CHANNEL, "compression config " + channel);
            }
            NET_DVR_COMPRESSIONCFG_V30 compression = (NET_DVR_COMPRESSIONCFG_V30) config;
            int[] values = device.compression(channel);
            putStream(compression.struNormHighRecordPara, values, 0);
            putStream(compression.struNetPara, values, 3);
            return true;
        }
        return fail(ERR_NOT_SUPPORT, "get config " + command);
    }

    /** Only the compression config (1041) can be set; values outside the ability are refused. */
    public synchronized boolean NET_DVR_SetDVRConfig(int userId, int command, int channel, Object config) {
        begin();
        Login login = logins.get(userId);
        if (login == null || config == null) {
            return fail(ERR_PARAMETER, "set config " + command);
        }
        if (command != SET_COMPRESSCFG || !(config instanceof NET_DVR_COMPRESSIONCFG_V30)) {
            return fail(ERR_NOT_SUPPORT, "set config " + command);
        }
        if (!login.device.hasChannel(channel)) {
            return fail(ERR_CHANNEL, "set compression config " + channel);
        }
        NET_DVR_COMPRESSION_INFO_V30 main = ((NET_DVR_COMPRESSIONCFG_V30) config).struNormHighRecordPara;
        NET_DVR_COMPRESSION_INFO_V30 sub = ((NET_DVR_COMPRESSIONCFG_V30) config).struNetPara;
        if (!fits(main, MAIN_RESOLUTIONS, MAIN_BITRATES) || !fits(sub, SUB_RESOLUTIONS, SUB_BITRATES)) {
            return fail(ERR_PARAMETER, "set compression config " + channel);
        }
        int[] values = login.device.compression(channel);
        values[0] = main.byResolution;
        values[1] = main.dwVideoFrameRate;
        values[2] = main.dwVideoBitrate;
        values[3] = sub.byResolution;
        values[4] = sub.dwVideoFrameRate;
        values[5] = sub.dwVideoBitrate;
        return true;
    }

    private static void putStream(NET_DVR_COMPRESSION_INFO_V30 stream, int[] values, int offset) {
        stream.byResolution = (byte) values[offset];
        stream.dwVideoFrameRate = values[offset + 1];
        stream.dwVideoBitrate = values[offset + 2];
    }

    /** A bitrate between the listed ones is a custom bitrate and is taken. */
    private static boolean fits(NET_DVR_COMPRESSION_INFO_V30 stream, int[] resolutions, int[] bitrates) {
        return contains(resolutions, stream.byResolution) && contains(FRAME_RATES, stream.dwVideoFrameRate)
                && stream.dwVideoBitrate >= bitrates[0] && stream.dwVideoBitrate <= bitrates[bitrates.length - 1];
    }

    /** Ability type 8: the compression ability of the channel named in the request (format at the top). */
    public synchronized boolean NET_DVR_GetXMLAbility(int userId, int abilityType, byte[] input, int inputLength,
            byte[] output, int outputLength, INT_PTR returnedLength) {
        begin();
        Login login = logins.get(userId);
        if (login == null || input == null || output == null) {
            return fail(ERR_PARAMETER, "ability " + abilityType);
        }
        if (abilityType != ABILITY_COMPRESS) {
            return fail(ERR_NOT_SUPPORT, "ability " + abilityType);
        }
        Matcher matcher = Pattern.compile("<VideoChannelNumber>\\s*(\\d+)\\s*</VideoChannelNumber>")
                .matcher(new String(input, 0, inputLength, StandardCharsets.UTF_8));
        if (!matcher.find()) {
            return fail(ERR_PARAMETER, "ability request");
        }
        int channel = Integer.parseInt(matcher.group(1));
        if (!login.device.hasChannel(channel)) {
            return fail(ERR_CHANNEL, "ability of channel " + channel);
        }
        byte[] xml = abilityXml(channel).getBytes(StandardCharsets.UTF_8);
        if (xml.length >= outputLength) {
            return fail(ERR_PARAMETER, "ability buffer " + outputLength);
        }
        System.arraycopy(xml, 0, output, 0, xml.length);
        Arrays.fill(output, xml.length, outputLength, (byte) 0);
        return true;
    }

    private static String abilityXml(int channel) {
        StringBuilder xml = new StringBuilder("<AudioVideoCompressInfo version=\"1.0\">");
        xml.append("<VideoChannelNumber>").append(channel).append("</VideoChannelNumber>");
        xml.append("<MainStream>");
        appendResolutions(xml, MAIN_RESOLUTIONS, MAIN_BITRATES);
        xml.append("</MainStream><SubStream>");
        appendResolutions(xml, SUB_RESOLUTIONS, SUB_BITRATES);
        xml.append("</SubStream></AudioVideoCompressInfo>");
        return xml.toString();
    }

    private static void appendResolutions(StringBuilder xml, int[] resolutions, int[] bitrates) {
        for (int code : resolutions) {
            xml.append("<Resolution index=\"").append(code).append("\" name=\"").append(RESOLUTIONS[code][0])
                    .append('*').append(RESOLUTIONS[code][1]).append("\"><FrameRates>");
            appendList(xml, FRAME_RATES);
            xml.append("</FrameRates><Bitrates>");
            appendList(xml, bitrates);
            xml.append("</Bitrates></Resolution>");
        }
    }

    private static void appendList(StringBuilder xml, int[] values) {
        for (int i = 0; i < values.length; i++) {
            xml.append(i == 0 ? "" : ",").append(values[i]);
        }
    }

    /** Entry 0: the HTTP port, mapped to the same port outside. */
    public synchronized boolean NET_DVR_GetUpnpNatState(int userId, NET_DVR_UPNP_NAT_STATE state) {
        begin();
        Login login = logins.get(userId);
        if (login == null || state == null) {
            return fail(ERR_PARAMETER, "UPnP state");
        }
        state.strUpnpPort[0].dwStatus = 3;
        state.strUpnpPort[0].wExternalPort = (short) login.device.httpPort;
        return true;
    }

    // ---- live view and PTZ

    public int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO client, RealPlayCallBack callBack,
            boolean blocked) {
        // blocked is ignored in this stub; the call returns at once, with the stream thread
        // already started.
        return startLiveView(userId, client, callBack, false);
    }

    public int NET_DVR_ZeroStartPlay(int userId, NET_DVR_CLIENTINFO client, RealPlayCallBack callBack,
            boolean blocked) {
        return startLiveView(userId, client, callBack, true);
    }

    private synchronized int startLiveView(int userId, NET_DVR_CLIENTINFO client, RealPlayCallBack callBack,
            boolean zero) {
        begin();
        Login login = logins.get(userId);
        if (login == null || client == null) {
            return failHandle(ERR_PARAMETER, "live view");
        }
        if (zero && login.device.zero == 0) {
            return failHandle(ERR_NOT_SUPPORT, "zero channel live view");
        }
        if (zero ? client.lChannel < 1 || client.lChannel > login.device.zero
                : !login.device.hasChannel(client.lChannel)) {
            return failHandle(ERR_CHANNEL, "live view of channel " + client.lChannel);
        }
        Stream stream = new Stream(nextHandle++, login, client.lChannel, zero, (client.lLinkMode & 0x80000000) != 0);
        stream.live = callBack;
        liveViews.put(stream.handle, stream);
        stream.start();
        return stream.handle;
    }

    public boolean NET_DVR_StopRealPlay(int handle) {
        return stopStream(liveViews, handle, "stop live view ");
    }

    private boolean stopStream(Map<Integer, Stream> sessions, int handle, String what) {
        Stream stream;
        synchronized (this) {
            begin();
            stream = sessions.remove(handle);
            if (stream == null) {
                return fail(ERR_PARAMETER, what + handle);
            }
        }
        stream.stop();
        return true;
    }

    /**
     * Commands 21 up, 22 down, 23 left, 24 right, 25 up-left, 26 up-right, 27 down-left, 28 down-right, 29 auto pan,
     * 11 zoom in, 12 zoom out, 13-16 focus and iris; stop 0 starts the move, 1 ends it. The picture follows.
     */
    public synchronized boolean NET_DVR_PTZControlWithSpeed(int realHandle, int command, int stop, int speed) {
        begin();
        Stream stream = liveViews.get(realHandle);
        if (stream == null) {
            return fail(ERR_PARAMETER, "PTZ on " + realHandle);
        }
        if (stream.zero || (command < 11 || command > 16) && (command < 21 || command > 29)) {
            return fail(ERR_NOT_SUPPORT, "PTZ command " + command);
        }
        Ptz ptz = stream.login.device.ptz(stream.channel);
        ptz.settle(System.currentTimeMillis());
        if (stop == 0) {
            ptz.command = command;
            ptz.speed = speed;
        } else {
            ptz.command = 0;
        }
        return true;
    }

    /** Commands 8 set, 9 clear and 39 go to preset 1-256; going to a preset that is not set fails. */
    public synchronized boolean NET_DVR_PTZPreset(int realHandle, int command, int preset) {
        begin();
        Stream stream = liveViews.get(realHandle);
        if (stream == null || preset < 1 || preset > 256) {
            return fail(ERR_PARAMETER, "preset " + preset + " on " + realHandle);
        }
        if (stream.zero) {
            return fail(ERR_NOT_SUPPORT, "preset on the zero channel");
        }
        Ptz ptz = stream.login.device.ptz(stream.channel);
        ptz.settle(System.currentTimeMillis());
        switch (command) {
        case 8:
            ptz.presets.put(preset, new double[] { ptz.pan, ptz.tilt, ptz.zoom });
            return true;
        case 9:
            ptz.presets.remove(preset);
            return true;
        case 39:
            double[] position = ptz.presets.get(preset);
            if (position == null) {
                return fail(ERR_PARAMETER, "go to unset preset " + preset);
            }
            ptz.command = 0;
            ptz.pan = position[0];
            ptz.tilt = position[1];
            ptz.zoom = position[2];
            return true;
        default:
            return fail(ERR_NOT_SUPPORT, "preset command " + command);
        }
    }

    // ---- recordings and playback

    public synchronized int NET_DVR_FindFile_V30(int userId, NET_DVR_FILECOND condition) {
        begin();
        Login login = logins.get(userId);
        if (login == null || condition == null) {
            return failHandle(ERR_PARAMETER, "find file");
        }
        if (!login.device.hasChannel(condition.lChannel)) {
            return failHandle(ERR_CHANNEL, "find file on channel " + condition.lChannel);
        }
        long from = millis(condition.struStartTime);
        long to = millis(condition.struStopTime);
        if (to <= from) {
            return failHandle(ERR_PARAMETER, "find file, empty range");
        }
        Search search = new Search(nextHandle++, login, CloudStream.recordings(from, to));
        searches.put(search.handle, search);
        return search.handle;
    }

    /** 1002 once (still searching), then 1000 per recording, then 1003; 1001 if the range holds none. */
    public synchronized int NET_DVR_FindNextFile_V30(int handle, NET_DVR_FINDDATA_V30 data) {
        begin();
        Search search = searches.get(handle);
        if (search == null || data == null) {
            return failHandle(ERR_PARAMETER, "find next file " + handle);
        }
        if (!search.asked) {
            search.asked = true;
            return FIND_SEARCHING;
        }
        if (search.next < search.files.size()) {
            long[] file = search.files.get(search.next++);
            // Only the type and the two times are filled. The file name and size stay as the
            // caller left them, unlike the SDK, which sets them for each file found.
            data.byFileType = 0;
            putTime(data.struStartTime, file[0]);
            putTime(data.struStopTime, file[1]);
            return FIND_FOUND;
        }
        return search.files.isEmpty() ? FIND_NONE : FIND_END;
    }

    public synchronized boolean NET_DVR_FindClose_V30(int handle) {
        begin();
        return searches.remove(handle) != null || fail(ERR_PARAMETER, "find close " + handle);
    }

    /** Opens a playback of the range; data flows after NET_DVR_PlayBackControl_V40 code 1. */
    public synchronized int NET_DVR_PlayBackByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME stop) {
        begin();
        Login login = logins.get(userId);
        if (login == null || start == null || stop == null) {
            return failHandle(ERR_PARAMETER, "playback");
        }
        if (!login.device.hasChannel(channel)) {
            return failHandle(ERR_CHANNEL, "playback of channel " + channel);
        }
        long from = millis(start);
        long to = millis(stop);
        if (to <= from) {
            return failHandle(ERR_PARAMETER, "playback, empty range");
        }
        if (CloudStream.recordings(from, to).isEmpty()) {
            return failHandle(ERR_NO_RECORDING, "playback of channel " + channel);
        }
        Stream stream = new Stream(nextHandle++, login, channel, false, false);
        stream.isPlayback = true;
        stream.from = from;
        stream.to = to;
        stream.position = from;
        playbacks.put(stream.handle, stream);
        return stream.handle;
    }

    public synchronized boolean NET_DVR_SetPlayDataCallBack(int handle, PlaybackCallBack callBack) {
        begin();
        Stream stream = playbacks.get(handle);
        if (stream == null) {
            return fail(ERR_PARAMETER, "playback callback " + handle);
        }
        stream.playback = callBack;
        return true;
    }

    /** Codes 1 start, 3 pause, 4 resume. */
    public synchronized boolean NET_DVR_PlayBackControl_V40(int handle, int command, byte[] input, int inputLength,
            INT_PTR output) {
        begin();
        Stream stream = playbacks.get(handle);
        if (stream == null) {
            return fail(ERR_PARAMETER, "playback control " + handle);
        }
        switch (command) {
        case 1:
            stream.start();
            return true;
        case 3:
            stream.paused = true;
            return true;
        case 4:
            stream.paused = false;
            return true;
        // Other control codes, such as fast or slow play, fail here with error 23, unlike the SDK,
        // which supports them.
        default:
            return fail(ERR_NOT_SUPPORT, "playback control " + command);
        }
    }

    public boolean NET_DVR_StopPlayBack(int handle) {
        return stopStream(playbacks, handle, "stop playback ");
    }

    /** Share of the range sent so far, 0 to 100 (100 once the end is sent); -1 for an unknown handle. */
    public synchronized int NET_DVR_GetPlayBackPos(int handle) {
        begin();
        Stream stream = playbacks.get(handle);
        if (stream == null) {
            return failHandle(ERR_PARAMETER, "playback position " + handle);
        }
        if (stream.finished) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (stream.position - stream.from) * 100 / (stream.to - stream.from)));
    }

    // ---- alarm outputs

    public synchronized boolean NET_DVR_GetAlarmOut_V30(int userId, NET_DVR_ALARMOUTSTATUS_V30 status) {
        begin();
        Login login = logins.get(userId);
        if (login == null || status == null) {
            return fail(ERR_PARAMETER, "get alarm outputs");
        }
        Arrays.fill(status.Output, (byte) 0);
        byte[] outputs = login.device.alarmOutputs;
        System.arraycopy(outputs, 0, status.Output, 0, Math.min(outputs.length, status.Output.length));
        return true;
    }

    /** output: 0-based index; value 1 on, 0 off. */
    public synchronized boolean NET_DVR_SetAlarmOut(int userId, int output, int value) {
        begin();
        Login login = logins.get(userId);
        if (login == null || output < 0 || output >= login.device.alarmOut || (value != 0 && value != 1)) {
            return fail(ERR_PARAMETER, "set alarm output " + output);
        }
        login.device.alarmOutputs[output] = (byte) value;
        return true;
    }

    // ---- voice talk

    public synchronized boolean NET_DVR_GetCurrentAudioCompress(int userId, NET_DVR_COMPRESSION_AUDIO audio) {
        begin();
        if (logins.get(userId) == null || audio == null) {
            return fail(ERR_PARAMETER, "audio compression");
        }
        audio.byAudioEncType = AUDIO_ENCODING;
        return true;
    }

    /** One voice talk per device (voice channel 1); the device sends back what it is sent. */
    public synchronized int NET_DVR_StartVoiceCom_MR_V30(int userId, int voiceChannel, VoiceDataCallBack callBack) {
        begin();
        Login login = logins.get(userId);
        if (login == null) {
            return failHandle(ERR_PARAMETER, "voice talk");
        }
        if (voiceChannel != 1) {
            return failHandle(ERR_CHANNEL, "voice channel " + voiceChannel);
        }
        if (login.device.voiceOpen) {
            return failHandle(ERR_VOICE_OPEN, "voice talk");
        }
        login.device.voiceOpen = true;
        Voice voice = new Voice(nextHandle++, login, callBack);
        voices.put(voice.handle, voice);
        return voice.handle;
    }

    public synchronized boolean NET_DVR_VoiceComSendData(int handle, byte[] data, int size) {
        begin();
        Voice voice = voices.get(handle);
        if (voice == null || data == null || size < 0 || size > data.length) {
            return fail(ERR_PARAMETER, "voice data " + handle);
        }
        voice.queue.add(Arrays.copyOf(data, size));
        return true;
    }

    public boolean NET_DVR_StopVoiceCom(int handle) {
        Voice voice;
        synchronized (this) {
            begin();
            voice = voices.remove(handle);
            if (voice == null) {
                return fail(ERR_PARAMETER, "stop voice talk " + handle);
            }
            voice.login.device.voiceOpen = false;
        }
        voice.close();
        return true;
    }

    // ---- helpers

    private void begin() {
        lastError.set(0);
    }

    private boolean fail(int error, String what) {
        lastError.set(error);
        log(what + ": error " + error);
        return false;
    }

    private int failHandle(int error, String what) {
        fail(error, what);
        return -1;
    }

    private void log(String line) {
        File file = logFile;
        if (file == null) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(file, true);
            writer.write(new Date() + " " + line + "\n");
            writer.close();
        } catch (IOException e) {
            // the log is best effort
        }
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /** ASCII text, NUL-padded, always leaving a NUL at the end. */
    private static void putText(byte[] field, String text) {
        Arrays.fill(field, (byte) 0);
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, field.length - 1));
    }

    private static long millis(NET_DVR_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
        return calendar.getTimeInMillis();
    }

    private static void putTime(NET_DVR_TIME time, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        time.dwYear = calendar.get(Calendar.YEAR);
        time.dwMonth = calendar.get(Calendar.MONTH) + 1;
        time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        time.dwMinute = calendar.get(Calendar.MINUTE);
        time.dwSecond = calendar.get(Calendar.SECOND);
    }

    /** The first recorded moment at or after t and before to, or -1. */
    private static long nextRecorded(long t, long to) {
        List<long[]> files = CloudStream.recordings(t, to);
        return files.isEmpty() ? -1 : Math.max(t, files.get(0)[0]);
    }

    private Device find(String address, int port) {
        if (address == null || address.length() == 0) {
            return null;
        }
        for (Device device : devices()) {
            if (device.port == port && device.address.equalsIgnoreCase(address)) {
                return device;
            }
        }
        for (Device device : devices()) {
            if (device.port == port && sameHost(device.address, address)) {
                return device;
            }
        }
        return null;
    }

    private static boolean sameHost(String first, String second) {
        try {
            return InetAddress.getByName(first).equals(InetAddress.getByName(second));
        } catch (IOException e) {
            return false;
        }
    }

    private List<Device> devices() {
        if (devices == null) {
            devices = new ArrayList<Device>();
            try {
                for (String[] columns : simulatedDevices()) {
                    devices.add(new Device(columns));
                }
            } catch (IOException e) {
                log("device list: " + e);
            }
        }
        return devices;
    }

    /** The lines of simulated-devices.txt (which describes its columns), each split into its columns. */
    public static List<String[]> simulatedDevices() throws IOException {
        List<String[]> lines = new ArrayList<String[]>();
        InputStream in = HCNetSDK.class.getClassLoader().getResourceAsStream("simulated-devices.txt");
        if (in == null) {
            return lines;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                int comment = line.indexOf('#');
                line = (comment < 0 ? line : line.substring(0, comment)).trim();
                if (line.length() > 0) {
                    lines.add(line.split("\\s+"));
                }
            }
        } finally {
            reader.close();
        }
        return lines;
    }

    /** Serves the device's HTTP interface on loopback, once. */
    private void serveHttp(final Device device) {
        if (device.serving) {
            return;
        }
        device.serving = true;
        // Started from a daemon thread: the server's own thread takes its daemon flag from it and so does not
        // keep the process alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpServer server = HttpServer.create(
                            new InetSocketAddress(InetAddress.getLoopbackAddress(), device.httpPort), 0);
                    server.createContext("/PSIA/Custom/Event/notification/httpHost", new HttpHostHandler(device));
                    server.start();
                } catch (IOException e) {
                    log("HTTP port " + device.httpPort + ": " + e);
                }
            }
        }, "netsdk-http-" + device.httpPort);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void report(final ExceptionCallBack callBack, final List<int[]> events) {
        if (callBack == null || events.isEmpty()) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int[] event : events) {
                    callBack.fExceptionCallBack(event[0], event[1], event[2]);
                }
            }
        }, "netsdk-exception");
        thread.setDaemon(true);
        thread.start();
    }

    private static byte[] header(int width, int height, int framesPerSecond, boolean playback, long start, long end) {
        ByteBuffer header = ByteBuffer.allocate(40);
        header.put("SIMV".getBytes(StandardCharsets.US_ASCII));
        header.putInt(1);
        header.putInt(width);
        header.putInt(height);
        header.putInt(framesPerSecond);
        header.putInt(playback ? 1 : 0);
        header.putLong(start);
        header.putLong(end);
        return header.array();
    }

    private static byte[] framePacket(long time, byte[] jpeg) {
        ByteBuffer packet = ByteBuffer.allocate(16 + jpeg.length);
        packet.put("SIMF".getBytes(StandardCharsets.US_ASCII));
        packet.putLong(time);
        packet.putInt(jpeg.length);
        packet.put(jpeg);
        return packet.array();
    }

    /**
     * The channel's colour, a white bar where the camera pans to, a grey bar where it tilts to (both as wide as the
     * zoom), and along the bottom a black strip that grows with the seconds of the minute.
     */
    private static byte[] picture(int width, int height, int seed, long time, double pan, double tilt, double zoom) {
        int[] pixels = new int[width * height];
        int background = COLOURS[Math.abs(seed) % COLOURS.length];
        int thickness = Math.max(1, (int) (zoom * width / 40));
        int barX = (int) (pan / 360 * width);
        int barY = (int) (tilt / 90 * (height - 1));
        int bottom = height - Math.max(2, height / 10);
        long seconds = (time / 1000) % 60;
        int tick = (int) (seconds * width / 60);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int colour = background;
                if (y >= bottom) {
                    colour = x <= tick ? 0xFF000000 : 0xFF808080;
                } else if (Math.abs(x - barX) < thickness) {
                    colour = 0xFFFFFFFF;
                } else if (Math.abs(y - barY) < thickness) {
                    colour = 0xFFD0D0D0;
                }
                pixels[y * width + x] = colour;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    // ---- simulated state

    private static final class Device {
        final String address;
        final int port;
        final String user;
        final String password;
        final int analog;
        final int ip;
        final int zero;
        final int alarmOut;
        final String serial;
        final int httpPort;
        final String name;
        final byte[] alarmOutputs;
        final Map<Integer, int[]> compression = new HashMap<Integer, int[]>();
        final Map<Integer, Ptz> ptz = new HashMap<Integer, Ptz>();
        boolean voiceOpen;
        boolean serving;
        /** the last body PUT to the httpHost resource; guarded by this device */
        String httpHost = "";

        Device(String[] columns) {
            address = columns[0];
            port = Integer.parseInt(columns[1]);
            user = columns[2];
            password = columns[3];
            analog = Integer.parseInt(columns[4]);
            ip = Integer.parseInt(columns[5]);
            zero = Integer.parseInt(columns[6]);
            alarmOut = Integer.parseInt(columns[7]);
            serial = columns[8];
            httpPort = Integer.parseInt(columns[9]);
            name = columns[10];
            alarmOutputs = new byte[alarmOut];
        }

        int firstIpChannel() {
            return Math.max(33, analog + 1);
        }

        boolean hasChannel(int channel) {
            return (channel >= 1 && channel <= analog)
                    || (channel >= firstIpChannel() && channel < firstIpChannel() + ip);
        }

        String channelName(int channel) {
            return channel <= analog ? String.format("Camera %02d", channel)
                    : String.format("IPCamera %02d", channel - firstIpChannel() + 1);
        }

        int[] compression(int channel) {
            int[] values = compression.get(channel);
            if (values == null) {
                values = DEFAULT_COMPRESSION.clone();
                compression.put(channel, values);
            }
            return values;
        }

        Ptz ptz(int channel) {
            Ptz values = ptz.get(channel);
            if (values == null) {
                values = new Ptz();
                ptz.put(channel, values);
            }
            return values;
        }
    }

    /** Where a channel's camera looks: pan 0-360 degrees, tilt 0 (up) to 90 degrees, zoom 1-20. */
    private static final class Ptz {
        double pan;
        double tilt = 45;
        double zoom = 1;
        int command;
        int speed;
        long since = System.currentTimeMillis();
        final Map<Integer, double[]> presets = new HashMap<Integer, double[]>();

        /** Moves the camera by the running command up to now. */
        void settle(long now) {
            double seconds = (now - since) / 1000.0;
            since = now;
            double turn = 10 * speed * seconds;
            switch (command) {
            case 21: tilt -= turn / 2; break;
            case 22: tilt += turn / 2; break;
            case 23: pan -= turn; break;
            case 24: case 29: pan += turn; break;
            case 25: tilt -= turn / 2; pan -= turn; break;
            case 26: tilt -= turn / 2; pan += turn; break;
            case 27: tilt += turn / 2; pan -= turn; break;
            case 28: tilt += turn / 2; pan += turn; break;
            case 11: zoom += turn / 20; break;
            case 12: zoom -= turn / 20; break;
            default: break;
            }
            pan = ((pan % 360) + 360) % 360;
            tilt = Math.max(0, Math.min(90, tilt));
            zoom = Math.max(1, Math.min(20, zoom));
        }
    }

    private static final class Login {
        final int id;
        final Device device;

        Login(int id, Device device) {
            this.id = id;
            this.device = device;
        }
    }

    private static final class Search {
        final int handle;
        final Login login;
        final List<long[]> files;
        boolean asked;
        int next;

        Search(int handle, Login login, List<long[]> files) {
            this.handle = handle;
            this.login = login;
            this.files = files;
        }
    }

    /** A live view or a playback: its thread sends the header, then frames, to the callback. */
    private final class Stream implements Runnable {
        final int handle;
        final Login login;
        final int channel;
        final boolean zero;
        final boolean sub;
        boolean isPlayback;
        RealPlayCallBack live;
        volatile PlaybackCallBack playback;
        long from;
        long to;
        volatile long position;
        volatile boolean paused;
        volatile boolean finished;
        volatile boolean running;
        Thread thread;

        Stream(int handle, Login login, int channel, boolean zero, boolean sub) {
            this.handle = handle;
            this.login = login;
            this.channel = channel;
            this.zero = zero;
            this.sub = sub;
        }

        void start() {
            if (thread != null) {
                return;
            }
            running = true;
            thread = new Thread(this, (isPlayback ? "netsdk-playback-" : "netsdk-liveview-") + handle);
            thread.setDaemon(true);
            thread.start();
        }

        /** After this no more data comes (unless called from the stream's own thread, by its callback). */
        void stop() {
            running = false;
            synchronized (this) {
                notifyAll();
            }
            Thread own = thread;
            if (own != null && own != Thread.currentThread()) {
                try {
                    own.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Override
        public void run() {
            int resolution;
            int framesPerSecond;
            synchronized (HCNetSDK.this) {
                int[] values = zero ? DEFAULT_COMPRESSION : login.device.compression(channel);
                resolution = zero ? ZERO_CHANNEL_RESOLUTION : values[sub ? 3 : 0];
                framesPerSecond = Math.min(MAX_FRAMES_PER_SECOND, values[sub ? 4 : 1]);
            }
            int width = RESOLUTIONS[resolution][0] / 8;
            int height = RESOLUTIONS[resolution][1] / 8;
            long interval = 1000 / framesPerSecond;
            deliver(1, header(width, height, framesPerSecond, isPlayback,
                    isPlayback ? from : System.currentTimeMillis(), isPlayback ? to : 0));
            while (running) {
                long time;
                double pan = 0;
                double tilt = 45;
                double zoom = 1;
                if (isPlayback) {
                    if (paused) {
                        pause(50);
                        continue;
                    }
                    time = nextRecorded(position, to);
                    if (time < 0) {
                        position = to;
                        finished = true;
                        break;
                    }
                    position = time + interval;
                } else {
                    time = System.currentTimeMillis();
                    if (!zero) {
                        synchronized (HCNetSDK.this) {
                            Ptz ptz = login.device.ptz(channel);
                            ptz.settle(time);
                            pan = ptz.pan;
                            tilt = ptz.tilt;
                            zoom = ptz.zoom;
                        }
                    }
                }
                byte[] jpeg = picture(width, height, zero ? COLOURS.length - 1 : channel, time, pan, tilt, zoom);
                if (running) {
                    deliver(2, framePacket(time, jpeg));
                }
                pause(interval);
            }
        }

        private void deliver(int type, byte[] data) {
            if (isPlayback) {
                PlaybackCallBack callBack = playback;
                if (callBack != null) {
                    callBack.fPlayDataCallBack(handle, type, data, data.length);
                }
            } else if (live != null) {
                live.fRealDataCallBack(handle, type, data, data.length);
            }
        }

        private synchronized void pause(long milliseconds) {
            if (running) {
                try {
                    wait(milliseconds);
                } catch (InterruptedException e) {
                    running = false;
                }
            }
        }
    }

    /** A voice talk: its thread hands what the device sends back (an echo of what it was sent) to the callback. */
    private static final class Voice extends Thread {
        final int handle;
        final Login login;
        final VoiceDataCallBack callBack;
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
        volatile boolean open = true;

        Voice(int handle, Login login, VoiceDataCallBack callBack) {
            super("netsdk-voice-" + handle);
            this.handle = handle;
            this.login = login;
            this.callBack = callBack;
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            try {
                while (open) {
                    byte[] data = queue.take();
                    if (open && callBack != null) {
                        callBack.fVoiceDataCallBack(handle, data, data.length, 1);
                    }
                }
            } catch (InterruptedException e) {
                // closed
            }
        }

        void close() {
            open = false;
            interrupt();
        }
    }

    /** The PSIA httpHost resource: PUT keeps the body and answers statusCode 1; GET gives the body back. */
    private static final class HttpHostHandler implements HttpHandler {
        final Device device;

        HttpHostHandler(Device device) {
            this.device = device;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String credentials = null;
            if (authorization != null && authorization.startsWith("Basic ")) {
                try {
                    credentials = new String(Base64.getMimeDecoder().decode(authorization.substring(6).trim()),
                            StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    credentials = null;
                }
            }
            int status = 200;
            String reply;
            if (!(device.user + ":" + device.password).equals(credentials)) {
                status = 401;
                reply = "";
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"device\"");
            } else if ("PUT".equals(exchange.getRequestMethod())) {
                synchronized (device) {
                    device.httpHost = new String(body, StandardCharsets.UTF_8);
                }
                reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseStatus version=\"1.0\"><requestURL>"
                        + exchange.getRequestURI().getPath()
                        + "</requestURL><statusCode>1</statusCode><statusString>OK</statusString></ResponseStatus>";
            } else if ("GET".equals(exchange.getRequestMethod())) {
                synchronized (device) {
                    reply = device.httpHost;
                }
            } else {
                status = 405;
                reply = "";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
