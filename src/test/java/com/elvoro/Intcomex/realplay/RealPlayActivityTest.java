package com.elvoro.Intcomex.realplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RealPlayActivityTest {

    @Test
    public void explore() throws Exception {
        DeviceConnection dvr = new DeviceConnection();
        dvr.setLoginType(1);
        dvr.setIpAddress("127.0.0.1");
        dvr.setPort(8000);
        dvr.setInfo("admin");
        dvr.setPassword("12345");
        dvr.setName("office");
        dvr.setDeviceId(1L);
        System.out.println("login " + dvr.login(true) + " channels " + dvr.getChannelsCopy().size());
        dvr.releaseLogin();
        DeviceManager.getInstance().devices.add(dvr);
        ArrayList<ChannelItem> live = new ArrayList<ChannelItem>();
        live.add(new ChannelItem(0, 1L, null, 1, 1));
        live.add(new ChannelItem(0, 1L, null, 1, 2));
        SelectedChannelManager.getInstance().setChannels(live);

        RealPlayActivity activity = Robolectric.buildActivity(RealPlayActivity.class).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 4; i++) {
            PlayWindow w = (PlayWindow) activity.liveViewManager.windowList.get(i);
            System.out.println(i + " " + w.getState() + " [" + w.getContainer().getWindowInfoText().getText() + "] playing " + w.getPlayer().isPlaying());
        }
    }
}
