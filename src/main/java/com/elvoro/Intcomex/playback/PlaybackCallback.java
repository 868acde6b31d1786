package com.elvoro.Intcomex.playback;

import android.view.View;

import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.realplay.PlayWindow;

import java.util.Calendar;

/**
 *  Implementation of PlaybackEvents that updates the UI and a user about
 *         the result of starting playback.
 */
final class PlaybackCallback implements PlaybackEvents {
    /**
     * The referring PlayBackActivity.
     */
    final PlayBackActivity activity;

    /**
     * Create a new PlaybackCallback bound to the given {@link PlayBackActivity}.
     *
     * @param activity  The owner activity.
     */
    PlaybackCallback(PlayBackActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when playback has started (or failed).
     *
     * @param success   Whether playback started successfully.
     * @param errorCode Error code if failure occurred.
     * @param window       The playback window.
     * @param manager     The ManagerBase associated with the playback.
     * @param enabled     The session's enabled flag.
     */
    @Override
    public final void onPlaybackByTimeStarted(boolean success, int errorCode, PlayWindow window, DeviceBase manager, boolean enabled) {
        // The window state is updated before the success or failure handling below.
        this.activity.controller.updateTimeBars(window, success, enabled);
        if (success) {
            this.activity.acquireWakeLock();
            PlaybackPlayer playback = window.getPlayback();
            // Both sound buttons follow the player's actual sound state, not the user's earlier
            // choice.
            final boolean playbackSoundOn = playback.isEnabled();
            if (playbackSoundOn) {
                this.activity.playToolbar.setItemSelected(ToolbarAction.SOUND, true);
                this.activity.controller.getLandscapeToolBar().getSoundButton().setSelected(true);
            } else {
                this.activity.playToolbar.setItemSelected(ToolbarAction.SOUND, false);
                this.activity.controller.getLandscapeToolBar().getSoundButton().setSelected(false);
            }

            // A zoomed view is reset when new playback starts.
            if (window.getContainer().getCustomScrollView().isZoomed()) {
                this.activity.toggleZoom(window);
            }

            this.activity.updatePlayPauseState(1);
        } else {
            this.activity.updatePlayPauseState(0);
            // Time bars are reset and the refresh image shown only for enabled sessions.
            if (enabled) {
                this.activity.controller.getTimeBar().reset();
                this.activity.controller.getLandscapeTimeBar().reset();
                window.getContainer().getRefreshImageView().setVisibility(View.VISIBLE);
            }

            // 17004 comes from the model check in startDevicePlayback. Only cloud devices get the
            // verify-code dialog.
            if (1 == manager.deviceType && 17004 == errorCode) {
                CloudDevice device = (CloudDevice) manager;
                this.activity.controller.showCaptureDialog(window, device);
            }
        }

    }

    /**
     * Called when a playback session has been stopped.
     *
     * @param success   Whether a waiting session is to be started.
     * @param window       The realplay window.
     * @param manager     The ManagerBase associated with the playback session.
     * @param controller             The Device associated with the playback session.
     * @param enabled     The session's enabled flag.
     * @param firstStart  Whether the search is placed around {@code lastClick}.
     * @param lastClick   The time to search around.
     */
    @Override
    public final void onPlaybackByCasStarted(boolean success, PlayWindow window, DeviceBase manager, Device controller, boolean enabled, boolean firstStart, Calendar lastClick) {
        if (success) {
            // success means a waiting session exists, and it is started with its saved range
            // settings.
            this.activity.controller.getRecordManager().startPlayback(window, manager, controller, enabled, firstStart, lastClick);
        } else {
            // Stopping one window reports all stopped only when no other window is playing.
            if (!this.activity.controller.hasPlayingChannel()) {
                this.activity.releaseWakeLock();
            }

            this.activity.updatePlayPauseState(0);
        }

    }
}
