/*
 * Plays recorded video over three transports: HCNetSDK playback by time, a CAS client session, or
 * an RTSP client engine, each started by its own start method with its own callback object. Every
 * transport's callback sends data into the static handleStreamData. On the first header packet it
 * takes a PlayM4 port, may set a decrypt key, opens the stream and plays it on the surface; after
 * that it feeds each packet to that port. The start methods set the inherited field lastError to 0
 * for HCNetSDK and 1 for CAS or RTSP. Pause, resume and key setup branch on that value and on
 * device.type. Each stop method sets stopped, then releases its transport handle and finally the
 * decoder port.
 */
package com.elvoro.Intcomex.playback;

import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.ABS_TIME;
import com.hik.RtspClient.RtspClient;
import com.hik.RtspClient.RtspClientCallback;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.elvoro.Intcomex.baseplay.BasePlayer;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.sysconfig.TrafficStatistics;
import com.elvoro.Intcomex.util.HttpRequester;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Playback Player
 *
 */
public final class PlaybackPlayer extends BasePlayer {
    /**
     * 0 when no decoder is playing, 1 once handleStreamData starts playback or resume succeeds, 2
     * after a successful pause; stopAndReleasePlayer resets it to 0.
     */
    int playState = 0;
    /**
     * Must be set through setListener before a callback can reach notifyPlayRequest, which calls
     * it without a null check.
     */
    PlayRequestListener listener;
    /**
     * Reused by getPlaybackTime and returned to callers, so each call overwrites the value a
     * caller got from the previous call.
     */
    private Calendar playbackCalendar = new GregorianCalendar();
    /**
     * Scratch structure filled by the decoder in getPlaybackTime.
     */
    private Player.MPSystemTime systemTime = new Player.MPSystemTime();
    
    /**
     * Cached HCNetSDK progress from 0 to 100; only getPlayPosition advances it, and each start and
     * stop method resets it to 0.
     */
    private int playPosition = 0;

    /**
     * One callback object per transport is created with the player, and each start method hands
     * its object to that transport's SDK.
     */
    private PlaybackCallBack hikCallback = new HikPlayDataCallback(this);
    private CASClientCallback casCallback = new CasCallback(this);
    private RtspClientCallback rtspCallback = new RtspCallback(this);

    /**
     * Registered on the decoder port in handleStreamData once the stream is open.
     */
    final PlayerCallBack.PlayerDisplayCB displayCallback = new DisplayCallback(this);

    public PlaybackPlayer(SurfaceHolder surfaceHolder) {
        super(surfaceHolder);
    }

    /**
     * set the listener that is asked to start a play stream for the device
     * 
     * @param playRequestListener playback listener
     */
    public void setListener(PlayRequestListener playRequestListener) {
        listener = playRequestListener;
    }

    /**
     * ask the listener to play the device (or its main device) on the current channel
     */
    static void notifyPlayRequest(PlaybackPlayer player) {
        // For a device with a main device, the request names the main device but keeps this
        // player's channelIndex.
        if (player.device.hasMainDevice()) {
            player.listener.onPlayRequest(player.device.mainDevice, player.channelIndex);
        } else {
            player.listener.onPlayRequest(player.device, player.channelIndex);
        }
    }

    /**
     * feed stream data to the player, opening the stream on the system header
     */
    static void handleStreamData(PlaybackPlayer player, int dataType, byte[] data, int size) {
        // Every packet's size counts toward the global traffic totals, header packets included.
        TrafficStatistics.getInstance().checkDateRollover();
        TrafficStatistics.getInstance().addTraffic(size);

        // 如果是系统头数据，播放库打开流,播放流
        if (1 == dataType && -1 == player.playPort) {
            // sign records whether every setup step so far succeeded, and each later step runs
            // only while it is true. A failed step frees what earlier steps acquired and puts
            // playPort back to -1.
            boolean sign = true;
            if (player.playPort != -1) {
                sign = false;
            }
            if (sign) {
                // getPort returns -1 when no decoder port can be had, which ends the setup.
                player.playPort = Player.getInstance().getPort();
                if (-1 == player.playPort) {
                    sign = false;
                }
            }
            if (sign) {
                // 加密流设置解密密钥
                if (1 == player.lastError && null != player.device) {
                    // A key is only looked up on the CAS/RTSP path (lastError 1) when subIndex is
                    // 1 on the main device, or on the device itself if it has no main device.
                    // Without a key the stream opens unkeyed.
                    String keyStr = null;
                    if (player.device.hasMainDevice()) {
                        if (1 == player.device.mainDevice.subIndex) {
                            keyStr = player.device.mainDevice.version;
                        }
                    } else {
                        if (1 == player.device.subIndex) {
                            keyStr = player.device.version;
                        }
                    }
                    if (null != keyStr) {
                        // The key length is passed in bits, so a 6-character key gives 6 × 8 = 48.
                        byte[] bytes = keyStr.getBytes();
                        sign = Player.getInstance().setSecretKey(player.playPort, 1, bytes, bytes.length * 8);
                        if (!sign) {
                            Player.getInstance().freePort(player.playPort);
                            player.playPort = -1;
                        }
                    }
                }
            }
            if (sign) {
                // The header packet opens the stream with a source buffer of 2 × 1024 × 1024 =
                // 2,097,152 bytes.
                Player.getInstance().setStreamOpenMode(player.playPort, 1);
                sign = Player.getInstance().openStream(player.playPort, data, size, 2 * 1024 * 1024);
                if (!sign) {
                    Player.getInstance().freePort(player.playPort);
                    player.playPort = -1;
                }
            }
            if (sign) {
                // Failures from here on also close the opened stream before freeing the port.
                sign = Player.getInstance().setDisplayCB(player.playPort, player.displayCallback);
                if (!sign) {
                    Player.getInstance().closeStream(player.playPort);
                    Player.getInstance().freePort(player.playPort);
                    player.playPort = -1;
                }
            }
            if (sign) {
                sign = Player.getInstance().play(player.playPort, player.surfaceHolder);
                if (!sign) {
                    Player.getInstance().closeStream(player.playPort);
                    Player.getInstance().freePort(player.playPort);
                    player.playPort = -1;
                }
            }
            if (sign) {
                // Sound starts with playback only when enabled is set; startSound can start it
                // later.
                if (player.enabled) {
                    Player.getInstance().playSound(player.playPort);
                }
                player.playState = 1;
                LogUtil.infoLog();
            }
            if (sign) {
                // Keeps a copy of the header: the whole array is copied, and bufferSize records
                // how many bytes are valid.
                player.frameBuffer = new byte[data.length];
                System.arraycopy(data, 0, player.frameBuffer, 0, data.length);
                player.bufferSize = size;
                player.sessionOpen = true;
            }
            // The header is never passed to inputData. If setup failed, playPort stays -1, so the
            // data packets that follow are dropped until another header opens a port. A header
            // arriving while a port is already open falls through to inputData like ordinary data.
            return;
        }

        if (player.playPort != -1) {
            // A rejected packet is retried up to 2000 times, 10 ms apart, so one packet can hold
            // the callback thread for about 20 seconds. Setting stopped ends the wait early, and
            // after 2000 failures the packet is dropped.
            int inputCount = 0;
            while (inputCount < 2000 && !player.stopped) {
                if (Player.getInstance().inputData(player.playPort, data, size)) {
                    // Only packets the decoder accepted are written to the recording.
                    if (player.frameStats.recording) {
                        player.frameStats.write(data, size);
                    }
                    return;
                }
                inputCount++;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * start hik playback
     * 
     * @param userId login user id
     * @param channelIndex device's channel index
     * @param startTime playback start time
     * @param endTime playback end time
     * 
     * @return true if playback started
     */
    public synchronized boolean startHikPlayback(int userId,
            int channelIndex, Calendar startTime, Calendar endTime) {
        // A live handle blocks a second start, which fails with 8006. startResult must be back at
        // -1, as stopHikPlayback leaves it, before a new session can begin.
        if (this.startResult != -1) {
            this.sessionOpen = true;
            this.errorCode = 8006;
            return false;
        }
        // lastError 0 sends pause and resume to HCNetSDK. Clearing stopped lets the input retry
        // loop run again, and sessionOpen stays false until the header opens the decoder.
        this.lastError = 0;
        this.stopped = false;
        this.sessionOpen = false;

        NET_DVR_TIME startT = toNetDvrTime(startTime);
        NET_DVR_TIME endT = toNetDvrTime(endTime);
        // The SDK returns -1 on failure, and the SDK's own last error becomes errorCode.
        this.startResult = HCNetSDK.getInstance().NET_DVR_PlayBackByTime(userId, channelIndex, startT, endT);

        if (-1 == this.startResult) {
            this.errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            this.sessionOpen = true;
            return false;
        }
        
        // The data callback is attached to the handle before the control call. If that call fails,
        // the handle is stopped and reset to -1 so the next start is not refused by the 8006
        // check.
        HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(this.startResult, this.hikCallback);
        if(!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(this.startResult, 1, null, 0, null)) {
            this.errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSDK.getInstance().NET_DVR_StopPlayBack(this.startResult);
            this.startResult = -1;
            this.sessionOpen = true;
            return false;
        }
        this.playPosition = 0;
        return true;
    }

    /** 
     * start playback CAS stream
     * @param device videogo device
     * @param startTime playback start time
     * @param endTime playback end time
     * @param channelNo device channelNo
     * @return success if true
     */
    public boolean startCasPlayback(CloudDevice device, Calendar startTime, Calendar endTime, int channelNo) {
        // One CAS session at a time: casSessionId must be -1, as stopCasPlayback leaves it, or the
        // start fails with 8006.
        if (this.casSessionId != -1) {
            this.errorCode = 8006;
            return false;
        }
        // lastError 1 makes pause and resume pick CAS or RTSP from device.type, and it enables
        // decrypt-key setup in handleStreamData.
        this.lastError = 1;
        this.stopped = false;
        this.sessionOpen = false;

        // Stored for notifyPlayRequest and for the key lookup when the header arrives.
        this.device = device;
        this.channelIndex = channelNo;

        ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
        serverInfo.szServerIP = device.serverIp;
        serverInfo.nServerPort = device.serverPort;
        // A device without an operation code fails with 17000 before any session is created.
        if(device.getOperationCode() == null) {
            this.sessionOpen = true;
            this.errorCode = 17000;
            return false;
        }
        ST_STREAM_INFO streamInfo = new ST_STREAM_INFO();

        streamInfo.iChannel = channelNo;
        streamInfo.iStreamType = 1;

        streamInfo.szClientSession = Shipin7NetSDK.getSessionId();
        // Type 4 devices take the device address and ports from sessionToken, partition and
        // quality; all other types take them from auth, sessionIndex and channelIndex.
        if(device.type == 4) {
            streamInfo.szDevIP = device.sessionToken;
            streamInfo.iDevCmdPort = device.partition;
            streamInfo.iDevStreamPort = device.quality;
        }else {
            streamInfo.szDevIP = device.auth;
            streamInfo.iDevCmdPort = device.sessionIndex;
            streamInfo.iDevStreamPort = device.channelIndex;
        }
        streamInfo.szDevSerial = device.getSerial();
        streamInfo.szPermanetkey = device.getModel();
        streamInfo.szKey = device.getKey();
        streamInfo.szOperationCode = device.getOperationCode();
        streamInfo.enEncryptType = 1;

        streamInfo.szServerIP = device.serverIp;
        streamInfo.iServerPort = device.serverPort;
        String startT = FileSearcher.formatSearchTime(startTime);
        String stopT = FileSearcher.formatSearchTime(endTime);

        // The session is created with this player's casCallback, so stream data and the 100/200
        // play requests from the server reach this player. A true return only means the request
        // was accepted; the decoder opens later, when the header arrives.
        this.casSessionId = CASClient.getInstance().createSession(this.casCallback);
        if(CASClient.getInstance().playbackStart(this.casSessionId, streamInfo, startT, stopT)) {
            LogUtil.infoLog();
            return true;
        } else{
        	// A refused start releases the session through releaseCasSession so the next start is
        	// not blocked by the casSessionId check.
        	releaseCasSession();
            LogUtil.infoLog();
            this.sessionOpen = true;
        }
        return false;
    }

    /**
     * start rtsp playback
     * 
     * @param startTime start playback time
     * @param endTime end playback time
     * @param device videogo device
     * @param channelIndex channelIndex
     * @param quality stream quality
     * @param serverInfo videogo serverInfo
     * @return success if true
     */
    public boolean startRtspPlayback(Calendar startTime, Calendar endTime, 
            CloudDevice device, int channelIndex,  int quality, ServerInfo serverInfo) {
        this.device = device;
        // The quality argument is stored in streamHandle as it stands.
        this.streamHandle = quality;
        this.serverInfo = serverInfo;
        this.channelIndex = channelIndex;

        // lastError 1, together with device.type 3, makes pause and resume use the RTSP engine.
        this.lastError = 1;
        this.stopped = false;
        this.sessionOpen = false;
        if(device.getOperationCode() == null) {
            this.sessionOpen = true;
            this.errorCode = 17000;
            LogUtil.errorLog();
            return false;
        }
        // Engine creation failure gives errorCode 340000 plus the client's last error (e.g. 12
        // gives 340012) and clears the device's operationCode.
        this.rtspHandle = RtspClient.getInstance().createRtspClientEngine(this.rtspCallback, 0);
        if(-1 == this.rtspHandle) {
            this.sessionOpen = true;
            this.errorCode = 340000 + RtspClient.getInstance().getLastError();
            device.operationCode = null;
            LogUtil.errorLog();
            return false;
        }

        // The token request has the form
        // authAddr/vtdutoken?ssid=<session>&sn=<serial>&cno=<channel>&key=<operationCode>_1_<key>.
        StringBuilder getTokenUrl = new StringBuilder("");
        getTokenUrl.append(this.serverInfo.getAuthAddr());
        getTokenUrl.append("/vtdutoken?ssid=");
        getTokenUrl.append(Shipin7NetSDK.getSessionId());
        getTokenUrl.append("&sn=");
        getTokenUrl.append(this.device.getSerial());
        getTokenUrl.append("&cno=");
        getTokenUrl.append(this.channelIndex);
        getTokenUrl.append("&key=");
        getTokenUrl.append(this.device.getOperationCode());
        getTokenUrl.append("_1_");
        getTokenUrl.append(this.device.getKey());

        String jsonResult = null;
        String token = null;
        try {
            int count = 0;
            // The request is tried at most three times and stops at the first non-null reply.
            while (null == jsonResult && count < 3) {
                jsonResult = HttpRequester.getInstance(GlobalApplication.getInstance())
                    .request(getTokenUrl.toString(), getTokenUrl.toString());
                count++;
            }

            if (null != jsonResult) {
                JSONObject jsonObject = new JSONObject(jsonResult);
                // A reply without a token field throws JSONException, which is caught, so token
                // stays null and the start fails below.
                token = jsonObject.getString("token");
                if (null != token) {
                    token = token.trim();
                }
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a token the engine is released and the start fails with 17002.
        if (null == token) {
            RtspClient.getInstance().releaseRtspClientEngineer(this.rtspHandle);
            this.rtspHandle = -1;
            this.sessionOpen = true;
            this.errorCode = 17002;
            LogUtil.errorLog();
            return false;
        }

        // A null or empty model is sent as the literal text null, so that URL field is never
        // blank.
        String permanetkey = device.getModel();
        if (null == permanetkey || permanetkey.equals("")) {
            permanetkey = "null";
        }

        StringBuffer url = new StringBuffer();
        url.append("rtsp://");
        url.append(this.serverInfo.getVtmAddr());
        url.append(":");
        url.append(this.serverInfo.getVtmPort());
        url.append("/Cfile://");
        url.append(device.getSerial());
        url.append(":");
        url.append(channelIndex);
        url.append(":");
        url.append("0:0:");
        url.append(FileSearcher.formatSearchTime(startTime));
        url.append(":");
        url.append(FileSearcher.formatSearchTime(endTime));
        url.append(":");
        url.append(device.serverIp);
        url.append(":");
        url.append(device.serverPort);

        url.append("?");
        url.append(Shipin7NetSDK.getSessionId());
        url.append(":");
        url.append(token);
        url.append(":");
        url.append(permanetkey);
        url.append(":0:3");
        String stringUrl = url.toString();

        ABS_TIME startT = toAbsTime(startTime);
        ABS_TIME endT = toAbsTime(endTime);

        // An empty user name falls back to admin.
        String userName = device.getInfo();
        if (TextUtils.isEmpty(userName)) {
            userName = "admin";
        }

        // The key comes from the main device's version when there is one. An empty value is
        // replaced by a fixed literal, so the client always receives a non-empty key.
        String keyBa = device.version;
        if(device.hasMainDevice()) {
            keyBa = device.mainDevice.version;
        }
        
        if(TextUtils.isEmpty(keyBa)) {
            keyBa = "ABCDEF";
        }
        
        if (!RtspClient.getInstance().playbackByTime(this.rtspHandle, stringUrl, userName, keyBa, startT, endT)) {
        	// A refused start releases the RTSP session so the engine handle is not left
        	// allocated.
        	this.releaseRtspSession();
            LogUtil.errorLog();
            this.sessionOpen = true;
            return false;
        }
        LogUtil.infoLog();

        return true;
    }

    /**
     * stop hik playback
     */
    public synchronized void stopHikPlayback() {
        // stopped is set first so any handleStreamData retry loop exits. Recording then ends, the
        // SDK handle is stopped, and only after that is the decoder port released. Every step is
        // guarded by its -1 check, so repeated calls are harmless.
        this.stopped = true;
        if (this.frameStats.recording) {
            stopDecoding();
        }
        if (this.startResult != -1) {
            HCNetSDK.getInstance().NET_DVR_StopPlayBack(this.startResult);
            this.startResult = -1;
        }
        if (this.playPort != -1) {
            stopSound();
            stopAndReleasePlayer();
        }
        this.playPosition = 0;
    }

    /**
     * stop cas playback
     */
    public synchronized void stopCasPlayback() {
        // Same order as stopHikPlayback: the CAS session is stopped and destroyed before the
        // decoder port is freed.
        this.stopped = true;
        if(this.frameStats.recording) {
            stopDecoding();
        }
        if(this.casSessionId != -1) {
            CASClient.getInstance().playbackStop(casSessionId);
            CASClient.getInstance().destroySession(this.casSessionId);
            this.casSessionId = -1;
        }
        if(this.playPort != -1) {
            stopSound();
            stopAndReleasePlayer();
        }
        this.playPosition = 0;
    }

    /**
     * stop rtsp playback
     */
    public synchronized void stopRtspPlayback() {
        // Same order as stopHikPlayback: the RTSP engine is stopped and released before the
        // decoder port is freed.
        this.stopped = true;
        if(this.frameStats.recording) {
            stopDecoding();
        }
        if(-1 != rtspHandle) {
            RtspClient.getInstance().stopRtspProc(rtspHandle);
            RtspClient.getInstance().releaseRtspClientEngineer(rtspHandle);
            rtspHandle = -1;
        }
        if(this.playPort != -1) {
            stopSound();
            stopAndReleasePlayer();
        }
        this.playPosition = 0;
    }

    /**
     * stop play stream and picture
     */
    private void stopAndReleasePlayer() {
        // The port is stopped, then its stream closed, then the port freed. playState drops to 0
        // even when no port was held.
        if (this.playPort != -1) {
            Player.getInstance().stop(this.playPort);
            Player.getInstance().closeStream(this.playPort);
            Player.getInstance().freePort(this.playPort);
            this.playPort = -1;
        }
        this.playState = 0;
    }

    /**
     * pause play back
     */
    public synchronized boolean pausePlayback() {
        boolean callSucceed = false;
        // Without an open port or a started playback this returns false and changes nothing. A
        // second pause returns true without calling any SDK.
        if (-1 != this.playPort && this.playState != 0) {
            // already paused
            if (2 == this.playState) {
                return true;
            }

            // pause play sound and picture
            Player.getInstance().pause(this.playPort, 1);
            // Branches on lastError, which the start methods set to 0 for HCNetSDK and 1 for CAS
            // or RTSP.
            switch (this.lastError) {
                case 0:
                    callSucceed = HCNetSDK.getInstance()
                        .NET_DVR_PlayBackControl_V40(this.startResult, 3, null, 0, null);
                    if (callSucceed) {
                        this.playState = 2;
                    } else {
                        this.errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    }
                    break;
                case 1:
                    // Device types 1 and 4 pause the CAS session and type 3 the RTSP engine. Any
                    // other type returns false with no error code. Error codes add the SDK's last
                    // error to a base, e.g. CAS error 5 gives 380005.
                    if(this.device.type == 1 || this.device.type == 4){
                        callSucceed = CASClient.getInstance().playbackPause(this.casSessionId);
                        if(callSucceed){
                            this.playState = 2;
                        }else
                            this.errorCode = 380000 + CASClient.getInstance().getLastError();
                    }else if(this.device.type == 3) {
                        callSucceed = RtspClient.getInstance().pause(this.rtspHandle);
                        if(callSucceed) {
                            this.playState = 2;
                        }else
                            this.errorCode = 340000 + RtspClient.getInstance().getLastError();
                    }
                default:
                    break;
            }
        }
        return callSucceed;
    }

    /**
     * resume play back
     */
    public synchronized boolean resumePlayback() {
        boolean callSucceed = false;
        // Returns false when nothing is playing, and true at once when playback is not paused.
        if (-1 != this.playPort && this.playState != 0) {
            if (2 != this.playState) {
                return true;
            }

            // The decoder resumes before the transport, mirroring pausePlayback; a failed
            // transport call leaves playState at 2.
            Player.getInstance().pause(this.playPort, 0);
            switch (this.lastError) {
                case 0:
                    callSucceed = HCNetSDK.getInstance()
                        .NET_DVR_PlayBackControl_V40(this.startResult, 4, null, 0, null);
                    if (callSucceed) {
                        this.playState = 1;
                    } else {
                        this.errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    }
                    break;
                case 1:
                    // Same device-type split and error-code scheme as pausePlayback.
                    if(this.device.type == 1 || this.device.type == 4){
                        callSucceed = CASClient.getInstance().playbackResume(this.casSessionId);
                        if(callSucceed){
                            this.playState = 1;
                        }else
                            this.errorCode = 380000 + CASClient.getInstance().getLastError();
                    }else if(this.device.type == 3) {
                        callSucceed = RtspClient.getInstance().resume(this.rtspHandle);
                        if(callSucceed) {
                            this.playState = 1;
                        }else
                            this.errorCode = 340000 + RtspClient.getInstance().getLastError();
                    }
                default:
                    break;
            }
        }
        return callSucceed;
    }

    /**
     * get play state
     */
    public int getPlayState() {
        // 0 idle, 1 playing, 2 paused.
        return this.playState;
    }

    /**
     * start playSound
     */
    public boolean startSound() {
        // Without a decoder port there is nothing to play sound on, so this returns false.
        if (-1 == this.playPort) {
            return false;
        }
        return Player.getInstance().playSound(this.playPort);
    }

    /**
     * stop sound
     */
    public void stopSound() {
        if (-1 != this.playPort) {
            // The decoder's stopSound takes no port argument; the check only skips the call when
            // no port is open.
            Player.getInstance().stopSound();
        }
    }
    
    /**
     * get playback calendar
     * @return playback calendar
     */
    public Calendar getPlaybackTime() {
        // The fields are zeroed first, so a decoder that fills nothing leaves year 0, and the
        // method returns null instead of a stale time.
        systemTime.year = 0;
        systemTime.month = 0;
        systemTime.day = 0;
        systemTime.hour = 0;
        systemTime.min = 0;
        systemTime.sec = 0;
        Player.getInstance().getSystemTime(this.playPort, this.systemTime);
        int year = systemTime.year;
        int month = systemTime.month;
        int day = systemTime.day;
        int hour = systemTime.hour;
        int minute = systemTime.min;
        int second = systemTime.sec;
        if (0 == year) {
            return null;
        }
        // The decoder's month is 1-based and Calendar's is 0-based, so month 3 is set as 2, which
        // is March.
        this.playbackCalendar.set(year, month - 1, day, hour, minute, second);
        return this.playbackCalendar;
    }

    /**
     * get playback position 
     * @return 0~100
     */
    public int getPlayPosition() {
        // Progress comes from HCNetSDK only. While below 99, the SDK is asked each call, and an
        // SDK value of 100 is held at 99. From 99 the method waits until the decoder's source
        // buffer is empty before reporting 100, and after 100 it makes no more calls. For example,
        // SDK 100 with 4096 bytes buffered gives 99, and the next call with an empty buffer gives
        // 100.
        int checkPosition = 99;
        int pos = 0;

        if (this.playPosition < checkPosition) {
            pos = HCNetSDK.getInstance().NET_DVR_GetPlayBackPos(this.startResult);
            if (100 == pos) {
                this.playPosition = checkPosition;
            } else {
                this.playPosition = pos;
            }
        } else if (checkPosition == this.playPosition) {
            long remainSize = Player.getInstance().getSourceBufferRemain(this.playPort);
            if (remainSize <= 0) {
                this.playPosition = 100;
            }
        }
        
        return this.playPosition;
    }

    /**
     * Converts a Calendar to HCNetSDK time; Calendar months are 0-based, so January (0) becomes 1.
     */
    private static NET_DVR_TIME toNetDvrTime(Calendar calendar) {
        NET_DVR_TIME netDvrTime = new NET_DVR_TIME();
        netDvrTime.dwYear = calendar.get(Calendar.YEAR);
        netDvrTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
        netDvrTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        netDvrTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        netDvrTime.dwMinute = calendar.get(Calendar.MINUTE);
        netDvrTime.dwSecond = calendar.get(Calendar.SECOND);
        String s = "PlayBack4500 year: " + netDvrTime.dwYear + " month: " + netDvrTime.dwMonth + " day: " + netDvrTime.dwDay
                + " hour: " + netDvrTime.dwHour + " minute: " + netDvrTime.dwMinute;
        LogUtil.debugLog();
        return netDvrTime;
    }
    
    /**
     * Same conversion for the RTSP client's time type: month + 1, with the hour on the 24-hour
     * scale.
     */
    private static ABS_TIME toAbsTime(Calendar calendar) {
        ABS_TIME time = new ABS_TIME();
        time.setYear(calendar.get(Calendar.YEAR));
        time.setMonth(calendar.get(Calendar.MONTH) + 1);
        time.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        time.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        time.setMinute(calendar.get(Calendar.MINUTE));
        time.setSecond(calendar.get(Calendar.SECOND));
        return time;
    }
}
