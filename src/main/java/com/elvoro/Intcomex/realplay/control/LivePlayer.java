/*
 * Runs one live video view over three transports: an HCNetSDK real-play handle, a CAS client
 * session and an RTSP client engine. Each transport has its own group of start, restart and stop
 * methods. All three register a callback that sends packets to handleStreamData, which opens a
 * PlayM4 player port on the header packet and feeds later packets into it. The shared fields
 * playPort, stopped and sessionOpen tie the paths together, and -1 marks a handle or port as
 * closed. CAS sessions also run a one-second watchdog timer. Each start method requires its handle
 * to be -1, so the restart methods stop the old session before starting a new one.
 */
package com.elvoro.Intcomex.realplay.control;

import android.view.SurfaceHolder;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_PTZ_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.RtspClient;
import com.hik.RtspClient.RtspClientCallback;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.elvoro.Intcomex.baseplay.BasePlayer;
import com.elvoro.Intcomex.baseplay.PlayEventListener;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.sysconfig.TrafficStatistics;
import com.elvoro.Intcomex.util.HttpRequester;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.ArrayList;
import java.util.Timer;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;
import org.json.JSONException;
import org.json.JSONObject;

public final class LivePlayer extends BasePlayer {
    /**
     * True from the moment startRetryTimer creates the watchdog until stopCasSession cancels it;
     * it is read and written only under timerLock.
     */
    boolean timerStarted = false;
    Timer retryTimer;
    Object timerLock = new Object();
    /**
     * CasCallback reads this right after calling startRetryTimer, so that it can reset the tick
     * count.
     */
    RetryTimerTask retryTask;

    /**
     * casLock and rtspLock serialize restarts and stops of the CAS and RTSP sessions, on top of
     * the synchronized methods.
     */
    Object casLock = new Object();
    Object rtspLock = new Object();

    public LivePlayer(SurfaceHolder holder) {
        super(holder);
    }

    // Restarts the RTSP stream unless playback was stopped meanwhile.
    final synchronized void restartRtspLiveView() {
        // startRtspLiveView refuses to run while rtspHandle is not -1, so stopRtspSession must
        // reset the handle first. The device, channel, stream type and server info saved by the
        // last start are reused.
        synchronized (rtspLock) {
            if (!stopped) {
                stopRtspSession();
                if (!startRtspLiveView(device, channelIndex, streamHandle, surfaceHolder, serverInfo)) {
                    // A failed restart reports whatever errorCode startRtspLiveView left to every
                    // listener.
                    notifyListenersOfError();
                }
            }
        }
    }

    // Shared data handler of all stream callbacks: the header packet (type 1) opens the player port,
    // later packets are fed to it.
    final void handleStreamData(int type, byte[] buffer, int size) {
        // Every packet, header included, counts toward traffic after the date-rollover check.
        TrafficStatistics.getInstance().checkDateRollover();
        TrafficStatistics.getInstance().addTraffic(size);

        if (1 == type) {
            // A new header means a new stream, so any port still open from an earlier header is
            // released before a fresh one is taken.
            if (playPort != -1) {
                releasePlayPort();
            }

            boolean success = false;
            // The labeled block lets the key setup jump straight to the success check below with
            // success still false.
            setup:
            if (playPort == -1) {
                playPort = Player.getInstance().getPort();
                if (-1 != playPort) {
                    // A stream key is set only when the device's subIndex is 1 and lastError is 1.
                    // startCasLiveView and startRtspLiveView set lastError to 1; startLiveView
                    // sets it to 0.
                    if ((1 == lastError) && (null != device) && (1 == device.subIndex)) {
                        String tmpVersion = device.version;
                        if (null == tmpVersion) {
                            success = false;
                            break setup;
                        }
                        byte[] szDevPwd = tmpVersion.getBytes();

                        // The key length is given in bits, so a 16-byte version string yields 128.
                        boolean bSetKey = Player.getInstance().setSecretKey(
                                playPort, device.subIndex, szDevPwd, szDevPwd.length * 8);
                        if (!bSetKey) {
                            Player.getInstance().freePort(playPort);
                            playPort = -1;
                            success = false;
                            break setup;
                        }
                    }

                    // The header sets up a stream buffer of 2 * 1024 * 1024 = 2,097,152 bytes.
                    // Each later failure undoes the steps taken so far in reverse order and leaves
                    // playPort at -1.
                    if (Player.getInstance().openStream(playPort, buffer, size, 2 * 1024 * 1024) == false) {
                        Player.getInstance().freePort(playPort);
                        playPort = -1;
                    } else {
                        if (Player.getInstance().setDisplayCB(playPort, displayCallback) == false) {
                            Player.getInstance().closeStream(playPort);
                            Player.getInstance().freePort(playPort);
                            playPort = -1;
                        } else if (Player.getInstance().play(playPort, surfaceHolder) == false) {
                            Player.getInstance().closeStream(playPort);
                            Player.getInstance().freePort(playPort);
                            playPort = -1;
                        } else {
                            success = true;
                            LogUtil.noOpB();
                        }
                    }
                }
            }
            if (success) {
                // The header is copied whole, using buffer.length rather than size, and kept
                // together with its size. sessionOpen becomes true only once the port is playing.
                frameBuffer = new byte[buffer.length];
                System.arraycopy(buffer, 0, frameBuffer, 0, buffer.length);
                bufferSize = size;
                sessionOpen = true;
            } else {
                LogUtil.noOpB();
            }
        } else if (playPort != -1 && !stopped) {
            Player.getInstance().inputData(playPort, buffer, size);
            if (frameStats.recording) {
                frameStats.write(buffer, size);
            }
        }
    }

    /**
     * Builds CAS server, device and PTZ descriptors from the current device and channelIndex, then
     * sends either a preset command or a plain PTZ command through the CAS client. ptzControl
     * passes presetIndex -1, and ptzPresetControl passes speed -1.
     */
    private boolean sendPtzCommand(String action, String command, int speed, boolean isPresetCommand, int presetIndex) {
        String sessionId = Shipin7NetSDK.getSessionId();

        ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
        serverInfo.szServerIP = device.serverIp;
        serverInfo.nServerPort = device.serverPort;

        ST_DEV_INFO deviceInfo = new ST_DEV_INFO();
        deviceInfo.szDevSerial = device.getSerial();
        deviceInfo.szOperationCode = device.getOperationCode();
        deviceInfo.szKey = device.getKey();
        deviceInfo.enEncryptType = device.encryptType;

        ST_PTZ_INFO ptzInfo = new ST_PTZ_INFO();
        ptzInfo.iChannel = channelIndex;
        ptzInfo.iSpeed = speed;
        ptzInfo.iPresetIndex = presetIndex;
        ptzInfo.szAction = action;
        ptzInfo.szCommand = command;

        return isPresetCommand ? CASClient.getInstance().ptzPresetCtrl(sessionId, serverInfo, deviceInfo, ptzInfo, true) : CASClient.getInstance().ptzCtrl(sessionId, serverInfo, deviceInfo, ptzInfo,true);
    }

    // Starts the once-per-second watchdog for the CAS stream, if not running yet.
    final void startRetryTimer() {
        // This runs on every CAS data packet, so the flag lets only the first packet create a
        // timer. cancelTimers first drops any leftover timer so it does not keep running alongside
        // the new one.
        synchronized (timerLock) {
            if (!timerStarted) {
                timerStarted = true;
                cancelTimers();
                retryTimer = new Timer();
                retryTask = new RetryTimerTask(this, (byte) 0);
                // The first tick runs at once, then one every 1000 ms.
                retryTimer.schedule(retryTask, 0L, 1000L);
            }
        }
    }

    // Restarts the CAS stream unless playback was stopped meanwhile.
    final synchronized void restartCasLiveView() {
        // stopCasLiveView also takes casLock, so a stop either runs first and sets stopped, which
        // turns this into a no-op, or waits until the restart finishes. startCasLiveView needs
        // casSessionId at -1, which stopCasSession guarantees.
        synchronized (casLock) {
            if (!stopped) {
                stopCasSession();
                // The channel, stream type, device and protocol type saved by the previous
                // startCasLiveView are reused.
                if (!startCasLiveView(channelIndex, streamHandle, device, displayState, surfaceHolder)) {
                    notifyListenersOfError();
                }
            }
        }
    }

    /**
     * Each transport gets its own callback object, and all of them forward data to
     * handleStreamData.
     */
    private RealPlayCallBack realPlayCallback = new RealDataCallback(this);
    private RtspClientCallback rtspCallback = new RtspCallback(this);
    private final CASClientCallback casCallback = new CasCallback(this);

    /**
     * Registered on the play port in handleStreamData once the header has opened the stream.
     */
    final PlayerCallBack.PlayerDisplayCB displayCallback = new DisplayCallback(this);

    /**
     * Stops, closes and frees the port in that order, then marks it -1 so repeated calls do
     * nothing.
     */
    final void releasePlayPort() {
        if (this.playPort != -1) {
            Player.getInstance().stop(playPort);
            Player.getInstance().closeStream(playPort);
            Player.getInstance().freePort(playPort);
            playPort = -1;
        }
    }

    /**
     * Stops the CAS stream before destroying its session, releases the play port and resets the
     * watchdog.
     */
    final void stopCasSession() {
        if (casSessionId != -1) {
            CASClient.getInstance().stop(casSessionId);
            CASClient.getInstance().destroySession(casSessionId);
            casSessionId = -1;
        }

        if (playPort != -1) {
            releasePlayPort();
        }

        // timerStarted is cleared under the same lock that startRetryTimer uses, so the first data
        // packet of the next session schedules a new watchdog.
        synchronized (timerLock) {
            cancelTimers();
            timerStarted = false;
        }
    }

    /**
     * Stops the RTSP process and releases its engine, then marks rtspHandle -1 so
     * startRtspLiveView can run again, then frees the play port. No watchdog is involved.
     */
    final void stopRtspSession() {
        if (-1 != rtspHandle) {
            RtspClient.getInstance().stopRtspProc(rtspHandle);
            RtspClient.getInstance().releaseRtspClientEngineer(rtspHandle);
            rtspHandle = -1;
        }

        if (playPort != -1) {
            releasePlayPort();
        }
    }

    /**
     * Cancels the task and the timer and sets both to null; fields that are already null are
     * skipped. Both shown callers hold timerLock.
     */
    final void cancelTimers() {
        if (retryTask != null) {
            retryTask.cancel();
            retryTask = null;
        }
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    /**
     * For each registered listener, stopDecoding is called and then the current errorCode is
     * delivered through onPlayEvent.
     */
    public final void notifyListenersOfError() {
        for (PlayEventListener listener : (ArrayList<PlayEventListener>) listeners) {
            stopDecoding();
            listener.onPlayEvent(errorCode);
        }
    }

    /**
     * Sends a preset command over the HCNetSDK real-play handle held in startResult. On failure,
     * errorCode takes the SDK's last error.
     */
    public final boolean ptzPreset(int command, int speed) {
        boolean result = HCNetSDK.getInstance().NET_DVR_PTZPreset(startResult, command, speed);

        if (!result) {
            errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
        }

        return result;
    }

    public final boolean ptzControlWithSpeed(int command, int stop, int speed) {
        boolean result = false;
        // Returns false without calling the SDK while startResult is negative.
        if (startResult < 0) {
            return result;
        }
        result = HCNetSDK.getInstance().NET_DVR_PTZControlWithSpeed(startResult, command, stop, speed);

        if (!result) {
            errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
        }

        return result;
    }

    /**
     * Opens the HCNetSDK real-play session, whose packets reach handleStreamData through
     * realPlayCallback. It refuses with errorCode 8006 while startResult already holds a handle.
     */
    public final synchronized boolean startLiveView(int userId, int canPlay, int channelNo, int streamType) {
        boolean result = false;
        LogUtil.noOpB();

        if (startResult != -1) {
            errorCode = 8006;
            sessionOpen = true;
            return result;
        }
        // lastError 0 stops handleStreamData from setting a stream key for this transport.
        lastError = 0;
        stopped = false;
        sessionOpen = false;
        // canPlay 3 selects the zero-channel start, fixed to channel 1 and link mode 0. Otherwise,
        // streamType 0 uses link mode 0 and any other value sets only the top bit, 0x80000000.
        if (3 != canPlay) {
            NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
            clientInfo.lChannel = channelNo;
            clientInfo.lLinkMode = (0 == streamType) ? 0 : 0x80000000;
            clientInfo.sMultiCastIP = null;
            startResult = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(userId, clientInfo, realPlayCallback, true);
        } else {
            NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
            clientInfo.lChannel = 1;
            clientInfo.lLinkMode = 0;
            clientInfo.sMultiCastIP = null;
            startResult = HCNetSDK.getInstance().NET_DVR_ZeroStartPlay(userId, clientInfo, realPlayCallback, true);
        }
        // sessionOpen is set true on this failure, just as handleStreamData sets it after a
        // successful header.
        if (-1 == startResult) {
            sessionOpen = true;
            errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
        } else {
            LogUtil.noOpB();
            result = true;
        }

        return result;
    }

    /**
     * Creates a CAS session and starts the stream, trying at most twice. It refuses with 8006
     * while casSessionId is set. The arguments are saved in fields so restartCasLiveView can
     * repeat the call.
     */
    public final synchronized boolean startCasLiveView(int channelNo, int streamType, CloudDevice device,
                                                       int protocolType, SurfaceHolder surfaceHolder) {
        boolean result = false;
        LogUtil.noOpB();

        if (casSessionId != -1) {
            errorCode = 8006;
            return result;
        }
        lastError = 1;
        stopped = false;
        sessionOpen = false;

        this.channelIndex = channelNo;
        this.streamHandle = streamType;
        this.device = device;
        this.displayState = protocolType;

        // Registers this player as a callback on the given surface holder.
        surfaceHolder.addCallback(this);

        ST_STREAM_INFO streamInfo = new ST_STREAM_INFO();
        streamInfo.iChannel = channelNo;
        streamInfo.iStreamType = streamType;
        streamInfo.szClientSession = Shipin7NetSDK.getSessionId();
        // Protocol type 4 takes its address and ports from sessionToken, partition and quality,
        // and is passed to start as 1. Any other type uses auth, sessionIndex and channelIndex and
        // is passed unchanged.
        if (4 == protocolType) {
            streamInfo.szDevIP = device.sessionToken;
            streamInfo.iDevCmdPort = device.partition;
            streamInfo.iDevStreamPort = device.quality;
        } else {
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

        int mCount = 0;
        int runCount = 2;

        // Trace: if the first start fails and releaseCasSession returns 380042, mCount is 1 and
        // the loop runs again. A second failure ends the loop at mCount 2. Any other code ends it
        // after one try.
        while (mCount < runCount) {

            // A missing operation code ends the attempt with 17000 before any session is created.
            if(device.getOperationCode() == null) {
                sessionOpen = true;
                errorCode = 17000;
                return result;
            }

            mCount++;
            casSessionId = CASClient.getInstance().createSession(casCallback);

            // On success casSessionId stays set and true is returned. sessionOpen stays false
            // until the header packet arrives.
            if (CASClient.getInstance().start(casSessionId, streamInfo,
                    (4 == protocolType) ? 1 : protocolType)) {
                LogUtil.noOpB();
                return true;
            }

            int casErrorCode = releaseCasSession();

            // only these error codes are retried
            if ((380042 == casErrorCode) || (380003 == casErrorCode)) {
                continue;
            }
            break;
        }
        // Every failure exit marks sessionOpen true.
        sessionOpen = true;
        return result;
    }

    /**
     * Fetches a token over HTTP, builds an RTSP URL and starts an RTSP engine, trying the whole
     * sequence at most twice. It refuses with 8006 while rtspHandle is set. The arguments are
     * saved for restartRtspLiveView.
     */
    public final synchronized boolean startRtspLiveView(CloudDevice device, int channelNo, int streamType,
                                                        SurfaceHolder surfaceHolder, ServerInfo serverInfo) {
        LogUtil.noOpB();
        if (rtspHandle != -1) {
            errorCode = 8006;
            return false;
        }
        lastError = 1;
        stopped = false;
        sessionOpen = false;

        this.device = device;
        this.channelIndex = channelNo;
        this.streamHandle = streamType;
        this.serverInfo = serverInfo;

        surfaceHolder.addCallback(this);

        int mCount = 0;
        int runCount = 2;

        while (mCount < runCount) {

            if(device.getOperationCode() == null) {
                sessionOpen = true;
                errorCode = 17000;
                return false;
            }

            mCount++;
            ST_SERVER_INFO serviceInfo = new ST_SERVER_INFO();
            serviceInfo.szServerIP = device.serverIp;
            serviceInfo.nServerPort = device.serverPort;

            String sessionId = Shipin7NetSDK.getSessionId();
            String url;
            String token = null;
            int rtspErrorCode;

            int tencentCount = 0;
            int tencentRetry = 2;

            // The token request carries the session id, serial, channel and a key of the form
            // operation code, then _1_, then device key.
            StringBuilder requestStr = new StringBuilder();
            requestStr.append("");
            requestStr.append(serverInfo.getAuthAddr()).append("/vtdutoken?");
            requestStr.append("ssid=");
            requestStr.append(sessionId);
            requestStr.append("&");
            requestStr.append("sn=");
            requestStr.append(device.getSerial());
            requestStr.append("&");
            requestStr.append("cno=");
            requestStr.append(channelNo);
            requestStr.append("&");
            requestStr.append("key=");
            requestStr.append(device.getOperationCode());
            requestStr.append("_1_");
            requestStr.append(device.getKey());

            // At most two requests are made. A null response, a JSON error or an SDK exception
            // each use up one try, and the loop ends early once a non-null token is read and
            // trimmed.
            while (null == token && tencentCount < tencentRetry) {

                try {
                    String responseString = HttpRequester.getInstance(GlobalApplication.getInstance())
                            .request(requestStr.toString(), requestStr.toString());

                    if (null != responseString) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        token = jsonObject.getString("token");
                        if (null != token) {
                            token = token.trim();
                        }
                    }
                } catch (VideoGoNetSDKException vgE) {
                    vgE.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tencentCount++;
            }

            // If there is still no token after both tries, the method fails with 17002 without
            // running the outer loop again.
            if (null == token) {
                sessionOpen = true;
                errorCode = 17002;
                return false;
            }

            url = "rtsp://" + serverInfo.getVtmAddr() + ":" + serverInfo.getVtmPort() + "/" + "hcnp" + "://"
                    + device.getSerial() + ":" + channelNo + ":" + streamType + ":" + "1" + ":" + "1" + ":"
                    + device.serverIp + ":" + device.serverPort + "?" + sessionId + ":" + token + ":" + "0";

            rtspHandle = RtspClient.getInstance().createRtspClientEngine(rtspCallback, 0);

            // Failing to create an engine clears device.operationCode, so any later start on this
            // device stops at the null check with 17000 until the code is set again. errorCode is
            // 340000 plus the RTSP last error; for example, 5 gives 340005.
            if (-1 == rtspHandle) {
                sessionOpen = true;
                device.operationCode = null;
                rtspErrorCode = RtspClient.getInstance().getLastError();
                errorCode = 340000 + rtspErrorCode;
                return false;
            }

            if (RtspClient.getInstance().startRtspProc(rtspHandle, url)) {
                LogUtil.noOpB();

                return true;
            }

            int rtspError2Code = releaseRtspSession();

            // Only 340403 from releaseRtspSession leads to a second attempt, and that attempt
            // requests a fresh token.
            if (340403 == rtspError2Code) {
                continue;
            }
            break;
        }
        sessionOpen = true;
        return false;
    }

    public final boolean ptzControl(String action, String command, int speed) {
        boolean result = sendPtzCommand(action, command, speed, false, -1);
        if (!result) {
            // errorCode becomes 380000 plus the CAS last error; for example, 42 gives 380042.
            errorCode = 380000 + CASClient.getInstance().getLastError();
        }
        return result;
    }

    public final boolean ptzPresetControl(String action, String command, int presetIndex) {
        boolean result = sendPtzCommand(action, command, -1, true, presetIndex);
        if (!result) {
            errorCode = 380000 + CASClient.getInstance().getLastError();
        }
        return result;
    }

    public final synchronized void stopLiveView() {
        // stopped is set first so that body packets still arriving in handleStreamData are
        // dropped. Then recording ends, the real-play handle is stopped and reset to -1, and the
        // port is released.
        stopped = true;
        if (this.frameStats.recording) {
            stopDecoding();
        }
        if (startResult != -1) {
            HCNetSDK.getInstance().NET_DVR_StopRealPlay(startResult);
            startResult = -1;
        }
        if (playPort != -1) {
            releasePlayPort();
        }
    }

    public final boolean startSound() {
        // Sound needs an open play port; without one, startSound returns false and stopSound does
        // nothing.
        return -1 != playPort ? Player.getInstance().playSound(playPort) : false;
    }

    public final void stopSound() {
        if (-1 != playPort) {
            Player.getInstance().stopSound();
        }
    }

    public final synchronized void stopCasLiveView() {
        // Takes casLock like restartCasLiveView, so a watchdog or message-driven restart cannot
        // interleave with this teardown.
        synchronized (casLock) {
            stopped = true;
            if (this.frameStats.recording) {
                stopDecoding();
            }
            stopCasSession();
        }
    }

    public final synchronized void stopRtspLiveView() {
        // Takes rtspLock like restartRtspLiveView, so a restart triggered by an RTSP message
        // cannot interleave with this teardown.
        synchronized (rtspLock) {
            stopped = true;
            if (this.frameStats.recording) {
                stopDecoding();
            }
            stopRtspSession();
        }
    }
}
