/*
 * Routes clicks from the landscape live-view toolbar to their actions: capture goes to the
 * live-view manager, and every other button goes to a toggle on the activity.
 */
package com.elvoro.Intcomex.realplay;

import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ViewAction;

final class ToolbarClickListener implements ViewAction {
    final RealPlayActivity activity;

    ToolbarClickListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apply(View target) {
        // Only the landscape toolbar IDs listed below are handled; any other view is ignored.
        switch (target.getId()) {
            case R.id.landscape_liveview_capture_button:
                activity.liveViewManager.capturePicture();
                break;
            case R.id.landscape_liveview_ptz_button:
                RealPlayActivity.toggleLandscapePtz(activity);
                break;
            case R.id.landscape_liveview_quality_button:
                RealPlayActivity.toggleLandscapeQuality(activity);
                break;
            case R.id.landscape_liveview_voicetalk_button:
                activity.toggleVoiceTalk();
                break;
            case R.id.landscape_liveview_sound_button:
                activity.toggleSound();
                break;
            case R.id.landscape_liveview_record_button:
                activity.toggleRecording();
                break;
            case R.id.landscape_liveview_alarm_button:
                RealPlayActivity.toggleLandscapeAlarm(activity);
                break;
            case R.id.landscape_liveview_delete_button:
                activity.toggleStopAll();
                break;
            case R.id.landscape_liveview_enlarge_button:
                RealPlayActivity.toggleLandscapeEnlarge(activity);
                break;
            // The PTZ bar's back button, and below it the quality back button, call the same
            // toggle as the button that opens that bar, not a separate close call.
            case R.id.landscape_liveview_ptz_bar_back:
                RealPlayActivity.toggleLandscapePtz(activity);
                break;
            case R.id.landscape_liveview_quality_back_button:
                RealPlayActivity.toggleLandscapeQuality(activity);
                break;
        }
    }
}
