/*
 * Robolectric test that drives RealPlayDispatcher through a play and then a stop on one PlayWindow
 * built from the inflated live view item layout, with ShadowLiveSurfaceView giving the surface a
 * valid surface. The listener turns each callback into a string in results, and waitFor pumps the
 * main looper until the expected count arrives. The asserts check the callback order and the
 * window and player state after each step.
 */
package com.elvoro.Intcomex.realplay.control;

import static com.elvoro.Intcomex.ScreenTestSupport.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.LiveViewItemContainer;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.ShadowLiveSurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
public class RealPlayDispatcherTest {

    /**
     * Shared by the listener and waitFor; callbacks append in arrival order, so index 0 holds the
     * play result and index 1 the stop result.
     */
    private final List<String> results = new ArrayList<String>();

    /**
     * Polls at most 400 times with 50 ms sleeps (about 20 seconds), idling the main looper each
     * round so that posted callbacks run. It then asserts the exact count, so a missing or extra
     * callback fails.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 400 && results.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(count, results.size());
    }

    @Test
    public void stopEndsTheLiveViewAndReportsTheWindowIdle() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveViewItemContainer container = (LiveViewItemContainer) LayoutInflater.from(activity)
                .inflate(R.layout.liveview_item_container, null);
        container.bindViews();
        PlayWindow window = new PlayWindow(container);
        DeviceConnection device = device(8000, "12345", "dvr-office");
        CameraChannel channel = new CameraChannel(-1L, "01", 1, 1, true);
        channel.setDeviceInfo(device);

        RealPlayDispatcher dispatcher = new RealPlayDispatcher();
        dispatcher.listener = new PlayActionListener() {
            public void onPlayResult(boolean success, int errorCode, PlayWindow w, DeviceBase params, Device d) {
                results.add("play " + success + " " + errorCode);
            }

            public void onStopResult(boolean hasNext, PlayWindow w, DeviceBase params, Device d) {
                results.add("stop " + hasNext);
            }
        };
        dispatcher.play(window, device, channel);
        waitFor(1);
        assertEquals("play true -1", results.get(0));
        assertTrue(window.getPlayer().isPlaying());

        // Stop must report hasNext false and leave the window IDLE, with the player stopped and no
        // play items left.
        dispatcher.stop(window);
        waitFor(2);
        assertEquals("stop false", results.get(1));
        assertEquals(PlayState.IDLE, window.getState());
        assertFalse(window.getPlayer().isPlaying());
        assertTrue(window.getPlayItems().isEmpty());
    }
}
