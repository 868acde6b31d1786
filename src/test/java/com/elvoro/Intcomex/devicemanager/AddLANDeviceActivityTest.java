/*
 * Follows the LAN path of adding a device, from DeviceListActivity's add dialog to
 * AddLANDeviceActivity. Discovery and the add complete later, so waitFor polls the shared
 * SadpDeviceFinder and DeviceManager singletons before the screen is refreshed or checked. The
 * test picks the found device with the wanted serial and selects it through a recycled row. It
 * then expects the add to place it, with four online channels, at the end of DeviceManager's list.
 */
package com.elvoro.Intcomex.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvoro.Intcomex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddLANDeviceActivityTest {

    /**
     * Polls every 100 ms for at most 100 tries, about ten seconds. On timeout it returns without
     * error and leaves the failure to the assertions that follow.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void theLanChoiceListsFoundDevicesAndAddsTheTappedOne() throws Exception {
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        list.rightButton.performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the add dialog is the choice the next assertion ties to AddLANDeviceActivity.
        shadowOf(choice).clickOnItem(1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddLANDeviceActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<AddLANDeviceActivity> controller = Robolectric.buildActivity(AddLANDeviceActivity.class, next).setup();
        AddLANDeviceActivity lan = controller.get();
        waitFor(() -> SadpDeviceFinder.getInstance().devices.size() == 3);
        // Refreshed only once the finder holds three devices, so the adapter shows all of them.
        lan.refreshDevices();
        ListView rows = (ListView) lan.findViewById(R.id.lan_device_listview);
        assertEquals(3, rows.getAdapter().getCount());
        // Row order is not fixed, so the row whose serial matches is searched for by index.
        int office = -1;
        for (int i = 0; i < 3; i++) {
            if ("SIMDVR04A0001".equals(((DiscoveredDevice) rows.getAdapter().getItem(i)).serialNo)) {
                office = i;
            }
        }
        // a row recycled from another position selects the device it shows now
        int other = (office + 1) % 3;
        // The row built for the other position is passed back as convertView. A view that kept its
        // old binding would mark the wrong device.
        View row = rows.getAdapter().getView(office, rows.getAdapter().getView(other, null, rows), rows);
        row.performClick();
        assertTrue(row.findViewById(R.id.lan_device_selected_flag).isSelected());
        assertTrue(((DiscoveredDevice) rows.getAdapter().getItem(office)).isOnline);
        assertFalse(((DiscoveredDevice) rows.getAdapter().getItem(other)).isOnline);

        int before = DeviceManager.getInstance().devices.size();
        lan.rightButton.performClick();
        // The add finishes later, so the count is polled. The new device is then read at index
        // before, which is the end of the list.
        waitFor(() -> DeviceManager.getInstance().devices.size() == before + 1);
        DeviceConnection added = DeviceManager.getInstance().devices.get(before);
        assertEquals("SIMDVR04A0001", added.getSerial());
        assertEquals(4, added.getOnlineChannels().size());
        // The count must not change on save, so the added device is held exactly once.
        DeviceManager.getInstance().saveDevices();
        assertEquals(before + 1, DeviceManager.getInstance().devices.size());
        // Runs the screen's teardown inside the test instead of leaving it running afterwards.
        controller.pause().stop().destroy();
    }
}
