package com.elvoro.Intcomex.playback;

import android.os.AsyncTask;
import android.view.View;

import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.model.CameraChannel;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.realplay.PlayState;

import java.util.LinkedList;

/**
 * AsyncTask that performs playback start operations for a PlayBack session in the background.
 *
 *        Executes playback initialization for the given PlaybackSession and posts the
 *        results back to the UI, notifying PlaybackEvents listeners.
 */
final class PlayStartTask extends AsyncTask {
    /**
     * The owner.
     */
    final PlaybackSession owner;

    /**
     * Create a new {@link PlayStartTask} bound to the provided
     * {@link PlaybackSession}. The task is used to perform
     * background start operations for that session.
     *
     * @param playbackSession the PlaybackSession instance that this task owns.
     */
    private PlayStartTask(PlaybackSession playbackSession) {
        super();
        owner = playbackSession;
    }

    /**
     * package-private constructor.
     *
     * @param playbackSession the playback session owning this task
     * @param o              unused
     */
    PlayStartTask(PlaybackSession playbackSession, byte o) {
        // The byte is ignored.
        this(playbackSession);
    }

    /**
     * Starts the playback according to the device type.
     *
     * @param args  unused
     * @return      {@link Boolean} result of the start
     */
    @Override // AsyncTask
    protected final Object doInBackground(Object... args) {
        Boolean result;
        // Type 0 is a local connection and type 1 a cloud device. Other types fail with the
        // session's current errorCode.
        switch (owner.manager.deviceType) {
            case 0:
                DeviceConnection connection = (DeviceConnection) owner.manager;
                com.elvoro.Intcomex.devicemanager.CameraChannel controller = (com.elvoro.Intcomex.devicemanager.CameraChannel) owner.controller;
                result = owner.startChannelPlayback(connection, controller, this.owner.flag, this.owner.endTime);
                break;
            case 1:
                final CloudDevice cloudDevice = (CloudDevice) this.owner.manager;
                final CameraChannel channel = (CameraChannel) this.owner.controller;
                result = this.owner.startDevicePlayback(cloudDevice, channel);
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Updates the play window and notifies the listeners.
     *
     * @param result  {@link Boolean} result of the start
     */
    @Override // AsyncTask
    protected final void onPostExecute(Object result) {
        boolean startResult = (Boolean) result;
        this.owner.realPlay.getContainer().getProgressBar().setVisibility(View.INVISIBLE);
        Device viewDevice = DeviceManager.getInstance().findMatch(this.owner.controller);
        // After a stop request, neither the window nor the listeners hear about this start.
        if (!this.owner.stopRequested) {
            if (startResult) {
                this.owner.realPlay.showPlaying(this.owner.manager, viewDevice);
                this.owner.realPlay.markReady();
            } else {
                this.owner.realPlay.setState(PlayState.PLAY_FAIL);
                this.owner.realPlay.showPlayFailure(this.owner.manager, viewDevice, this.owner.errorCode);
            }

            for (PlaybackEvents listener : (LinkedList<PlaybackEvents>) this.owner.listeners) {
                listener.onPlaybackByTimeStarted(startResult, this.owner.errorCode, this.owner.realPlay, this.owner.manager, this.owner.enabled);
            }
        }

        // prepared is set on every path, including after a stop, because PlayStopTask waits for
        // it.
        this.owner.prepared = true;
    }
}
