/*
 * Checks the device list screen against devices written to the database the way the save task
 * writes them: logged in, released, inserted for an id, then saved. The first test reads a row's
 * text and deletes a row by long press and confirm. It checks that the delete also drops the
 * device's selected channels and that a full list refuses another add. The second test follows a
 * row tap into DeviceViewActivity and starts live view there. It then checks that the list screen,
 * on coming back, starts RealPlayActivity.
 */
package com.elvoro.Intcomex.devicemanager;

import static com.elvoro.Intcomex.ScreenTestSupport.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.RealPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    /** A device logged in through the device stand-in and stored as the save task stores it. */
    private static DeviceConnection store(String name, int port, String password) {
        DeviceConnection device = device(port, password, name);
        // Logging in fills the serial and channels that the saved record carries. The login is
        // released before storing.
        device.login(false);
        device.releaseLogin();
        // insertDevice returns the new row id, which must be set before saveDevice writes the rest
        // of the record under it.
        device.setDeviceId(GlobalApplication.getInstance().getDataAccess().deviceDao.insertDevice(device));
        GlobalApplication.getInstance().getDataAccess().saveDevice(device);
        return device;
    }

    @Test
    public void rowsShowEachDeviceAndALongPressDeletesOne() {
        DeviceConnection office = store("Office", 8000, "12345");
        store("Door", 8002, "wrong");
        // Clears selections left by other tests, then selects one channel of Office so the test
        // can see the delete remove it.
        SelectedChannelManager.getInstance().clearChannels();
        SelectedChannelManager.getInstance().addChannels(new ArrayList(Arrays.asList(
                new ChannelItem(0, office.getLastUpdate(), null, 1, 1))));
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.devicemanager_device_list);
        // Office was stored first, so it is row 0. Its four channels come from its login.
        assertEquals(2, rows.getAdapter().getCount());
        TextView info = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.devicemanager_device_info);
        assertEquals("IP/Domain: 127.0.0.1:8000,  Channels:4", info.getText().toString());

        // Calls the long-press listener directly and confirms the dialog it shows. The looper run
        // lets the delete finish before the checks.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows.getAdapter().getCount());
        // The deleted device is gone from the manager and its selected channel with it. After
        // reloading from the database only Door is left.
        assertNull(DeviceManager.getInstance().findDeviceById(office.getLastUpdate()));
        assertEquals(0, SelectedChannelManager.getInstance().copyChannels().size());
        DeviceManager.getInstance().saveDevices();
        assertEquals(1, DeviceManager.getInstance().devices.size());

        // Pads the shared list to 100 entries, which makes the add button refuse with code 8041.
        // The list is cleared afterwards because the manager is shared.
        while (DeviceManager.getInstance().devices.size() < 100) {
            DeviceManager.getInstance().devices.add(new DeviceConnection());
        }
        list.rightButton.performClick();
        assertEquals(ErrorMessages.getInstance().getErrorMessage(8041), ShadowToast.getTextOfLatestToast());
        DeviceManager.getInstance().devices.clear();
    }

    @Test
    public void startLiveFromADeviceSelectsItsChannelsAndOpensTheLiveScreen() {
        store("Store", 8001, "nvr54321");
        ActivityController<DeviceListActivity> controller = Robolectric.buildActivity(DeviceListActivity.class).setup();
        DeviceListActivity list = controller.get();
        ListView rows = (ListView) list.findViewById(R.id.devicemanager_device_list);
        // A row tap opens the view screen with action 2.
        rows.performItemClick(null, 0, 0);
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(2, view.getIntExtra("device_action_key", 0));

        DeviceViewActivity screen = Robolectric.buildActivity(DeviceViewActivity.class, view).setup().get();
        // The store device reports nine channels at login.
        assertEquals("9", screen.channelCountEdit.getText().toString());
        // Start live selects all nine channels and closes the view screen.
        screen.startLiveButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(9, SelectedChannelManager.getInstance().copyChannels().size());

        // Coming back to the list runs its restart path, which starts the live screen with the
        // restart flag set.
        controller.pause().stop().restart().start();
        Intent live = shadowOf(list).getNextStartedActivity();
        assertEquals(RealPlayActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("need_restart_live", false));
    }
}
