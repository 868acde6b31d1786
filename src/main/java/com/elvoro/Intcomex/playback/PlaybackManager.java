/*
 * Starts and stops playback in a PlayWindow through two synchronized methods that treat the
 * window's PlaybackItem vector as a short queue: index 0 is the playback that gets stopped, and
 * the last entry is the newest request. startPlayback appends a new PlaybackSession, drops the
 * entries in between, and then starts the lone entry or stops the one at index 0. stopPlayback
 * trims the queue to its first entry and stops it. Both methods update the window's progress bar
 * and info text as they go.
 */
package com.elvoro.Intcomex.playback;

import android.graphics.PixelFormat;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.util.MiscUtils;

import java.util.Calendar;
import java.util.Vector;

/**
 * Starts and stops playback in play windows.
 */
public final class PlaybackManager {

    /**
     * When set, it is added to the listeners of each PlaybackSession that startPlayback creates
     * afterwards; sessions created earlier don't get it.
     */
    PlaybackEvents listener;

    /**
     * Does nothing for an IDLE or PLAY_FAIL window. Otherwise it discards every entry after index
     * 0, so a pending newer request is dropped rather than started, then shows the stopping status
     * and stops entry 0.
     */
    public final synchronized void stopPlayback(PlayWindow window) {
        if (window.getState() != PlayState.IDLE
                && window.getState() != PlayState.PLAY_FAIL) {
            window.setPaused(false);
            window.getContainer().getProgressBar().setVisibility(View.VISIBLE);

            Vector<PlaybackItem> playbacks = window.getPlaybackItems();
            if (playbacks.size() > 1) {
                Vector<PlaybackItem> stoppingList = new Vector<PlaybackItem>();
                for (int i = 1; i < playbacks.size(); i++) {
                    stoppingList.add(playbacks.get(i));
                }
                playbacks.removeAll(stoppingList);
            }
            PlaybackItem stop = playbacks.get(0);
            MiscUtils.showWindowInfoWithStatus(window, stop.getManager(),
									stop.getController(), R.string.kStopping);
            stop.stop();
        }
    }

    public final synchronized void startPlayback(PlayWindow playWindow,
												 DeviceBase deviceBase,
												 Device device,
												 boolean isFetchingRemoteStream,
												 boolean isCloudService,
												 Calendar calendar) {
        playWindow.getContainer().getProgressBar().setVisibility(View.VISIBLE);

        // Only an idle or failed window moves to REQUEST_PLAYING; a playing or stopping window
        // keeps its state, and the new session is queued behind the current one below.
        if (playWindow.getState() == PlayState.IDLE
                || playWindow.getState() == PlayState.PLAY_FAIL) {
            playWindow.setState(PlayState.REQUEST_PLAYING);
            MiscUtils.showWindowInfoWithStatus(playWindow, deviceBase,
									device, R.string.kStartingPlayback);
        }
        playWindow.getContainer().getRefreshImageView().setVisibility(View.INVISIBLE);
        playWindow.getContainer().getProgressBar().setVisibility(View.VISIBLE);
        playWindow.getContainer().getSurfaceView().setVisibility(View.VISIBLE);
        playWindow.getContainer().getSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
        Vector<PlaybackItem> playbackItems = playWindow.getPlaybackItems();
        PlaybackSession playbackItem = new PlaybackSession(playWindow, deviceBase, device, isFetchingRemoteStream, isCloudService, calendar);

        // Forward playback events to the registered listener
        if(null != listener)
            playbackItem.listeners.add(listener);

        // Appended before the switch, so the new session is the last entry, which the trimming
        // below keeps.
        playbackItems.add(playbackItem);

        // Read after the possible state change above, so a window just moved to REQUEST_PLAYING
        // takes that branch.
        PlayState state = playWindow.getState();
        switch (state) {
        case REQUEST_PLAYING:
            // Keeps only index 0 and the newest entry: [A, B, C, D] loses B and C and becomes [A,
            // D].
            if (playbackItems.size() > 2) {
                Vector<PlaybackItem> stoppingList = new Vector<PlaybackItem>();
                for (int i = 1; i < playbackItems.size() - 1; i++) {
                    stoppingList.add(playbackItems.get(i));
                }
                playbackItems.removeAll(stoppingList);
            }

            // Two entries mean an older playback still sits at index 0, so it is stopped and the
            // new session waits behind it; a single entry is the new session itself, and it starts
            // at once.
            if (playbackItems.size() == 2) {
                PlaybackItem playback2Stop = playbackItems.get(0);
                playback2Stop.stop();
                MiscUtils.showWindowInfoWithStatus(playWindow, playback2Stop.getManager(),
                		playback2Stop.getController(), R.string.kStopping);
            } else if (playbackItems.size() == 1) {
                playbackItems.get(0).start();
            }
            break;
        case PLAYING:
        case REQUEST_STOPING:
            if (playbackItems.size() > 2) {
                Vector<PlaybackItem> stoppingList = new Vector<PlaybackItem>();
                for (int i = 1; i < playbackItems.size() - 1; i++) {
                    stoppingList.add(playbackItems.get(i));
                }
                playbackItems.removeAll(stoppingList);
            }

            // In REQUEST_STOPING, index 0 is already being stopped, so the new session is only
            // queued; in PLAYING, the current playback is stopped first.
            if (PlayState.PLAYING == state) {
                PlaybackItem pb = playbackItems.get(0);
                pb.stop();
                MiscUtils.showWindowInfoWithStatus(playWindow, pb.getManager(), pb.getController(), R.string.kStopping);
            }
            break;
        case PLAY_FAIL:
        case IDLE:
            // Drops every entry, including the session just added, and hides the surface, the
            // refresh image and the progress bar.
            playbackItems.clear();
            playWindow.getContainer().getRefreshImageView().setVisibility(View.INVISIBLE);
            playWindow.getContainer().getProgressBar().setVisibility(View.INVISIBLE);
            playWindow.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
            break;
        default:
            break;
        }
    }
}
