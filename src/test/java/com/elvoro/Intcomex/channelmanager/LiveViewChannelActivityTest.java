/*
 * Tests LiveViewChannelActivity against devices written straight into the database by storeDevice.
 * The first test checks that the live selection stops at 16 channels. The second checks that a
 * favourite needs a non-blank, unused name and keeps the channels that were checked.
 * SelectedChannelManager and ChannelGroupManager are singletons that keep their state between
 * tests. Each test therefore clears or resyncs them before building the activity.
 */
package com.elvoro.Intcomex.channelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroupManager;
import com.elvoro.Intcomex.channelmanager.config.DeviceChannelGroup;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveViewChannelActivityTest {

    /**
     * Stores a device with the given number of channels, as the device list leaves it.
     */
    private static DeviceConnection storeDevice(int channelCount) {
        // Host fields are set to empty strings rather than left null, as the device list leaves
        // them.
        DeviceConnection device = new DeviceConnection();
        device.setName("NVR");
        device.setIpAddress("127.0.0.1");
        device.setResolveHost("");
        device.setResolveDomain("");
        ArrayList<CameraChannel> cameras = new ArrayList<CameraChannel>();
        for (int i = 1; i <= channelCount; i++) {
            // Channel numbers run from 1 to channelCount, and the tests read these numbers back as
            // channelIndex in the live list.
            cameras.add(new CameraChannel(-1L, "Camera " + i, 0, i, true));
        }
        device.setChannels(cameras);
        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();
        // insertDevice returns the new row id, which is set on the device before saveDevice so the
        // stored channels refer to that row.
        device.setDeviceId(db.deviceDao.insertDevice(device));
        db.saveDevice(device);
        return device;
    }

    @Test
    public void aDeviceBoxFillsSixteenChannelsAndASeventeenthIsRefused() {
        // 17 channels, one more than the 16 the live selection accepts.
        storeDevice(17);
        SelectedChannelManager.getInstance().clearChannels();

        LiveViewChannelActivity activity = Robolectric.buildActivity(LiveViewChannelActivity.class).setup().get();
        ExpandableListView list = activity.channelList;
        // the pull-to-refresh header comes before the rows
        int header = list.getHeaderViewsCount();
        // The box of the device row checks channels in order. It takes channels 1 to 16 and
        // refuses the 17th with the too-many toast.
        list.getChildAt(header).findViewById(R.id.channel_listitem_state_layout).performClick();
        ShadowLooper.idleMainLooper();
        String tooMany = activity.getString(R.string.kSelectTooManyChannels);
        assertEquals(tooMany, ShadowToast.getTextOfLatestToast());
        ArrayList<ChannelItem> live = SelectedChannelManager.getInstance().copyChannels();
        assertEquals(16, live.size());
        assertEquals(1, live.get(0).channelIndex);
        assertEquals(16, live.get(15).channelIndex);
        // The centre button's label ends with the selected count in brackets.
        assertTrue(activity.underbarCenterButton.getText().toString().endsWith("(16)"));

        // the 17th channel of the opened device row is refused
        ShadowToast.reset();
        // Once the group is expanded, group 0 sits at flat position header and its child i at
        // header + 1 + i. So header + 17 is child 16, the 17th channel.
        list.expandGroup(0);
        list.performItemClick(null, header + 17, 16);
        assertEquals(tooMany, ShadowToast.getTextOfLatestToast());
        assertEquals(16, SelectedChannelManager.getInstance().copyChannels().size());

        // unchecking the first channel frees a slot for the 17th, which goes to the end
        list.performItemClick(null, header + 1, 0);
        // The 17th channel is appended, so it lands at index 15 rather than taking channel 1's old
        // place at the front.
        list.performItemClick(null, header + 17, 16);
        live = SelectedChannelManager.getInstance().copyChannels();
        assertEquals(16, live.size());
        assertEquals(17, live.get(15).channelIndex);
    }

    @Test
    public void aFavouriteNeedsAFreshNameAndKeepsTheSelection() {
        DeviceConnection device = storeDevice(2);
        SelectedChannelManager.getInstance().clearChannels();
        // Brings the in-memory favourites in line with the stored ones before Door is added, so
        // earlier tests leave nothing behind.
        ChannelGroupManager.getInstance().saveAllGroups();
        com.elvoro.Intcomex.channelmanager.config.ChannelGroup door =
                new com.elvoro.Intcomex.channelmanager.config.ChannelGroup("Door");
        // The device's getLastUpdate value is the device id the favourite item carries, as the
        // assertion on stored.deviceId at the end shows. The item refers to channel 1 of that
        // device.
        door.addItem(new com.elvoro.Intcomex.channelmanager.config.ChannelItem("", 0, device.getLastUpdate(), 0, 1, "", ""));
        ChannelGroupManager.getInstance().addGroup(door);

        LiveViewChannelActivity activity = Robolectric.buildActivity(LiveViewChannelActivity.class).setup().get();
        ExpandableListView list = activity.channelList;
        int header = list.getHeaderViewsCount();
        // row 0 is the favourite "Door", row 1 the device: its box selects both channels
        list.getChildAt(header + 1).findViewById(R.id.channel_listitem_state_layout).performClick();
        assertEquals(2, SelectedChannelManager.getInstance().copyChannels().size());

        // Each round reopens the name dialog. A single space gets the empty-name prompt, so
        // whitespace counts as no name. Door gets the name-exists prompt. Yard is accepted, so its
        // prompt entry is null and nothing is checked for it.
        String[] names = { " ", "Door", "Yard" };
        String[] prompts = { activity.getString(R.string.kErrorFavoriteNameNull),
                activity.getString(R.string.kErrorFavoriteNameExist), null };
        for (int i = 0; i < names.length; i++) {
            activity.underbarRightButton.performClick();
            AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) nameDialog.findViewById(R.id.channel_favorite_nameedit)).setText(names[i]);
            nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            if (prompts[i] != null) {
                // assertSame shows the error is shown in the activity's own promptDialog and not
                // in a new dialog.
                assertSame(activity.promptDialog, ShadowDialog.getLatestDialog());
                assertEquals(prompts[i], shadowOf(activity.promptDialog).getMessage().toString());
                activity.promptDialog.dismiss();
            }
        }

        // the new favourite is stored with both channels of the device and shown after "Door"
        assertTrue(ChannelGroupManager.getInstance().hasGroupNamed("Yard"));
        // The new favourite sits at index 1, after the existing Door and before the device rows.
        // Its two channels are both checked because the selection was kept.
        DeviceChannelGroup yard = (DeviceChannelGroup) activity.channels.get(1);
        assertEquals("Yard", yard.name);
        assertEquals(2, yard.getChannelCount());
        assertTrue(yard.isAllSelected());
        // Reloading before reading means the item checked below comes from the stored tables
        // rather than from memory. Item 1 of group 1 is the device's second channel.
        ChannelGroupManager.getInstance().saveAllGroups();
        com.elvoro.Intcomex.channelmanager.config.ChannelItem stored =
                ((com.elvoro.Intcomex.channelmanager.config.ChannelGroup) ChannelGroupManager.getInstance().copyGroups().get(1)).items.get(1);
        assertEquals(device.getLastUpdate(), stored.deviceId);
        assertEquals(0, stored.type);
        assertEquals(2, stored.channelId);
    }
}
