/*
 * Drives the live screen's voice-talk toolbar button under Robolectric and checks the talk session
 * in three phases: two clicks open and close it, a device logout ends it, and destroying the
 * screen removes what it registered with the SDK. ScreenTestSupport stores the device, opens the
 * live screen on its channel and polls for state that changes asynchronously, and
 * ShadowLiveSurfaceView takes the place of the live surface.
 */
package com.elvoro.Intcomex.voice;

import static com.elvoro.Intcomex.ScreenTestSupport.openLive;
import static com.elvoro.Intcomex.ScreenTestSupport.sdkCallbacks;
import static com.elvoro.Intcomex.ScreenTestSupport.shown;
import static com.elvoro.Intcomex.ScreenTestSupport.storeDevice;
import static com.elvoro.Intcomex.ScreenTestSupport.toolbarItem;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.component.ToolbarButton;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.realplay.ShadowLiveSurfaceView;
import com.hikvision.netsdk.HCNetSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
public class VoiceTalkControlTest {

    @Test
    public void talkOpensAndClosesOnTheDeviceAndClosesWhenTheDeviceDropsIt() throws Exception {
        // The SDK callbacks counted before the screen exists, so the last check can show the
        // screen leaves the list as it found it.
        List<?> sdkCallbacks = sdkCallbacks();
        int listening = sdkCallbacks.size();
        DeviceConnection dvr = storeDevice(8000, "12345", "dvr");
        ActivityController<RealPlayActivity> screen = openLive(new ChannelItem(0, dvr.getLastUpdate(), null, 1, 1));
        RealPlayActivity activity = screen.get();
        PlayWindow window = activity.getLiveViewManager().getSelectedWindow();
        // The toolbar is used only once the selected window is shown.
        waitFor(() -> shown(window));
        ToolbarButton talk = toolbarItem(activity.getWindow().getDecorView(), ToolbarAction.VOICE_TALK);
        // The same session object is read after every click, so the test relies on the controller
        // keeping it across talks.
        VoiceTalkSession session = activity.getVoiceTalkController().session;

        talk.performClick();
        // The button's selected state changes asynchronously, so the test waits on it before
        // reading the session.
        waitFor(() -> talk.isSelected());
        assertTrue(session.running);
        // A running talk holds a non-negative SDK handle, and stopping resets it to -1.
        assertTrue(session.voiceComHandle >= 0);
        talk.performClick();
        waitFor(() -> !talk.isSelected());
        assertFalse(session.running);
        assertEquals(-1, session.voiceComHandle);

        talk.performClick();
        waitFor(() -> talk.isSelected());
        assertTrue(session.running);
        // the device ends the login: the SDK reports the broken talk (32769) and live view (32789)
        HCNetSDK.getInstance().NET_DVR_Logout_V30(session.deviceId);
        // Both ends must react to the logout before the asserts: the button deselects and the
        // window reaches PLAY_FAIL.
        waitFor(() -> !talk.isSelected() && window.getState() == PlayState.PLAY_FAIL);
        assertFalse(session.running);
        assertEquals(PlayState.PLAY_FAIL, window.getState());
        // A failed window shows its refresh image.
        assertEquals(View.VISIBLE, window.getContainer().getRefreshImageView().getVisibility());

        // the closed screen no longer hears of the SDK's exceptions
        screen.pause().stop().destroy();
        // Equal counts mean destroy removed exactly what the screen added.
        assertEquals(listening, sdkCallbacks.size());
    }
}
