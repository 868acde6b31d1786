package com.elvoro.Intcomex.playback;

import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ViewAction;
import com.elvoro.Intcomex.realplay.PlayWindow;

/**
 * Listener for landscape mode button actions.
 *
 */
final class LandscapeButtonListener implements ViewAction {
    /**
     * PlayBackActivity.
     */
    final PlayBackActivity activity;

    /**
     * Constructs a LandscapeButtonListener for the given PlayBackActivity.
     *
     * @param activity  The PlayBackActivity using a LandscapeButtonListener.
     */
    LandscapeButtonListener(PlayBackActivity activity) {
        // The activity supplies the selected window and the actions.
        this.activity = activity;
    }

    /**
     * Invoked when apply view action is performed.
     * Handles landscape mode button clicks by routing to bound action.
     *
     * @param view  The clicked view.
     */
    @Override
    public final void apply(View view) {
        PlayWindow currentWindow = this.activity.controller.getCurrentWindow();
        // Clicks are ignored, including delete-all, unless the selected window's playback is
        // active.
        if (this.activity.controller.getCurrentWindow().getPlayback().isPlaying()) {
            final int viewId = view.getId();
            switch (viewId) {
                case R.id.playback_landscape_pause_play_button:
                    this.activity.togglePlayback(currentWindow);
                    break;
                case R.id.playback_landscape_sound_button:
                    this.activity.toggleSound(currentWindow);
                    break;
                case R.id.playback_landscape_capture_button:
                    this.activity.capturePicture();
                    break;
                case R.id.playback_landscape_record_button:
                    this.activity.toggleRecord();
                    break;
                case R.id.playback_landscape_enlarge_button:
                    this.activity.toggleZoom(currentWindow);
                    break;
                case R.id.playback_landscape_delete_all_button:
                    this.activity.stopAllPlayback();
                    break;
                default:
                    break;
            }
        }
    }
}
