/*
 * Starts and stops live playback of one channel in a PlayWindow. start marks the window as playing
 * and runs LiveActionTask, which calls doPlayDevice for device type 0 or doPlay for type 1 on a
 * background thread. It then hands the result to handlePlayResult, which updates the window,
 * notifies the listeners and sets callbackDone. stop sets the volatile stopping flag, which both
 * play methods check between steps, and starts a PlayTask. The static stop helpers wait for
 * callbackDone before tearing down, and finishStop keeps only the newest queued action and reports
 * it to the listeners.
 */
package com.elvoro.Intcomex.realplay.control;

import android.view.Surface;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.ConnectResult;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.NetworkUtils;

import java.util.LinkedList;
import java.util.Vector;

public final class LiveAction extends PlayAction {
    private String tag = "LiveAction";
    /**
     * Set once by stop and read from the background play thread, hence volatile; when seen, the
     * play methods give up and release what they opened.
     */
    volatile boolean stopping = false;
    /**
     * Set by handlePlayResult after the result is handled; the stop helpers poll it before
     * touching the player.
     */
    volatile boolean callbackDone = false;
    /**
     * The last failure code from the play methods, passed to the listeners; it stays -1 if no step
     * sets one.
     */
    int errorCode = -1;
    /**
     * Raw list of listeners, cast to PlayActionListener when iterated.
     */
    final LinkedList listeners = new LinkedList();

    public LiveAction(PlayWindow window, DeviceBase params, Device device) {
        super(window, params, device);
    }

    // After stopping, only the newest queued action is kept and handed to the listeners
    static void finishStop(LiveAction action) {
        Vector pending = action.window.getPlayItems();
        // With three queued actions, the first two are removed and only the third is kept; a
        // single queued action is simply cleared, so nothing follows it.
        if (pending.size() > 1) {
            Vector obsolete = new Vector<>();
            for (int i = 0; i < pending.size() - 1; i++) {
                obsolete.add((PlayAction) pending.get(i));
            }
            pending.removeAll(obsolete);
        } else if (pending.size() == 1) {
            pending.clear();
        }
        action.window.setState(PlayState.IDLE);
        // Restart-pending is true exactly when an action survived; that action is then taken off
        // the queue and its params and device are reported with hasNext true.
        action.window.setRestartPending(pending.size() > 0);
        if (pending.size() > 0) {
            PlayAction next = (PlayAction) pending.get(0);
            pending.clear();
            for (PlayActionListener listener : (LinkedList<PlayActionListener>) action.listeners) {
                listener.onStopResult(true, action.window, next.getParams(), next.getDevice());
            }
            return;
        }
        // With nothing queued, the listeners get hasNext false and null params.
        for (PlayActionListener listener : (LinkedList<PlayActionListener>) action.listeners) {
            listener.onStopResult(false, action.window, null, null);
        }
    }

    // Waits until the start result has been delivered, then stops the cloud live view
    static void stopCloudPlayWhenReady(LiveAction action, CloudDevice serverDevice) {
        // Polls every 50 ms for up to 500 attempts, about 25 seconds; if callbackDone never turns
        // true, the player is left as it is.
        int attempt = 0;
        while (attempt < 500) {
            if (!action.callbackDone) {
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                attempt++;
                continue;
            }
            if (action.window.getPlayer().isPlaying()) {
                action.window.getPlayer().stopLiveView();
                // tryPlay sets index 1 or 4 before startCasLiveView, and playViaServer sets 3
                // before startRtspLiveView, so the stop that matches the path follows
                // stopLiveView.
                if (serverDevice.index != 1 && serverDevice.index != 4) {
                    if (serverDevice.index == 3) {
                        action.window.getPlayer().stopRtspLiveView();
                    }
                } else {
                    action.window.getPlayer().stopCasLiveView();
                }
            }
            break;
        }
    }

    // Waits until the start result has been delivered, then stops the device live view and logs out
    static void stopDevicePlayWhenReady(LiveAction action, DeviceConnection deviceConnection, CameraChannel cameraChannel) {
        // Uses the same 50 ms polling, up to about 25 seconds, as the cloud variant.
        int attempt = 0;
        while (attempt < 500) {
            if (!action.callbackDone) {
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                attempt++;
                continue;
            }
            if (action.window.getPlayer().isPlaying()) {
                action.window.getPlayer().stopLiveView();
                // The login is released and the channel marked not in use only if the player was
                // still playing.
                deviceConnection.releaseLogin();
                Device match = DeviceManager.getInstance().findMatch(cameraChannel);
                if (match != null) {
                    match.setInUse(false);
                }
            }
            break;
        }
    }

    static void handlePlayResult(LiveAction action, boolean success, DeviceBase params, Device device) {
        // 4 is View.INVISIBLE.
        action.window.getContainer().getProgressBar().setVisibility(4);
        // Clearing isOnline after each attempt makes the next doPlayDevice on this channel call
        // refreshStreamSettings again.
        if (action.device instanceof CameraChannel) {
            ((CameraChannel) action.device).isOnline = false;
        }
        // If a stop was requested, the window update and the listener calls are skipped, but
        // callbackDone is still set so the stop helpers stop waiting.
        if (!action.stopping) {
            if (success) {
                action.window.showWindowInfo(params, device);
            } else {
                action.window.setState(PlayState.PLAY_FAIL);
                action.window.showPlayFailure(params, device, action.errorCode);
            }
            for (PlayActionListener listener : (LinkedList<PlayActionListener>) action.listeners) {
                listener.onPlayResult(success, action.errorCode, action.window, action.params, device);
            }
        }
        action.callbackDone = true;
    }

    private boolean tryPlay(CloudDevice serverDevice, com.elvoro.Intcomex.devicemanager.model.CameraChannel cameraChannel, int streamIndex) {
        // The index is stored first so the stop code knows which path to close; if the CAS start
        // fails, playViaServer overwrites it with 3.
        serverDevice.index = streamIndex;
        if (window.getPlayer().startCasLiveView(cameraChannel.getChannelNo(), cameraChannel.getStreamType(), serverDevice, serverDevice.index, window.getContainer().getSurfaceView().getHolder())) {
            return true;
        }
        return playViaServer(serverDevice, cameraChannel);
    }

    private boolean playViaServer(CloudDevice serverDevice, com.elvoro.Intcomex.devicemanager.model.CameraChannel cameraChannel) {
        boolean success = false;
        // Without server info, errorCode 17001 is set and nothing is started.
        serverDevice.authorized = false;
        serverDevice.index = 3;
        ServerInfo serverInfo = Sp7Manager.getInstance().getServerInfo2(false);
        if (serverInfo == null) {
            errorCode = 17001;
        } else {
            success = window.getPlayer().startRtspLiveView(serverDevice, cameraChannel.getChannelNo(), cameraChannel.getStreamType(), window.getContainer().getSurfaceView().getHolder(), serverInfo);
            if (!success) {
                errorCode = window.getPlayer().getErrorCode();
            }
        }
        return success;
    }

    private boolean checkSurface() {
        // Fails with 8002 when the surface is still invalid after the single retry in
        // isSurfaceReady.
        Surface surface = window.getContainer().getSurfaceView().getHolder().getSurface();
        if (!isSurfaceReady(surface)) {
            errorCode = 8002;
            return false;
        }
        return true;
    }

    @Override
    public final void start() {
        // The window becomes PLAYING and the refresh icon is hidden (8 is View.GONE) before the
        // background start begins.
        window.setState(PlayState.PLAYING);
        window.getContainer().getRefreshImageView().setVisibility(8);
        new LiveActionTask(this, (byte) 0).execute(new Void[]{null, null, null});
    }

    final boolean doPlay(CloudDevice serverDevice, com.elvoro.Intcomex.devicemanager.model.CameraChannel cameraChannel) {
        // Each early return leaves a code for handlePlayResult: 8120 with no network, 17004 for a
        // failed model check, 17000 with no operation code; a stop returns false with no code.
        if (stopping) {
            return false;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            errorCode = 8120;
            return false;
        }
        window.getPlayer().setEnabled(true);
        // For subIndex 1, the model must equal the MD5 of the MD5 of version; a null or empty
        // model fails.
        if (serverDevice.subIndex == 1) {
            String model = serverDevice.getModel();
            if (model == null || "".equals(model)) {
                errorCode = 17004;
                return false;
            }
            String sum = MD5Util.getMD5String(MD5Util.getMD5String(serverDevice.version));
            if (!model.equals(sum)) {
                errorCode = 17004;
                return false;
            }
        }
        if (serverDevice.getOperationCode() == null) {
            errorCode = 17000;
            return false;
        }
        boolean playSuccess = false;
        // If the device is reachable on the LAN, tryPlay uses index 1; otherwise a non-zero
        // streamIndex uses index 4; otherwise playback goes straight to playViaServer.
        boolean lanDeviceOnline = NetworkUtils.isDeviceOnline(serverDevice);
        if (!checkSurface()) {
            return false;
        }
        if (lanDeviceOnline) {
            playSuccess = tryPlay((CloudDevice) params, (com.elvoro.Intcomex.devicemanager.model.CameraChannel) device, 1);
        } else if (serverDevice.streamIndex != 0) {
            playSuccess = tryPlay((CloudDevice) params, (com.elvoro.Intcomex.devicemanager.model.CameraChannel) device, 4);
        } else {
            playSuccess = playViaServer((CloudDevice) params, (com.elvoro.Intcomex.devicemanager.model.CameraChannel) device);
        }
        String logTag = tag;
        new StringBuilder(String.valueOf(tag)).append(" isLan: ").append(lanDeviceOnline).append(" upnpValue: ").append(serverDevice.streamIndex).toString();
        LogUtil.debug();
        if (playSuccess) {
            int timeout;
            // Waits up to 150 polls of 200 ms, about 30 seconds, for the session to open; the last
            // failed poll sets 8000 and calls the stop for the path used.
            for (timeout = 0; timeout < 150; timeout++) {
                if (window.getPlayer().isSessionOpen()) {
                    break;
                }
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (149 == timeout) {
                    errorCode = 8000;
                    switch (serverDevice.index) {
                        case 1:
                        case 4:
                            window.getPlayer().stopCasLiveView();
                            break;
                        case 3:
                            window.getPlayer().stopRtspLiveView();
                            break;
                    }
                    return false;
                }
            }
            // A stop that arrived while the session was opening stops the view here.
            if (stopping) {
                window.getPlayer().stopLiveView();
                switch (serverDevice.index) {
                    case 1:
                    case 4:
                        window.getPlayer().stopCasLiveView();
                        break;
                    case 3:
                        window.getPlayer().stopRtspLiveView();
                        break;
                }
                return false;
            }
            // The channel is marked in use only once the session is open and no stop has arrived.
            cameraChannel.setInUse(playSuccess);
            return playSuccess;
        }
        return false;
    }

    final boolean doPlayDevice(DeviceConnection deviceConnection, CameraChannel cameraChannel) {
        int loginId;
        boolean success = false;
        // A failed login takes the connection's last error; after login, every failing exit calls
        // releaseLogin.
        if (ConnectResult.FAIL == deviceConnection.login(true)) {
            errorCode = deviceConnection.getLastError();
            return false;
        }
        loginId = deviceConnection.getLoginId();
        if (stopping) {
            deviceConnection.releaseLogin();
            return false;
        }
        // Channel type 3 plays with the player disabled; all other types enable it.
        if (cameraChannel.channelType != 3) {
            window.getPlayer().setEnabled(true);
        } else {
            window.getPlayer().setEnabled(false);
        }
        if (!cameraChannel.isOnline) {
            cameraChannel.refreshStreamSettings();
        }
        if (!checkSurface()) {
            deviceConnection.releaseLogin();
            return false;
        }
        int qualityLevel = cameraChannel.qualityLevel;
        window.getContainer().getSurfaceView().getHolder();
        success = window.getPlayer().startLiveView(loginId, cameraChannel.channelType, cameraChannel.channelNo, qualityLevel);
        if (!success) {
            errorCode = window.getPlayer().getErrorCode();
        }
        // Only a failure at quality level 1 is retried: for errors 23, 29, 91, 404, 410 or 416,
        // setNotSupportSubStream is applied, the level is set to 0 and saved, and playback starts
        // again at level 0.
        if (!success && 1 == qualityLevel) {
            boolean subStreamUnsupported;
            switch (errorCode) {
                case 23:
                case 29:
                case 91:
                case 404:
                case 410:
                case 416:
                    subStreamUnsupported = true;
                    break;
                default:
                    subStreamUnsupported = false;
                    break;
            }
            if (subStreamUnsupported) {
                cameraChannel.streamConfig.setNotSupportSubStream();
                cameraChannel.refreshStreamSettings();
                cameraChannel.qualityLevel = 0;
                GlobalApplication.getInstance().getDataAccess().updateChannel(cameraChannel);
                window.getContainer().getSurfaceView().getHolder();
                success = window.getPlayer().startLiveView(loginId, cameraChannel.channelType, cameraChannel.channelNo, 0);
                if (!success) {
                    // The retry's error comes from HCNetSDK's NET_DVR_GetLastError instead of the
                    // player.
                    errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                }
            }
        }
        if (success) {
            int attempt;
            // Uses the same 30-second wait as doPlay; on timeout it stops the view, sets 8000 and
            // releases the login.
            for (attempt = 0; attempt < 150; attempt++) {
                if (window.getPlayer().isSessionOpen()) {
                    break;
                }
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (149 == attempt) {
                    window.getPlayer().stopLiveView();
                    errorCode = 8000;
                    deviceConnection.releaseLogin();
                    return false;
                }
            }
            // A stop that arrived while the session was opening stops the view and logs out here.
            if (stopping) {
                window.getPlayer().stopLiveView();
                deviceConnection.releaseLogin();
                return false;
            }
            cameraChannel.setInUse(success);
            return success;
        }
        deviceConnection.releaseLogin();
        return false;
    }

    @Override
    public final void stop() {
        // Calls after the first do nothing; the first sets the window to REQUEST_STOPING and
        // starts a PlayTask.
        if (!stopping) {
            stopping = true;
            window.setState(PlayState.REQUEST_STOPING);
            new PlayTask(this, (byte) 0).execute(new Void[]{null, null, null});
        }
    }
}
