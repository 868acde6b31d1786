/*
 * Tests taps on a live view window in landscape. A single tap toggles the landscape controls after
 * a short wait; a second tap in that wait cancels the toggle. `liveScreen` stores a device, leaves
 * one of its channels selected and starts the live screen through the launcher, so a channel
 * starts playing there. The shadowed surface view stands in for real video.
 */
package com.elvoro.Intcomex.component;

import static com.elvoro.Intcomex.ScreenTestSupport.installedVersionSeen;
import static com.elvoro.Intcomex.ScreenTestSupport.nextScreen;
import static com.elvoro.Intcomex.ScreenTestSupport.storeDevice;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.login.LoadingActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.realplay.ShadowLiveSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
public class LiveViewTapTest {

    private static void tap(Activity activity, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // The tap lands at the target's centre in window coordinates, so the activity routes it
        // down the hierarchy the way a finger tap would.
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart make a short tap, not a long press.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A device and a channel that the last session left selected, then the launcher to the live screen. */
    private static ActivityController<RealPlayActivity> liveScreen() throws Exception {
        DeviceConnection device = storeDevice(8000, "12345", "dvr");
        ArrayList<ChannelItem> live = new ArrayList<ChannelItem>();
        // The device's `getLastUpdate()` value is passed to the channel item so it refers to this
        // stored device.
        live.add(new ChannelItem(0, device.getLastUpdate(), null, 1, 1));
        SelectedChannelManager.getInstance().setChannels(live);

        installedVersionSeen();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        return Robolectric.buildActivity(RealPlayActivity.class, nextScreen(loading)).setup();
    }

    @Test
    public void aSingleTapOnAWindowTogglesTheLandscapeControlsADoubleTapDoesNot() throws Exception {
        ActivityController<RealPlayActivity> controller = liveScreen();
        RealPlayActivity activity = controller.get();
        // The live screen is switched to landscape, where the landscape controls frame is used.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        ShadowLooper.idleMainLooper();
        View controls = activity.findViewById(R.id.landscape_liveview_pop_frame);
        LiveViewItemContainer playing = (LiveViewItemContainer)
                ((LiveViewGroup) activity.findViewById(R.id.liveview_liveviewgroup)).getChildAt(0);
        // Playback starts asynchronously, so the test polls until the first window has a channel.
        waitFor(() -> playing.hasPlayingChannel());
        assertTrue(playing.hasPlayingChannel());
        View window = playing.findViewById(R.id.liveview_surface_infotext_layout);
        assertEquals(View.VISIBLE, controls.getVisibility());

        // a tap waits to see whether a second one follows
        tap(activity, window);
        // After 100 ms the controls are still shown; after 400 ms in all they are hidden, so the
        // toggle waits somewhere between those times.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, controls.getVisibility());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, controls.getVisibility());

        tap(activity, window);
        // A second single tap, once its wait is over, shows the controls again.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, controls.getVisibility());

        tap(activity, window);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A tap 100 ms after the previous one, inside the wait, makes a double tap; 400 ms later
        // the controls have not toggled.
        tap(activity, window);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // The activity is taken through its lifecycle to the end so playback stops before the next
        // test.
        controller.pause().stop().destroy();
    }
}
