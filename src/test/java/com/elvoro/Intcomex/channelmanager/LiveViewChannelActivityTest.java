package com.elvoro.Intcomex.channelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveViewChannelActivityTest {

    @Test
    public void aDeviceBoxFillsSixteenChannelsAndASeventeenthIsRefused() {
        DeviceConnection device = new DeviceConnection();
        device.setName("NVR");
        ArrayList<CameraChannel> cameras = new ArrayList<CameraChannel>();
        for (int i = 1; i <= 17; i++) {
            cameras.add(new CameraChannel(5L, "Camera " + i, 0, i, true));
        }
        device.setChannels(cameras);
        device.setDeviceId(5L);
        DeviceManager.getInstance().devices.clear();
        DeviceManager.getInstance().devices.add(device);
        SelectedChannelManager.getInstance().clearChannels();

        LiveViewChannelActivity activity = Robolectric.buildActivity(LiveViewChannelActivity.class).setup().get();
        ExpandableListView list = activity.channelList;
        // the pull-to-refresh header comes before the rows
        int header = list.getHeaderViewsCount();
        System.out.println("DBG groups=" + activity.adapter.getGroupCount() + " children=" + list.getChildCount() + " h=" + list.getHeight() + " w=" + list.getWidth() + " fin=" + activity.isFinishing() + " devs=" + DeviceManager.getInstance().devices.size() + " online=" + device.getOnlineChannelCount());
        list.getChildAt(header).findViewById(R.id.channel_listitem_state_layout).performClick();
        ShadowLooper.idleMainLooper();
        String tooMany = activity.getString(R.string.kSelectTooManyChannels);
        assertEquals(tooMany, ShadowToast.getTextOfLatestToast());
        ArrayList<ChannelItem> live = SelectedChannelManager.getInstance().copyChannels();
        assertEquals(16, live.size());
        assertEquals(1, live.get(0).channelIndex);
        assertEquals(16, live.get(15).channelIndex);
        assertTrue(activity.underbarCenterButton.getText().toString().endsWith("(16)"));

        // the 17th channel of the opened device row is refused
        ShadowToast.reset();
        list.expandGroup(0);
        list.performItemClick(null, header + 17, 16);
        assertEquals(tooMany, ShadowToast.getTextOfLatestToast());
        assertEquals(16, SelectedChannelManager.getInstance().copyChannels().size());

        // unchecking the first channel frees a slot for the 17th, which goes to the end
        list.performItemClick(null, header + 1, 0);
        list.performItemClick(null, header + 17, 16);
        live = SelectedChannelManager.getInstance().copyChannels();
        assertEquals(16, live.size());
        assertEquals(17, live.get(15).channelIndex);
    }
}
