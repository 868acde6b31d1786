/*
 * Runs one window operation, chosen by the action's PlayAction, off the UI thread: a snapshot of
 * the live picture, or opening or closing two-way voice talk. doInBackground does the work while
 * holding RealPlayActivity.lock and returns a Boolean. onPostExecute switches on the same setting
 * to update the UI. Snapshot state is shared with the activity's LiveViewManager. Voice state
 * lives in its VoiceTalkControl session, whose fields the open step fills in and the post step
 * reads back for the error text.
 */
package com.elvoro.Intcomex.realplay;

import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_AUDIO;
import com.hikvision.netsdk.VoiceDataCallBack;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.ConnectResult;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.control.LiveAction;
import com.elvoro.Intcomex.realplay.control.LivePlayer;
import com.elvoro.Intcomex.util.FileNaming;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.MiscUtils;
import com.elvoro.Intcomex.voice.AudioPlayer;
import com.elvoro.Intcomex.voice.AudioRecorder;
import com.elvoro.Intcomex.voice.LocalAudioSender;
import com.elvoro.Intcomex.voice.VoiceDataReceiver;
import com.elvoro.Intcomex.voice.VoiceTalkControl;
import com.elvoro.Intcomex.voice.VoiceTalkSession;

/**
 * 执行截图、开启和关闭语音对讲等操作
 */
final public class RealPlayTask extends AsyncTask<Object, Object, Object> {
    private PlayWindow window = null;
    final RealPlayActivity activity;
    private ChannelWindowInfo action;

    public RealPlayTask(RealPlayActivity activity, ChannelWindowInfo action) {
        this.activity = activity;
        this.action = action;
        this.window = action.window;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Holding RealPlayActivity.lock keeps this work from overlapping with any other code that
        // synchronizes on that lock, including other RealPlayTask instances.
        synchronized (RealPlayActivity.lock) {
            switch (action.settings) {
                case PICTURE_SHOT: {
                    return executeCapture();
                }
                case OPEN_TWOWAY_VOICE_TALK: {
                    return executeOpenVoiceTalk();
                }
                case CLOSE_TWOWAY_VOICE_TALK: {
                    // Closing only stops the controller's talk and clears isTalking; it always
                    // reports true.
                    VoiceTalkControl voiceTalkController = activity.voiceTalkController;
                    PlayWindow window = this.window;
                    voiceTalkController.stopVoiceTalk();
                    activity.voiceTalkController.isTalking = false;
                    return true;
                }
            }
        }
        return true;
    }

    /*
                 * (non-Javadoc)
                 *
                 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
                 */
    @Override
    protected final void onPostExecute(Object result) {
        switch (action.settings) {
            case PICTURE_SHOT: {
                // The Boolean casts rely on doInBackground returning a boolean result for each of
                // these settings, which every branch there does.
                executePostCapture((Boolean) result);
                break;
            }

            case OPEN_TWOWAY_VOICE_TALK: {
                executePostOpenVoiceTalk(
                        (Boolean) result
                );
                break;
            }

            case CLOSE_TWOWAY_VOICE_TALK: {
                executePostCloseVoiceTalk();
                break;
            }
        }
    }

    /**
     * 执行捕获图像
     */
    private boolean executeCapture() {
        // Result codes are -1 for no storage, no play item or a player that isn't playing, 0 for a
        // playing window whose capture call fails, and 1 for success, the only case mapped to
        // true.
        LiveAction action = null;

        LiveViewManager liveViewManager = activity.liveViewManager;
        PlayWindow window = this.window;

        int result = 0;
        // A non-null external storage directory is the only storage check made here.
        boolean existExSD = null != Environment.getExternalStorageDirectory();

        if (!existExSD) {
            result = -1;
        } else {
            if (null != window && window.getPlayItems().size() > 0) {

                LivePlayer player = window.getPlayer();
                boolean isPlaying = player.isPlaying();

                if (!isPlaying) {
                    result = -1;
                } else {
                    action = (LiveAction) window.getPlayItems()
                            .get(0);

                    String name = "";
                    int channelNo = -1;

                    // Type 0 expects DeviceConnection params with a CameraChannel, and type 1
                    // expects CloudDevice with a model CameraChannel. Any other type keeps name ""
                    // and channelNo -1 and still builds a file name.
                    switch (action.getParams().deviceType) {
                        case 0:
                            DeviceConnection device = (DeviceConnection) action.getParams();
                            name = device.getName();
                            CameraChannel channel = (CameraChannel) action.getDevice();
                            // channelNo is a field on the devicemanager CameraChannel but a getter
                            // on the model CameraChannel; these are two classes with the same
                            // simple name from different packages.
                            channelNo = channel.channelNo;
                            break;
                        case 1:
                            CloudDevice cloudDevice = (CloudDevice) action.getParams();
                            name = cloudDevice.getName();
                            com.elvoro.Intcomex.devicemanager.model.CameraChannel cameraChannel = (com.elvoro.Intcomex.devicemanager.model.CameraChannel) action.getDevice();
                            channelNo = cameraChannel.getChannelNo();
                            break;
                    }

                    // The full name is built from the device name and channel number, then split
                    // into the directory and file name that playFile needs.
                    String fileFullName = FileNaming.buildFileName(name, channelNo);
                    String path = FileNaming.getDirectoryPath(fileFullName);
                    String fileName = FileNaming.getFileName(fileFullName);

                    // Stored before the capture so executePostCapture can show it, and read there
                    // only when the result is true.
                    liveViewManager.capturePath = path;
                    // The capture goes through the player of the action's own window; only a true
                    // return from playFile yields result 1.
                    if (action.getWindow().getPlayer().playFile(path, fileName)) {
                        result = 1;
                    }
                }
            } else {
                result = -1;
            }
        }
        // Reset on every path, including failures, so the shutter is released even when no picture
        // is taken.
        liveViewManager.shutterBusy = false;

        if (1 == result) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 截图之后的处理
     */
    private void executePostCapture(boolean result) {
        LiveViewManager liveViewManager = activity.liveViewManager;
        if (result) {
            // If the toast is already up, only its text changes and the counter restarts from 0;
            // no second DelayHideTask is started.
            if (liveViewManager.captureToastShown) {
                liveViewManager.captureToastText.setText(liveViewManager.capturePath);
                liveViewManager.captureCounter = 0;
            } else {
                liveViewManager.captureCounter = 0;
                liveViewManager.captureToastShown = true;
                liveViewManager.captureToastFrame.setVisibility(View.VISIBLE);

                // The top margin is a third of the zoom level by integer division; zoom 100 gives
                // 33.
                int captureToastMargin = GlobalApplication.getInstance().getZoomLevel() / 3;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) liveViewManager.captureToastFrame.getLayoutParams();
                lp.topMargin = captureToastMargin;
                liveViewManager.captureToastFrame.setLayoutParams(lp);

                liveViewManager.captureToastText.setText(liveViewManager.capturePath);

                DelayHideTask timerViewTask = new DelayHideTask(liveViewManager, (byte) 0);
                timerViewTask.execute(null, null, null);
            }
        }
    }

    private boolean executeOpenVoiceTalk() {
        VoiceTalkControl voiceTalkController = activity.voiceTalkController;
        PlayWindow window = this.window;

        DeviceConnection connection = null;

        // Any current talk is stopped before a new one is attempted.
        voiceTalkController.stopVoiceTalk();

        boolean result = false;
        if (null != window && window.getPlayItems().size() > 0) {
            LivePlayer player = window.getPlayer();
            boolean isPlaying = player.isPlaying();

            if (!isPlaying) {
                result = false;
            } else {

                LiveAction action = (LiveAction) window.getPlayItems().get(0);
                DeviceBase base = action.getParams();
                // Only deviceType 0, cast to DeviceConnection, can open talk; other types return
                // false without logging in.
                if (base.deviceType == 0) {

                    connection = (DeviceConnection) base;
                    // Login counts as failed only when it returns ConnectResult.FAIL; any other
                    // result goes on to read the login id.
                    ConnectResult loginResult = connection.login(false);
                    if (ConnectResult.FAIL == loginResult) {
                        result = false;
                    } else {
                        int userId = connection.getLoginId();

                        VoiceTalkSession session = voiceTalkController.session;

                        session.deviceId = userId;

                        // The loop body runs at most once because every path ends in a break, so
                        // it works as a block that can be left early. The labelled break lets the
                        // codec switch leave the whole block, not just the switch.
                        openVoiceTalk:
                        while (true) {
                            // A running session is refused with audioHandle 8021, which
                            // executePostOpenVoiceTalk later looks up in ErrorMessages.
                            if (session.running) {
                                session.audioHandle = 8021;
                                result = false;
                                break;
                            }

                            NET_DVR_COMPRESSION_AUDIO lpCompressionAudio = new NET_DVR_COMPRESSION_AUDIO();
                            // If the current audio compression can't be read, talkMode falls back
                            // to 0. Otherwise encoder types 0, 1 and 2 keep their value and 6 maps
                            // to 3.
                            if (!HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress(session.deviceId, lpCompressionAudio)) {
                                session.talkMode = 0;
                            } else {
                                switch (lpCompressionAudio.byAudioEncType) {
                                    case 0:
                                        session.talkMode = 0;
                                        break;
                                    case 1:
                                        session.talkMode = 1;
                                        break;
                                    case 2:
                                        session.talkMode = 2;
                                        break;
                                    case 6:
                                        session.talkMode = 3;
                                        break;
                                    default:
                                        // Any other encoder type stops with audioHandle 8023
                                        // before any audio player is opened.
                                        session.audioHandle = 8023;
                                        result = false;
                                        break openVoiceTalk;
                                }
                            }

                            String line = "Audio codec type: " + session.talkMode;
                            LogUtil.debug();

                            // The player, data callback, sender and recorder are each created once
                            // per session and reused by later opens.
                            if (null == session.player) {
                                session.player = new AudioPlayer();
                            }
                            session.player.open(session.talkMode);

                            if (null == session.dataCallback) {
                                session.dataCallback = new VoiceDataReceiver(session);
                            }

                            boolean success = false;

                            userId = session.deviceId;

                            VoiceDataCallBack dataCallBack = session.dataCallback;
                            // A non-negative voiceComHandle means a voice channel is still held,
                            // so the request is refused like a running session, with 8021.
                            if (session.voiceComHandle >= 0) {
                                session.audioHandle = 8021;
                                success = false;
                            } else {

                                // Passes the login id, 1 as the second argument, and the receiver
                                // callback; -1 is the failure value checked below.
                                session.voiceComHandle = HCNetSDK.getInstance()
                                        .NET_DVR_StartVoiceCom_MR_V30(userId, 1, dataCallBack);

                                if (-1 == session.voiceComHandle) {
                                    // 错误码 29 映射为 8022
                                    if (29 == HCNetSDK.getInstance().NET_DVR_GetLastError()) {
                                        session.audioHandle = 8022;
                                    } else {
                                        // Any other SDK error code is stored unchanged, so it is
                                        // looked up in ErrorMessages the same way.
                                        session.audioHandle = HCNetSDK.getInstance().NET_DVR_GetLastError();
                                    }
                                } else {
                                    success = true;
                                }
                            }

                            if (!success) {
                                // The audio player opened above is closed again when the voice
                                // channel didn't start.
                                session.player.close();
                                result = false;
                                break;
                            } else {
                                if (null == session.localSender) {
                                    session.localSender = new LocalAudioSender(session);
                                }

                                if (null == session.recorder) {
                                    session.recorder = new AudioRecorder();
                                }
                                // The recorder feeds its data to localSender and starts with the
                                // same talkMode the player was opened with.
                                session.recorder.setDataListener(session.localSender);
                                session.recorder.start(session.talkMode);

                                LogUtil.info();
                                // Set only after the recorder has started, so a later open sees
                                // the session as busy.
                                session.running = true;
                                result = true;
                                break;
                            }
                        }

                        // The login is released on each failure after a successful login and kept
                        // when talk started.
                        if (!result) {
                            connection.releaseLogin();
                        }
                        // The window's stopped flag takes the talk result, true only when talk
                        // started.
                        window.setStopped(result);
                    }
                } else {
                    result = false;
                }
            }
        } else {
            result = false;
        }

        // isTalking is cleared on every return path of this method, success or failure.
        activity.voiceTalkController.isTalking = false;

        return result;
    }

    /**
     * 开启语音对讲之后的处理
     */
    private void executePostOpenVoiceTalk(boolean result) {

        // The voice button is refreshed for both outcomes, before the result is checked.
        activity.refreshVoiceTalkButton();

        // This cast requires the OPEN_TWOWAY_VOICE_TALK task to be built with a DevicePlayTask;
        // any other ChannelWindowInfo throws ClassCastException here.
        DevicePlayTask devicePlayTask = (DevicePlayTask) action;

        if (!result) {
            // 警告提示
            String text = ErrorMessages.getInstance().getErrorMessage(activity.voiceTalkController.session.audioHandle);
            // The message comes from session.audioHandle, which the open step set to 8021, 8022,
            // 8023 or an SDK error code on those failures.
            MiscUtils.showWindowInfoWithTag(window, devicePlayTask.device.getDevice(), devicePlayTask.device, text);
        }
    }

    private void executePostCloseVoiceTalk() {
        // Close has no result to check; it only refreshes the voice button.
        activity.refreshVoiceTalkButton();
    }
}
