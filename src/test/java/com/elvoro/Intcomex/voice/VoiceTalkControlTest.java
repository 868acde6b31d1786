package com.elvoro.Intcomex.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.component.ToolbarButton;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.realplay.ShadowLiveSurfaceView;
import com.hikvision.netsdk.HCNetSDK;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
public class VoiceTalkControlTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static ToolbarButton item(View view, ToolbarAction action) {
        if (view instanceof ToolbarButton && ((ToolbarButton) view).getItemData().action == action) {
            return (ToolbarButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ToolbarButton found = item(((ViewGroup) view).getChildAt(i), action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void talkOpensAndClosesOnTheDeviceAndClosesWhenTheDeviceDropsIt() throws Exception {
        DeviceConnection dvr = new DeviceConnection();
        dvr.setLoginType(1);
        dvr.setIpAddress("127.0.0.1");
        dvr.setPort(8000);
        dvr.setInfo("admin");
        dvr.setPassword("12345");
        dvr.setName("dvr");
        dvr.login(true);
        dvr.releaseLogin();
        DatabaseManager db = GlobalApplication.getInstance().getDataAccess();
        dvr.setDeviceId(db.deviceDao.insertDevice(dvr));
        db.saveDevice(dvr);
        ArrayList<ChannelItem> live = new ArrayList<ChannelItem>();
        live.add(new ChannelItem(0, dvr.getLastUpdate(), null, 1, 1));
        SelectedChannelManager.getInstance().setChannels(live);

        RealPlayActivity activity = Robolectric.buildActivity(RealPlayActivity.class).setup().get();
        PlayWindow window = activity.getLiveViewManager().getSelectedWindow();
        waitFor(() -> window.getPlayer().isPlaying());
        ToolbarButton talk = item(activity.getWindow().getDecorView(), ToolbarAction.VOICE_TALK);
        VoiceTalkSession session = activity.getVoiceTalkController().session;

        talk.performClick();
        waitFor(() -> talk.isSelected());
        assertTrue(session.running);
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
        waitFor(() -> !talk.isSelected() && window.getState() == PlayState.PLAY_FAIL);
        assertFalse(session.running);
        assertEquals(PlayState.PLAY_FAIL, window.getState());
        assertEquals(View.VISIBLE, window.getContainer().getRefreshImageView().getVisibility());
    }
}
