/*
 * Drives LiveViewChannelActivity as the live screen opens it, with devices added through
 * ScreenTestSupport.addDevice and, in one test, a logged-in cloud account. The helpers read the
 * ExpandableListView by flat position: favourites first, then local devices, then cloud devices,
 * with an open group's children right after its row. check returns a row's box state and badge
 * returns the drawable of its live-position number. SelectedChannelManager, ChannelGroupManager,
 * LocalConfig and Sp7Manager are singletons, so each test resets the state it depends on. The
 * @After hook ends a cloud login.
 */
package com.elvoro.Intcomex.channelmanager;

import static com.elvoro.Intcomex.ScreenTestSupport.addDevice;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroupManager;
import com.elvoro.Intcomex.channelmanager.playback.PlaybackChannel;
import com.elvoro.Intcomex.component.CheckBoxImageView;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.StandInServers;

/**
 * The live channel list as the live screen opens it, against the device stand-in (and the stand-in
 * cloud account for the cloud rows). Conscrypt is off for the https stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LiveViewChannelScreensTest {
    /** What the live screen's channel button sends (see the first test). */
    private static final Intent TO_LIST = new Intent(RuntimeEnvironment.getApplication(), LiveViewChannelActivity.class);

    /**
     * Logs out only when Sp7Manager's state is 1, the state it is left in after the login in the
     * row-order test. Later tests then start without cloud rows.
     */
    @After
    public void logOut() {
        if (Sp7Manager.getInstance().state == 1) {
            Sp7Manager.getInstance().logout2();
        }
    }

    /**
     * Built with TO_LIST so the list gets the same intent the live screen's channel button sends.
     */
    private static LiveViewChannelActivity open() {
        return Robolectric.buildActivity(LiveViewChannelActivity.class, TO_LIST).setup().get();
    }

    /** The row shown at a flat position (groups, then the children of an open group). */
    private static View row(LiveViewChannelActivity list, int position) {
        // getChildAt counts only attached children, so the first visible position is subtracted.
        // With one header, position 4 and nothing scrolled, this is child 5. A row scrolled out of
        // view gives null. Idling first lets pending adapter changes reach the views.
        ShadowLooper.idleMainLooper();
        return list.channelList.getChildAt(list.channelList.getHeaderViewsCount() + position - list.channelList.getFirstVisiblePosition());
    }

    /**
     * The flat position adds the header count, and the adapter's item id is passed like a real
     * click. Idling afterwards runs the work the click posted.
     */
    private static void tap(LiveViewChannelActivity list, int position) {
        int flat = list.channelList.getHeaderViewsCount() + position;
        list.channelList.performItemClick(row(list, position), flat, list.channelList.getItemIdAtPosition(flat));
        ShadowLooper.idleMainLooper();
    }

    /**
     * In these tests 0 means every channel of the row is checked, 1 some and 2 none, as the
     * assertions in the row-order test show.
     */
    private static int check(View row) {
        return ((CheckBoxImageView) row.findViewById(R.id.channel_listitem_state_imageview)).getCheckBoxType();
    }

    /**
     * list_number_00 means the row is not in live. list_number_0N means its channel holds live
     * position N.
     */
    private static int badge(View row) {
        return shadowOf(row.findViewById(R.id.channel_listitem_number_imageview).getBackground()).getCreatedFromResId();
    }

    private static int selected() {
        return SelectedChannelManager.getInstance().copyChannels().size();
    }

    @Test
    public void theLiveScreenOpensTheListWhichStartsLiveWithTheSelectionOrLeavesItUnchanged() {
        addDevice(8002, "cam00001", "Door cam");
        SelectedChannelManager.getInstance().clearChannels();
        // The live screen's right button opens the list. Its intent is captured and then reused
        // for every list built in this test.
        ActivityController<RealPlayActivity> live = Robolectric.buildActivity(RealPlayActivity.class).setup();
        live.get().getRightButton().performClick();
        Intent toList = shadowOf(live.get()).getNextStartedActivity();
        live.pause().stop().destroy();
        assertEquals(LiveViewChannelActivity.class.getName(), toList.getComponent().getClassName());
        String selectOne = RuntimeEnvironment.getApplication().getString(R.string.kSelectAtLeastOneChannel);

        // with nothing selected neither a favourite nor live starts
        LiveViewChannelActivity list = Robolectric.buildActivity(LiveViewChannelActivity.class, toList).setup().get();
        // With no selection, both the favourite button and the centre button only toast. No name
        // dialog opens and no screen starts.
        list.underbarRightButton.performClick();
        assertEquals(selectOne, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowToast.reset();
        list.underbarCenterButton.performClick();
        assertEquals(selectOne, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // the title button goes back to live with the selection as it was
        tap(list, 0);
        assertEquals(1, selected());
        list.getRightButton().performClick();
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(RealPlayActivity.class.getName(), back.getComponent().getClassName());
        // need_restart_live is false, so live keeps running. The selection is restored to the
        // empty one the list opened with.
        assertFalse(back.getBooleanExtra("need_restart_live", true));
        assertEquals(0, selected());

        // so does Back, cancelled
        list = Robolectric.buildActivity(LiveViewChannelActivity.class, toList).setup().get();
        tap(list, 0);
        // Back is sent as a down and then an up event. It finishes with RESULT_CANCELED and also
        // restores the selection as it was.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        assertEquals(0, selected());

        // the centre button starts live with the selection
        list = Robolectric.buildActivity(LiveViewChannelActivity.class, toList).setup().get();
        tap(list, 0);
        list.underbarCenterButton.performClick();
        back = shadowOf(list).getNextStartedActivity();
        assertEquals(RealPlayActivity.class.getName(), back.getComponent().getClassName());
        // Only the centre button asks live to restart, and only it keeps the new selection of 1.
        assertTrue(back.getBooleanExtra("need_restart_live", false));
        assertTrue(list.isFinishing());
        assertEquals(1, selected());
    }

    @Test
    public void rowsAreFavouritesThenDevicesThenCloudDevicesWithTheirChecksAndLivePositions() {
        StandInServers.start();
        // The cloud rows exist only while the account is logged in.
        assertTrue(Sp7Manager.getInstance().login2(new LoginInfo(GlobalApplication.getInstance(), "demo", "demo1234", "", "")));
        DeviceConnection dvr = addDevice(8000, "12345", "Office");
        DeviceConnection cam = addDevice(8002, "cam00001", "Door cam");
        ChannelGroupManager.getInstance().saveAllGroups();
        com.elvoro.Intcomex.channelmanager.config.ChannelGroup door = new com.elvoro.Intcomex.channelmanager.config.ChannelGroup("Door");
        door.addItem(new com.elvoro.Intcomex.channelmanager.config.ChannelItem("", 0, cam.getLastUpdate(), 1, 1, "", ""));
        ChannelGroupManager.getInstance().addGroup(door);
        // a favourite of a cloud camera that is not in the account has no row
        com.elvoro.Intcomex.channelmanager.config.ChannelGroup gate = new com.elvoro.Intcomex.channelmanager.config.ChannelGroup("Gate");
        gate.addItem(new com.elvoro.Intcomex.channelmanager.config.ChannelItem("520000004", 1, 0, -1, 1, "", ""));
        ChannelGroupManager.getInstance().addGroup(gate);
        // Index 1 of the account's device list is the cloud device shown as Store NVR. Its
        // getLastUpdate value serves as the device id in the live item below.
        long store = Sp7Manager.getInstance().getDeviceListCopy().get(1).getLastUpdate();
        ArrayList<ChannelItem> live = new ArrayList<ChannelItem>();
        // Live positions follow this order: Door cam channel 1 is 1, Office channel 3 is 2, and
        // the cloud Store channel 2 is 3. These are the badges 01, 02 and 03 below.
        live.add(new ChannelItem(0, cam.getLastUpdate(), null, 1, 1));
        live.add(new ChannelItem(0, dvr.getLastUpdate(), null, 1, 3));
        live.add(new ChannelItem(1, store, "520000002", -1, 2));
        SelectedChannelManager.getInstance().setChannels(live);

        LiveViewChannelActivity list = open();
        String[] names = { "Door", "Office", "Door cam", "Office DVR", "Store NVR" };
        // Door's only channel is in live, so it is fully checked (0) but shows badge 00. Office
        // has one of four channels selected (1). Door cam is full (0). Office DVR has none (2).
        // Store NVR has some (1).
        int[] checks = { 0, 1, 0, 2, 1 };
        int[] badges = { R.drawable.list_number_00, R.drawable.list_number_02, R.drawable.list_number_01,
                R.drawable.list_number_00, R.drawable.list_number_03 };
        ArrayList<String> rows = new ArrayList<String>();
        for (Object group : list.channels) {
            rows.add(((ChannelGroup) group).name);
        }
        assertEquals(java.util.Arrays.asList(names), rows);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], checks[i], check(row(list, i)));
            assertEquals(names[i], badges[i], badge(row(list, i)));
        }
        assertTrue(list.underbarCenterButton.getText().toString().endsWith("(3)"));
        // the open device shows its third channel checked at live position 2
        tap(list, 1);
        assertEquals(0, check(row(list, 4)));
        assertEquals(R.drawable.list_number_02, badge(row(list, 4)));
        assertEquals(2, check(row(list, 5)));
        assertEquals(R.drawable.list_number_00, badge(row(list, 5)));
    }

    @Test
    public void aGroupIsCheckedOrClearedWholeAndOneGroupIsOpenAtATime() {
        // Office has four channels and Door cam one, as the counts below show.
        addDevice(8000, "12345", "Office");
        addDevice(8001, "nvr54321", "Store");
        addDevice(8002, "cam00001", "Door cam");
        SelectedChannelManager.getInstance().clearChannels();
        LiveViewChannelActivity list = open();

        // the box of a device fills it, and clears it when full or partly checked
        row(list, 0).findViewById(R.id.channel_listitem_state_layout).performClick();
        assertEquals(4, selected());
        assertEquals(0, check(row(list, 0)));
        row(list, 0).findViewById(R.id.channel_listitem_state_layout).performClick();
        assertEquals(0, selected());
        // a tap on a one-channel device row checks and clears it, and opens nothing
        tap(list, 2);
        assertEquals(1, selected());
        assertEquals(0, check(row(list, 2)));
        tap(list, 2);
        assertEquals(0, selected());
        assertEquals(-1, list.lastExpandedGroup);

        // one group open at a time; the box of a partly checked group clears it
        tap(list, 0);
        assertTrue(list.channelList.isGroupExpanded(0));
        // With Office open, position 1 is its first channel, so the group becomes partly checked
        // (1). Its box then clears it rather than filling it.
        tap(list, 1);
        assertEquals(1, selected());
        assertEquals(1, check(row(list, 0)));
        row(list, 0).findViewById(R.id.channel_listitem_state_layout).performClick();
        assertEquals(0, selected());
        // Office's four children sit at positions 1 to 4, so position 5 is Store. Opening Store
        // closes Office.
        tap(list, 5);
        assertFalse(list.channelList.isGroupExpanded(0));
        assertTrue(list.channelList.isGroupExpanded(1));
        // With Office closed, position 1 is Store again, and tapping an open group closes it.
        tap(list, 1);
        assertFalse(list.channelList.isGroupExpanded(1));
    }

    @Test
    public void aThirtyThirdFavouriteIsRefusedAndALongPressDeletesOneAfterItsConfirm() {
        DeviceConnection cam = addDevice(8002, "cam00001", "Door cam");
        SelectedChannelManager.getInstance().clearChannels();
        ChannelGroupManager.getInstance().saveAllGroups();
        for (int i = 1; i <= 32; i++) {
            com.elvoro.Intcomex.channelmanager.config.ChannelGroup group = new com.elvoro.Intcomex.channelmanager.config.ChannelGroup("Fav " + i);
            group.addItem(new com.elvoro.Intcomex.channelmanager.config.ChannelItem("", 0, cam.getLastUpdate(), 1, 1, "", ""));
            ChannelGroupManager.getInstance().addGroup(group);
        }
        LiveViewChannelActivity list = open();
        // 32 favourites plus the device row make 33 groups.
        assertEquals(33, list.channels.size());
        // the favourite's box checks its channel
        row(list, 0).findViewById(R.id.channel_listitem_state_layout).performClick();
        assertEquals(1, selected());
        // 32 is the cap, so adding another favourite toasts error 8082 without opening the name
        // dialog.
        list.underbarRightButton.performClick();
        assertEquals(ErrorMessages.getInstance().getErrorMessage(8082), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // cancelled, the favourite stays; confirmed, it goes
        row(list, 0).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.kConformDelete) + "?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(33, list.channels.size());
        row(list, 0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(32, list.channels.size());
        assertEquals("Fav 2", ((ChannelGroup) list.channels.get(0)).name);
        ChannelGroupManager.getInstance().saveAllGroups();
        // The count is read after a reload, so it shows the deletion reached storage: 32
        // favourites minus one.
        assertEquals(31, ChannelGroupManager.getInstance().copyGroups().size());
        assertFalse(ChannelGroupManager.getInstance().hasGroupNamed("Fav 1"));
    }

    @Test
    public void theGuidesShowWhileTheirFlagsAreSetAndTheirViewsOrACheckHideThemForGood() {
        addDevice(8002, "cam00001", "Door cam");
        SelectedChannelManager.getInstance().clearChannels();
        // Both guide flags are set at this point, yet only the channel guide shows at first. The
        // start-live guide waits for a check.
        LiveViewChannelActivity list = open();
        View channelGuide = list.findViewById(R.id.guide_channel_frame);
        View startGuide = list.findViewById(R.id.guide_start_live_frame);
        assertEquals(View.VISIBLE, channelGuide.getVisibility());
        assertEquals(View.INVISIBLE, startGuide.getVisibility());
        list.findViewById(R.id.guide_channel_select_channel_button_bottom).performClick();
        assertEquals(View.INVISIBLE, channelGuide.getVisibility());
        assertFalse(LocalConfig.getInstance().isCheckChannel());

        // a check shows the start-live guide until its view is tapped
        tap(list, 0);
        assertEquals(View.VISIBLE, startGuide.getVisibility());
        list.findViewById(R.id.guide_start_live_button_top).performClick();
        assertEquals(View.INVISIBLE, startGuide.getVisibility());
        assertFalse(LocalConfig.getInstance().isStartLive());
        // isStartLive is now false, so a later check does not bring the start-live guide back.
        tap(list, 0);
        assertEquals(View.INVISIBLE, startGuide.getVisibility());

        // shown again, the channel guide goes with a check
        LocalConfig.getInstance().setCheckChannel(true);
        list = open();
        channelGuide = list.findViewById(R.id.guide_channel_frame);
        assertEquals(View.VISIBLE, channelGuide.getVisibility());
        tap(list, 0);
        assertEquals(View.INVISIBLE, channelGuide.getVisibility());
        assertFalse(LocalConfig.getInstance().isCheckChannel());
        assertEquals(View.INVISIBLE, open().findViewById(R.id.guide_channel_frame).getVisibility());
    }

    @Test
    public void pullingTheListDownRebuildsItsRowsAfterTheDeviceStatusWait() throws InterruptedException {
        addDevice(8000, "12345", "Office");
        SelectedChannelManager.getInstance().clearChannels();
        LiveViewChannelActivity list = open();
        // stored devices are offline until they are reached again
        assertFalse(((PlaybackChannel) list.channels.get(0)).enabled);
        View progress = list.channelList.findViewById(R.id.channel_header_progressbar);

        // All four events share one timestamp. Moving from y 10 to 600 pulls the list down past
        // its header, and the up event starts the refresh.
        long now = SystemClock.uptimeMillis();
        float[] ys = { 10, 200, 600, 600 };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0);
            list.channelList.dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The progress bar hides only after the device status wait ends. The row is then rebuilt
        // with the device online and the equipment icon.
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertTrue(((PlaybackChannel) list.channels.get(0)).enabled);
        assertEquals(R.drawable.list_equipment, shadowOf(row(list, 0).findViewById(R.id.channel_listitem_icon).getBackground()).getCreatedFromResId());
    }
}
