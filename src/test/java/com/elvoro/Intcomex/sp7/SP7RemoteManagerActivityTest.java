/*
 * Exercises the remote-manager screen of a logged-in account and the screens it starts. Before
 * each test the "demo" account logs in, so the screens list that account's two cached devices.
 * Tapping a device opens its details and then live view with its channels; adding works from a
 * scanned serial with a wrong and then a correct verify code, and a long press deletes; the
 * account tab toggles auto-login, opens the password screen and logs out. The helpers find a row
 * by serial and accept the latest dialog.
 */
package com.elvoro.Intcomex.sp7;

import static com.elvoro.Intcomex.ScreenTestSupport.nextScreen;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The remote manager of a logged-in account: devices (details, live, add, delete) and the account tab. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SP7RemoteManagerActivityTest {

    @Before
    public void setUp() {
        CloudTestSupport.setUp("sp7-manager-screen-test");
        // The screens read the device list that this login leaves in the Sp7Manager singleton, so
        // a failed login fails every test here.
        assertTrue(Sp7Manager.getInstance().login2(
                new LoginInfo(RuntimeEnvironment.getApplication(), "demo", "demo1234", "", "")));
    }

    @After
    public void tearDown() {
        CloudTestSupport.tearDown();
    }

    /**
     * Each deviceList entry is a Map whose "device_item_key" value is the CloudDevice. Returns the
     * first index whose serial matches, or -1 if none does, so tests never depend on the order of
     * the rows.
     */
    private static int rowOf(SP7RemoteManagerActivity activity, String serial) {
        for (int i = 0; i < activity.deviceList.size(); i++) {
            if (serial.equals(((CloudDevice) ((Map) activity.deviceList.get(i)).get("device_item_key")).getSerial())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Idling the main looper runs the work posted by the button's handler before the next
     * assertion looks at the result.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aListedDeviceShowsItsDetailsAndStartsLiveWithItsChannels() throws Exception {
        SP7RemoteManagerActivity manager = Robolectric.buildActivity(SP7RemoteManagerActivity.class).setup().get();
        ListView list = (ListView) manager.findViewById(R.id.sp7_devicemanager_listview);
        // The "demo" account has two devices, 520000001 and 520000002.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, rowOf(manager, "520000002"), 0);

        Intent details = nextScreen(manager);
        SP7DeviceViewActivity view = Robolectric.buildActivity(SP7DeviceViewActivity.class, details).setup().get();
        assertEquals("Store NVR", ((TextView) view.findViewById(R.id.sp7_device_name)).getText().toString());
        // The details screen shows the 8 channels of 520000002.
        assertEquals("8", ((TextView) view.findViewById(R.id.sp7_device_channel_count)).getText().toString());
        view.findViewById(R.id.sp7_startlive_button).performClick();
        assertEquals(RealPlayActivity.class.getName(), nextScreen(view).getComponent().getClassName());
        // Starting live view loads all 8 channels into SelectedChannelManager; the eighth, at
        // index 7, has channelIndex 8, so channel numbers count from 1. Its deviceName holds the
        // serial.
        ArrayList<ChannelItem> live = SelectedChannelManager.getInstance().copyChannels();
        assertEquals(8, live.size());
        assertEquals("520000002", live.get(7).deviceName);
        assertEquals(8, live.get(7).channelIndex);
    }

    @Test
    public void aDeviceIsAddedByItsSerialAndVerifyCodeAndDeletedByALongPress() throws Exception {
        // Simulates a scan: the serial arrives under "two_dimension_code_key", and the screen
        // queries it without further input.
        Intent scanned = new Intent().putExtra("two_dimension_code_key", "520000003");
        AddSP7DeviceActivity add = Robolectric.buildActivity(AddSP7DeviceActivity.class, scanned).setup().get();
        assertEquals(View.VISIBLE, add.queryButton.getVisibility());
        waitFor(() -> add.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("Door camera", add.deviceNameText.getText().toString());

        // Add opens the verify-code dialog; a wrong code makes the server answer 105002, which
        // appears in a prompt dialog.
        add.addButton.performClick();
        ((EditText) add.verifyCodeDialog.findViewById(R.id.sp7_device_verifycode_et)).setText("WRONG1");
        confirm();
        waitFor(() -> add.promptDialog != null && add.promptDialog.isShowing());
        assertEquals(ErrorMessages.getInstance().getErrorMessage(105002),
                shadowOf(add.promptDialog).getMessage().toString());
        // Accepting the error prompt leaves the verify-code dialog open, so the user can type
        // again without starting over.
        confirm();
        assertTrue(add.verifyCodeDialog.isShowing());
        add.verifyCodeInput.setText("QWERTY");
        add.verifyCodeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A successful add ends the screen with an intent carrying "sp7_add_device_back" = true,
        // and the manager screen is built from that intent.
        Intent back = nextScreen(add);
        assertTrue(back.getBooleanExtra("sp7_add_device_back", false));

        SP7RemoteManagerActivity manager = Robolectric.buildActivity(SP7RemoteManagerActivity.class, back).setup().get();
        ListView list = (ListView) manager.findViewById(R.id.sp7_devicemanager_listview);
        assertEquals(3, list.getAdapter().getCount());
        // The long-press listener is called directly with a null view; only the position from
        // rowOf is passed in. Deleting runs in the background, so the test waits until the adapter
        // drops to 2 and then checks that the Sp7Manager cache shrank as well.
        list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf(manager, "520000003"), 0);
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, Sp7Manager.getInstance().getDeviceListCopy().size());
    }

    @Test
    public void theAccountTabShowsTheUserAndLogoutReturnsToTheLogin() throws Exception {
        // The account and auto-login are stored before the screen is built, because the account
        // tab reads them when it is set up.
        LocalConfig.getInstance().saveSp7Account("demo", "demo1234");
        LocalConfig.getInstance().setSp7AutoLogin(true);
        SP7RemoteManagerActivity manager = Robolectric.buildActivity(SP7RemoteManagerActivity.class).setup().get();
        manager.getTabBarButton2().performClick();
        assertEquals(View.VISIBLE, manager.accountLayout.getVisibility());
        assertEquals("demo", ((TextView) manager.findViewById(R.id.username)).getText().toString());
        assertEquals("demo@mail.example", ((TextView) manager.findViewById(R.id.phone_or_email)).getText().toString());
        // Each click flips the stored auto-login flag, so two clicks restore it.
        manager.autoLoginView.performClick();
        assertFalse(LocalConfig.getInstance().isSp7AutoLogin());
        manager.autoLoginView.performClick();
        assertTrue(LocalConfig.getInstance().isSp7AutoLogin());
        manager.modifyPasswordRow.performClick();
        assertEquals(SP7ModifyPasswordActivity.class.getName(), nextScreen(manager).getComponent().getClassName());

        // Logout asks for confirmation first. After it, the login screen gets the user name, the
        // manager state is -1, auto-login is off and the cached device list is empty.
        manager.logoutButton.performClick();
        confirm();
        Intent login = nextScreen(manager);
        assertEquals(SP7LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("demo", login.getStringExtra("login_username"));
        assertEquals(-1, Sp7Manager.getInstance().state);
        assertFalse(LocalConfig.getInstance().isSp7AutoLogin());
        assertEquals(0, Sp7Manager.getInstance().getDeviceListCopy().size());
    }
}
