package com.elvoro.Intcomex.realplay.ptz;

import static com.elvoro.Intcomex.ScreenTestSupport.openLive;
import static com.elvoro.Intcomex.ScreenTestSupport.shown;
import static com.elvoro.Intcomex.ScreenTestSupport.storeDevice;
import static com.elvoro.Intcomex.ScreenTestSupport.toolbarItem;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.realplay.ShadowLiveSurfaceView;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.StandInServers;

/**
 * The PTZ panel on a device channel (device SDK commands) and on a cloud channel (CAS commands).
 * Conscrypt is off for the https stand-in account server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PtzManagerTest {

    @Test
    public void autoPanAndPresetsGoToTheDeviceOrTheCloudByTheChannelsDeviceType() throws Exception {
        DeviceConnection dvr = storeDevice(8000, "12345", "dvr");
        StandInServers.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "ptz-manager-test");
        // The cloud channel can only play after this login; a failed login stops the test here
        // instead of in a later wait.
        assertTrue(Sp7Manager.getInstance().login2(
                new LoginInfo(RuntimeEnvironment.getApplication(), "demo", "demo1234", "", "")));

        // These two channels become windows 0 and 1 in this order: the first is tied to the stored
        // device, the second carries -1 and an id string instead of a device.
        RealPlayActivity activity = openLive(new ChannelItem(0, dvr.getLastUpdate(), null, 1, 1),
                new ChannelItem(1, -1L, "520000001", 0, 1)).get();
        PlayWindow device = (PlayWindow) activity.getLiveViewManager().windowList.get(0);
        PlayWindow cloud = (PlayWindow) activity.getLiveViewManager().windowList.get(1);
        // The toolbar is only used once both windows play; waitFor polls shown() until then.
        waitFor(() -> shown(device) && shown(cloud));
        View ptz = toolbarItem(activity.getWindow().getDecorView(), ToolbarAction.PTZ);
        View auto = activity.findViewById(R.id.ptz_auto);
        EditText preset = (EditText) activity.findViewById(R.id.ptz_pop_preset_edit);

        for (PlayWindow window : new PlayWindow[] {device, cloud}) {
            // opening PTZ shows the one window; the others stop and start again when it closes
            activity.getLiveViewManager().selectWindow(window == device ? 0 : 1);
            // Closing PTZ in the previous pass restarts the windows, so this waits for the
            // selected one to play again before PTZ opens on it.
            waitFor(() -> shown(window));
            ptz.performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ptz_frame).getVisibility());
            auto.performClick();
            // The selected state can change after the click returns, so the test waits for it
            // before asserting.
            waitFor(() -> auto.isSelected());
            assertTrue(auto.isSelected());
            auto.performClick();
            waitFor(() -> !auto.isSelected());
            assertFalse(auto.isSelected());
            // The second click closes the panel, which lets the next pass select the other window.
            ptz.performClick();
        }

        activity.getLiveViewManager().selectWindow(0);
        waitFor(() -> shown(device));
        ptz.performClick();
        activity.findViewById(R.id.ptz_preset_point).performClick();
        // 257 is outside the range the popup accepts, so set shows the range toast at once, the
        // first toast of the test.
        preset.setText("257");
        activity.findViewById(R.id.ptz_pop_preset_set).performClick();
        assertEquals(activity.getString(R.string.kPresetPositionRange), ShadowToast.getTextOfLatestToast());
        preset.setText("5");
        activity.findViewById(R.id.ptz_pop_preset_get).performClick();
        // The read of preset 5 answers later; the second toast carries the message ErrorMessages
        // holds for code 17.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(ErrorMessages.getInstance().getErrorMessage(17), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ptz_pop_preset_set).performClick();
        activity.findViewById(R.id.ptz_pop_preset_get).performClick();
        // Real time passes for any background answers, then the main looper is idled so a toast
        // they post would be counted; the count staying at 2 shows neither repeated call added
        // one.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
