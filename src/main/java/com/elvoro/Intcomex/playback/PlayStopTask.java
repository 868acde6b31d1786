package com.elvoro.Intcomex.playback;

import android.os.AsyncTask;

import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.LinkedList;
import java.util.Vector;

/**
 * AsyncTask responsible for stopping a running playback session and
 *        notifying registered listeners when it is done.
 */
final class PlayStopTask extends AsyncTask {
    /**
     * The PlaybackSession owner.
     */
    final PlaybackSession owner;

    /**
     * Constructs a new {@code PlayStopTask} bound to the provided
     * {@link PlaybackSession}. The task will perform background shutdown
     * of the owner's playback and notify listeners when complete.
     *
     * @param playbackSession the PlaybackSession this task operates on
     */
    private PlayStopTask(PlaybackSession playbackSession) {
        super();
        owner = playbackSession;
    }

    /**
     * Package-private constructor.
     *
     * @param playbackSession the PlaybackSession this task operates on
     * @param o               unused placeholder byte (ignored)
     */
     PlayStopTask(PlaybackSession playbackSession, byte o) {
        // The byte is ignored.
        this(playbackSession);
    }

    /**
     * Waits for the start task to finish, then stops the playback.
     *
     * @param args  unused
     * @return      {@code null}
     */
    @Override // AsyncTask
    protected final Object doInBackground(Object... args) {
        switch (owner.manager.deviceType) {
            case 0:
                DeviceConnection connection = (DeviceConnection) owner.manager;
                CameraChannel channel = (CameraChannel) owner.controller;
                // Waits up to 2000 × 50 ms = 100 s for the start task to finish.
                for (int i = 0; i < 2000; i++) {
                    if (!owner.prepared) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Playback and login are released only if the player is still active.
                        if (owner.realPlay.getPlayback().isPlaying()) {
                            owner.realPlay.getPlayback().stopHikPlayback();
                            connection.releaseLogin();
                            // The playing flag is cleared on the manager's matching channel, which
                            // may be a different object from this controller.
                            CameraChannel p2 = (CameraChannel) DeviceManager.getInstance().findMatch(channel);
                            if (p2 != null) {
                                p2.setInUse(false);
                            }
                        }
                        break;
                    }
                }
                // Still not prepared after 100 s means the wait timed out.
                if (!owner.prepared) {
                    LogUtil.errorLog();
                }
                break;
            case 1:
                final CloudDevice cloudDevice = (CloudDevice) owner.manager;
                CloudDevice playDevice;
                // Same device choice as startDevicePlayback, so the stop matches the device that
                // was started.
                if (cloudDevice.isReady()) {
                    playDevice = cloudDevice.serverDevice;
                } else {
                    playDevice = cloudDevice;
                }
                // Waits up to 500 × 50 ms = 25 s. There is no timeout handling on this path.
                for (int i = 0; i < 500; i++) {
                    if (!owner.prepared) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (owner.realPlay.getPlayback().isPlaying()) {
                            // The type decided during start chooses between the CAS and RTSP stop.
                            if (playDevice.type == 1 || playDevice.type == 4) {
                                owner.realPlay.getPlayback().stopCasPlayback();
                            } else if (playDevice.type == 3) {
                                owner.realPlay.getPlayback().stopRtspPlayback();
                            }
                        }
                        break;
                    }
                }
                break;
        }
        return null;
    }

    /**
     * Resets the play window and notifies the listeners, passing on a waiting
     * session if there is one.
     *
     * @param result  unused
     */
    @Override // AsyncTask
    protected final void onPostExecute(Object result) {
        Vector playbackItems = this.owner.realPlay.getPlaybackItems();
        // Only the last queued item is kept; it is the session waiting to play in this window.
        if (playbackItems.size() > 1) {
            Vector toRemove = new Vector();
            for (int i = 0; i < playbackItems.size() - 1; i++) {
                toRemove.add((PlaybackItem) playbackItems.get(i));
            }
            playbackItems.removeAll(toRemove);
        } else if (playbackItems.size() == 1) {
            // A single item is cleared as well, so nothing is restarted.
            playbackItems.clear();
        }
        this.owner.realPlay.setState(PlayState.IDLE);
        boolean hasItems;
        if (playbackItems.size() > 0) {
            hasItems = true;
        } else {
            hasItems = false;
        }
        this.owner.realPlay.showIdle(hasItems);
        // The waiting item is taken and the list emptied. Listeners restart it with its saved
        // settings.
        if (playbackItems.size() > 0) {
            PlaybackItem current = (PlaybackItem) playbackItems.get(0);
            playbackItems.clear();
            if (current instanceof PlaybackSession) {
                PlaybackSession existing = (PlaybackSession) current;

                for (PlaybackEvents listener : (LinkedList<PlaybackEvents>) this.owner.listeners) {
                    listener.onPlaybackByCasStarted(true, this.owner.realPlay, existing.getManager(), existing.getController(), existing.enabled, existing.flag, existing.endTime);
                }
                return;
            }
        } else {
            // With nothing waiting, listeners get false and may treat every window as stopped.
            for (PlaybackEvents listener : (LinkedList<PlaybackEvents>) this.owner.listeners) {
                listener.onPlaybackByCasStarted(false, this.owner.realPlay, this.owner.manager, this.owner.controller, false, false, null);
            }
        }
    }
}
