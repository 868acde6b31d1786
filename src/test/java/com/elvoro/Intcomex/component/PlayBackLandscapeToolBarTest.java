/*
 * Drives PlayBackLandscapeToolBar under Robolectric. After initToolBar, button clicks must reach
 * the listener as view ids in click order, and the bar must hold a TimeBar. The main looper is
 * advanced by hand so the auto-hide delay runs without real waiting and can be checked both while
 * a touch is held and after it ends.
 */
package com.elvoro.Intcomex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.elvoro.Intcomex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayBackLandscapeToolBarTest {

    @Test
    public void buttonsReportToTheListenerAndTheBarHidesAfterTenUntouchedSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayBackLandscapeToolBar bar = new PlayBackLandscapeToolBar(activity);
        // Called before the listener is set and before any findViewById, since the test expects
        // the buttons and the TimeBar to exist after it.
        bar.initToolBar();
        List<Integer> clicks = new ArrayList<>();
        bar.setOnLandControlbarListener(view -> clicks.add(view.getId()));

        bar.getPausePlayButton().performClick();
        bar.findViewById(R.id.playback_landscape_delete_all_button).performClick();
        assertEquals(Arrays.asList(R.id.playback_landscape_pause_play_button,
                R.id.playback_landscape_delete_all_button), clicks);
        assertTrue(bar.findViewById(R.id.landscape_timebar_control) instanceof TimeBar);

        // A DOWN with no UP counts as a held touch: twelve seconds of looper time pass and the bar
        // is still expected to be visible.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // After the UP, ten more seconds of looper time are expected to be enough for the bar to
        // become GONE.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
