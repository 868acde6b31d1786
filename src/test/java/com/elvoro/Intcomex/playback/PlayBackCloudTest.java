/*
 * A Robolectric test that logs in to a cloud account on the servers StandInServers starts and
 * lists its devices in the playback channel list. It picks the first channel of the "Store NVR"
 * group, returns to the playback screen, and checks three things: the window fails and asks for a
 * verify code, a cancelled dialog leaves the refresh icon to try again with a new dialog, and the
 * right code plays the channel. The screen is kept in a field so that logOut can close it and log
 * the account out after the test, even when an assertion fails.
 */
package com.elvoro.Intcomex.playback;

import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static com.elvoro.Intcomex.playback.PlaybackScreens.close;
import static com.elvoro.Intcomex.playback.PlaybackScreens.playing;
import static com.elvoro.Intcomex.playback.PlaybackScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelGroup;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.ShadowLiveSurfaceView;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.util.ListItemType;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.cloud.StandInServers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
public class PlayBackCloudTest {
    /**
     * Assigned inside the test; close accepts null, so logOut still runs if the test fails before
     * the screen is built.
     */
    private ActivityController<PlayBackActivity> screen;

    @After
    public void logOut() throws InterruptedException {
        // close waits for the window to go idle and clears the selection. The logout then means
        // the next test starts with no account, which the local-only channel list test allows for.
        close(screen);
        Sp7Manager.getInstance().logout2();
    }

    /**
     * Polls until the latest dialog is a different one from previous and is showing, because the
     * verify dialog comes from a play result that arrives later. Passing null takes the first
     * dialog shown.
     */
    private static AlertDialog nextDialog(AlertDialog previous) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The list position of the group with that name (the time rows are 0 and 1). */
    private static int group(PlayBackChannelActivity list, String name) {
        // Returns an index into channels; its view row is one higher because of the
        // pull-to-refresh header at row 0.
        for (int i = 2; i < list.channels.size(); i++) {
            if (name.equals(((ChannelGroup) list.channels.get(i)).name)) {
                return i;
            }
        }
        // Fails with the missing group's name instead of returning a position.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void cloudDevicesAreListedAndAnEncryptedOneAsksForItsVerifyCodeOnEachTry() throws InterruptedException {
        StandInServers.start();
        // login2 returns whether the login succeeded; the test stops here if it did not.
        assertTrue(Sp7Manager.getInstance().login2(new LoginInfo(GlobalApplication.getInstance(), "demo", "demo1234", "", "")));
        // Clears any leftover selection so the list opens with no channel chosen.
        SelectedChannelManager.getInstance().setSelectedChannel(null);
        screen = Robolectric.buildActivity(PlayBackActivity.class).setup();
        screen.get().getRightButton().performClick();
        Intent toList = shadowOf(screen.get()).getNextStartedActivity();
        // Pausing and stopping the screen mirrors what a real start of the list would do, so the
        // later newIntent, restart and resume match a return to it.
        screen.pause().stop();
        ActivityController<PlayBackChannelActivity> list = Robolectric.buildActivity(PlayBackChannelActivity.class, toList).setup();
        int office = group(list.get(), "Office DVR");
        int store = group(list.get(), "Store NVR");
        // The local "Office DVR" has four channels and the cloud "Store NVR" has eight; only the
        // latter is checked as a cloud group.
        assertEquals(4, ((ChannelGroup) list.get().channels.get(office)).getChannelCount());
        assertEquals(8, ((ChannelGroup) list.get().channels.get(store)).getChannelCount());
        assertEquals(ListItemType.DEVICE_SP7, ((ChannelGroup) list.get().channels.get(store)).type);

        // The group's view row is its channel index plus one for the header. Tapping it opens the
        // group, so the next row down is its first channel.
        tapRow(list.get().channelList, 1 + store);
        tapRow(list.get().channelList, 2 + store);
        list.get().underbarCenterButton.performClick();
        Intent back = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop().destroy();
        // The list's intent goes to the same screen instance, which opens the channel on resume.
        screen.newIntent(back).restart().resume();
        PlayWindow window = screen.get().controller.getCurrentWindow();

        // its video is encrypted: the window fails with 17004 and the verify code is asked for
        AlertDialog verify = nextDialog(null);
        assertEquals(PlayState.PLAY_FAIL, window.getState());
        assertEquals(View.VISIBLE, window.getContainer().getRefreshImageView().getVisibility());
        // Cancelling leaves the window failed. The refresh icon then tries again, and that attempt
        // asks for the code once more.
        verify.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        window.getContainer().getRefreshImageView().performClick();
        AlertDialog again = nextDialog(verify);
        // Each try builds a new dialog rather than showing the old one again.
        assertNotSame(verify, again);
        ((EditText) again.findViewById(R.id.sp7_device_verifycode_et)).setText("HKCODE");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both playback and at least one file on the time bar, so the recordings search
        // has come back as well.
        waitFor(() -> playing(window) && screen.get().controller.getTimeBar().getFileCount() > 0);
        assertTrue(playing(window));
        // The window label starts with the device name and a dash.
        assertTrue(window.getContainer().getWindowInfoText().getText().toString().startsWith("Store NVR-"));
    }
}
