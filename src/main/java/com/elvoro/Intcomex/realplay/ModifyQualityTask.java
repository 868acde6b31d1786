/*
 * Pushes a channel's quality change to the device in the background and, on success, records the
 * new level on the channel and saves it. On failure the window gets an error tag, and when no
 * refresh was asked for, the selected window's quality selector is kept in step with the channel's
 * level.
 */
package com.elvoro.Intcomex.realplay;

import android.os.AsyncTask;

import com.hikvision.netsdk.HCNetSDK;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.quality.StreamQuality;
import com.elvoro.Intcomex.util.MiscUtils;
import com.elvoro.Intcomex.util.NetworkUtils;
import com.mobile.streamconfig.IntValue;
import com.mobile.streamconfig.StreamPara;

/**
 * Applies a quality change to a channel in the background. Afterwards the window is restarted or
 * relabelled with the new quality, but only if it still shows that channel.
 */
final class ModifyQualityTask extends AsyncTask {

    final RealPlayActivity activity;
    private CameraChannel channel;
    private PlayWindow window;
    private boolean refresh;
    private int quality;
    private StreamQuality qualitySettings;
    /**
     * SDK error code from a failed custom apply; stays 0 on the preset path, which reports
     * success.
     */
    private int lastError = 0;

    public ModifyQualityTask(RealPlayActivity activity, CameraChannel channel, PlayWindow window,
            boolean refresh, int quality, StreamQuality qualitySettings) {
        super();
        this.activity = activity;
        this.channel = channel;
        this.window = window;
        this.refresh = refresh;
        this.quality = quality;
        this.qualitySettings = qualitySettings;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        CameraChannel channel = this.channel;
        int quality = this.quality;
        StreamQuality qualitySettings = this.qualitySettings;
        boolean wifiConnected = NetworkUtils.isWifiConnected();
        IntValue value = new IntValue();
        boolean success;
        // Quality 3 is the custom case: the chosen stream's resolution, frame rate and bitrate go
        // into the channel's stream parameters, which are then applied in one call.
        if (quality == 3) {
            // The setters act on the object held in the channel's stream state, so the edited
            // values stay there whether or not setStreamParameter succeeds.
            StreamPara streamPara = channel.streamState.streamParameter;
            // streamIndex 0 edits stream slot 0; any other value edits slot 1.
            if (qualitySettings.streamIndex == 0) {
                streamPara.SetResolution(0, qualitySettings.mainResolution.getIndex());
                streamPara.SetFrameRate(0, qualitySettings.mainFrameRate.getIndex());
                // A preset bitrate index takes priority; only when it is null is the raw bitrate
                // value sent instead.
                if (qualitySettings.mainBitrate != null) {
                    streamPara.SetBitrate(0, qualitySettings.mainBitrate.getIndex());
                } else {
                    streamPara.SetBitrateValue(0, qualitySettings.mainBitrateValue);
                }
            } else {
                streamPara.SetResolution(1, qualitySettings.subResolution.getIndex());
                streamPara.SetFrameRate(1, qualitySettings.subFrameRate.getIndex());
                if (qualitySettings.subBitrate != null) {
                    streamPara.SetBitrate(1, qualitySettings.subBitrate.getIndex());
                } else {
                    streamPara.SetBitrateValue(1, qualitySettings.subBitrateValue);
                }
            }

            success = channel.streamConfig.setStreamParameter(streamPara);
        } else {
            // Other levels go through setQualityLevel, with 0 passed when Wi-Fi is connected and 1
            // otherwise, and this path is reported as success.
            success = true;
            if (wifiConnected) {
                channel.streamConfig.setQualityLevel(quality, 0, value);
            } else {
                channel.streamConfig.setQualityLevel(quality, 1, value);
            }
        }

        if (success) {
            channel.streamState.qualityLevel = quality;
            // Maps the requested level to the channel's own level: 0 stays 0, 1 and 2 both become
            // 1, and 3 takes the stream index, so a custom change on the sub stream gives 1; any
            // other value leaves channel.qualityLevel as it was.
            switch (quality) {
                case 0:
                    channel.qualityLevel = 0;
                    break;
                case 1:
                case 2:
                    channel.qualityLevel = 1;
                    break;
                case 3:
                    channel.qualityLevel = qualitySettings.streamIndex;
            }

            // The channel is saved only after a success, so a failed change leaves the stored data
            // untouched.
            GlobalApplication.getInstance().getDataAccess().updateChannel(channel);
        }

        if (!success) {
            // The last SDK error is read right after the failed call, on this same background
            // thread, for onPostExecute to turn into a message.
            this.lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
        }
        return success;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Compares by reference: if the window has no channel or was given another one meanwhile,
        // the result is dropped and nothing is shown.
        if (this.window.getPlayInfo() != null && this.window.getPlayInfo() == this.channel) {
            if ((Boolean) result) {
                // refresh marks the channel online and starts play afresh. Otherwise the stream
                // goes on and the window label shows the new quality.
                if (this.refresh) {
                    this.channel.isOnline = true;
                    this.activity.liveViewManager.dispatcher.play(this.window, this.channel.getDevice(),
                            this.channel);
                } else {
                    this.window.showWindowInfo(this.channel.getDevice(), this.channel);
                    this.window.markReady();
                }
            } else {
                // Builds a default message of the form "device-channel [failure text]" from the
                // device name, the channel name and the failure string.
                DeviceConnection device = this.channel.getDevice();
                CameraChannel channel = this.channel;
                StringBuffer buffer = new StringBuffer();
                String message = channel.getName();
                buffer = buffer.append(device.getName()).append("-").append(message).append(" [").append(GlobalApplication
                        .getInstance().getResources().getString(R.string.kModifyQualityFail));
                buffer = buffer.append("]");
                message = buffer.toString();
                // A positive SDK error code replaces the default text entirely with that code's
                // message, so the device and channel names are then not shown.
                if (this.lastError > 0) {
                    ErrorMessages errorMessages = ErrorMessages.getInstance();
                    message = errorMessages.getErrorMessage(this.lastError);
                }

                MiscUtils.showWindowInfoWithTag(this.window, this.channel.getDevice(), this.channel, message);
            }

            // After a failure the stream-state level was never updated, so the selector goes back
            // to the level from before the change.
            if (!this.refresh && this.window == this.activity.liveViewManager.getSelectedWindow()) {
                this.activity.popFrameController.selectQuality(this.channel.streamState.qualityLevel);
            }
        }
    }
}
