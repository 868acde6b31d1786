/*
 * Handles the portrait and landscape quality buttons for the focused window. It acts only when
 * that window has play info from a device of type 0, and the matching CameraChannel's stream state
 * decides which buttons take effect. The buttons for levels 0 to 2 switch quality through
 * RealPlayActivity.changeQuality and close the custom popup if it is open. The custom button
 * toggles the popup and, when opening it, fills it with the channel's current resolution, frame
 * rate and bitrate. popupShown is changed together with each setPopupVisible call, so it tracks
 * the popup's visibility.
 */
package com.elvoro.Intcomex.realplay;

import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.StreamState;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.quality.QualityPopup;
import com.elvoro.Intcomex.quality.StreamQuality;
import com.elvoro.Intcomex.quality.ViewBinder;

final class QualityClickListener implements ViewBinder {
    final RealPlayActivity activity;

    QualityClickListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void bindView(View view) {
        PlayWindow focusWindow = activity.liveViewManager.getSelectedWindow();
        Device play = focusWindow.getPlayInfo();
        // Windows with no play info, and devices of any other type, are ignored, because the
        // lookup result is cast to CameraChannel.
        if (play != null && play.getServerDevice().deviceType == 0) {
            CameraChannel device = (CameraChannel) DeviceManager.getInstance().findMatch(play);
            switch (view.getId()) {
                case R.id.quality_clear_button:
                case R.id.landscape_liveview_quality_clear_button:
                    // An unsupported level leaves both the quality and the popup unchanged.
                    if (device.streamState.supportsLevel0) {
                        RealPlayActivity.changeQuality(activity, 0, null);
                        // Picking a preset closes an open custom popup and clears popupShown along
                        // with it.
                        if (activity.popFrameController.popupShown) {
                            activity.popFrameController.setPopupVisible(false);
                            activity.popFrameController.popupShown = false;
                        }
                    }
                    break;
                case R.id.quality_balance_button:
                case R.id.landscape_liveview_quality_balance_button:
                    if (device.streamState.supportsLevel1) {
                        RealPlayActivity.changeQuality(activity, 1, null);
                        if (activity.popFrameController.popupShown) {
                            activity.popFrameController.setPopupVisible(false);
                            activity.popFrameController.popupShown = false;
                        }
                    }
                    break;
                case R.id.quality_fluent_button:
                case R.id.landscape_liveview_quality_fluent_button:
                    if (device.streamState.supportsLevel2) {
                        RealPlayActivity.changeQuality(activity, 2, null);
                        if (activity.popFrameController.popupShown) {
                            activity.popFrameController.setPopupVisible(false);
                            activity.popFrameController.popupShown = false;
                        }
                    }
                    break;
                case R.id.quality_custom_button:
                case R.id.landscape_liveview_quality_custom_button:
                    if (device.streamState.supportsLevel3) {
                        // The custom button toggles, so a second press closes the popup without
                        // changing quality.
                        if (activity.popFrameController.popupShown) {
                            activity.popFrameController.setPopupVisible(false);
                            activity.popFrameController.popupShown = false;
                        } else {
                            activity.popFrameController.setPopupVisible(true);
                            activity.popFrameController.popupShown = true;
                            QualityPopup popup = activity.popFrameController;
                            // The popup keeps the window and the channel it was opened for.
                            popup.realPlay = focusWindow;
                            popup.deviceInfo = device;
                            StreamState state = device.streamState;
                            int qualityLevel = device.qualityLevel;
                            // Values are read for the channel's current qualityLevel, so the popup
                            // opens with the active settings.
                            int resolution = state.streamParameter.GetResolution(qualityLevel);
                            int frameRate = state.streamParameter.GetFrameRate(qualityLevel);
                            int bitrate = state.streamParameter.GetBitrate(qualityLevel);
                            // A new StreamQuality is created each time the popup opens, before
                            // populateOptions fills in the choices.
                            popup.qualityState = new StreamQuality(popup, popup.deviceInfo);
                            popup.populateOptions(device, qualityLevel, resolution, frameRate, bitrate);
                        }
                    }
                    break;
            }
        }
    }
}
