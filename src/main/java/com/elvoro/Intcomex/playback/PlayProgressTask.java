/*
 * Background AsyncTask that samples one play window, the one current when the task was built.
 * Every 500 ms while running is true, it stores the playback time and publishes either the play
 * position or -1. On the UI thread, each published value moves both time bars and the device's
 * calendar to the stored time, or at 100 shows a finished message. stopPolling ends the loop after
 * the current sleep.
 */
package com.elvoro.Intcomex.playback;

import android.os.AsyncTask;

import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.MiscUtils;

import java.util.Calendar;

/**
 * Polls the playback position while playing and updates
 * the time bars accordingly.
 */
final class PlayProgressTask extends AsyncTask<Object, Integer, Boolean> {

    private final int updateIntervalMs = 500;
    private Calendar currentTime;
    /**
     * Fixed at construction; a later change of the current window does not retarget this task.
     */
    private PlayWindow playerSlot;
    /**
     * volatile so that a stopPolling call from another thread is seen by the polling loop.
     */
    private volatile boolean running = true;
    final PlayBackManager owner;

    PlayProgressTask(PlayBackManager playbackController) {
        this.owner = playbackController;
        playerSlot = this.owner.getCurrentWindow();
    }

    /**
     * Nothing is published while the window is not playing, but the 500 ms sleep still runs each
     * round, so a stop can take up to half a second to be noticed. An interrupt is only printed.
     */
    private Boolean pollProgress() {
        while (this.running) {
            // Publish the current playback position every half second
            // until polling is stopped.
            if (playerSlot.getPlayback().isPlaying()
                    && playerSlot.getState() == PlayState.PLAYING) {
                // Written here on the polling thread and read in updateTimeViews on the UI thread;
                // a null time is only logged, and the views are then left unchanged.
                currentTime = playerSlot.getPlayback().getPlaybackTime();
                if (currentTime == null) {
                    LogUtil.log();
                }

                if (playerSlot.getPlayback().getLastError2() == 0) {
                    int progressRatio = playerSlot.getPlayback().getPlayPosition();
                    publishProgress(progressRatio);
                } else {
                    // -1 marks a round where the playback reported an error; onProgressUpdate
                    // checks the error again itself.
                    publishProgress(-1);
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Does nothing until a time has been sampled; the device of the first playback item is the one
     * synced.
     */
    private void updateTimeViews() {
        if (currentTime != null) {
            owner.timeBar.setCurrentTime(currentTime);
            owner.landscapeTimeBar.setCurrentTime(currentTime);

            PlaybackItem player = (PlaybackItem) playerSlot.getPlaybackItems().get(0);
            Device device = player.getController();
            if (device != null) {
                device.syncCalendar(currentTime);
            }
        }
    }

    public final void stopPolling() {
        this.running = false;
    }

    @Override
    protected final Boolean doInBackground(Object... params) {
        return pollProgress();
    }

    /**
     * Updates the time bars, or the window info text once progress reaches 100.
     */
    @Override
    protected final void onProgressUpdate(Integer... progress) {
        Integer[] values = (Integer[]) progress;
        // State is checked again because it can change between the publish on the polling thread
        // and this call on the UI thread.
        if (playerSlot.getPlayback().isPlaying() &&
                playerSlot.getState() == PlayState.PLAYING) {
            if (playerSlot.getPlayback().getLastError2() == 0) {
                // With no error, 200 is ignored, 100 shows the finished text, and any other value,
                // such as 42 or -1, moves the time views.
                if (200 != values[0]) {
                    if (100 == values[0]) {
                        if (playerSlot.getPlaybackItems().size() != 0) {
                            DeviceBase manager = ((PlaybackItem) playerSlot.getPlaybackItems().get(0)).getManager();
                            Device device = ((PlaybackItem) playerSlot.getPlaybackItems().get(0)).getController();
                            // The text is set only when both models exist and the device reports
                            // that it is in use.
                            if ((manager != null) && (device != null)) {
                                if (device.isInUse()) {
                                    playerSlot.getContainer().getWindowInfoText()
                                			.setText(MiscUtils.describePlaybackFinished(manager, device));
                                }
                            }
                        }
                    } else {
                        updateTimeViews();
                    }
                }
            } else {
                // When the playback reports an error, the value is ignored and the time views
                // still move to the last sampled time.
                updateTimeViews();
            }
        }
    }
}
