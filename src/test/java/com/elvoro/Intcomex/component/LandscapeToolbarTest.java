/*
 * Tests `LandscapeToolbar`: which listener each bar's buttons report to, how the PTZ and quality
 * sub-bars take over from the control bar, and the idle timer that hides the toolbar. Each test
 * builds a fresh toolbar on a bare activity and calls `init()` before use.
 */
package com.elvoro.Intcomex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class LandscapeToolbarTest {

    private static LandscapeToolbar toolbar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LandscapeToolbar toolbar = new LandscapeToolbar(activity);
        // `init()` runs before anything else, since the buttons and bars read below are reached
        // through it.
        toolbar.init();
        return toolbar;
    }

    @Test
    public void eachBarReportsToItsListenerAndSubBarsTakeTheControlBarsPlace() {
        LandscapeToolbar toolbar = toolbar();
        List<Integer> controls = new ArrayList<>(), ptz = new ArrayList<>(), quality = new ArrayList<>();
        // Each listener records the ids of the views it receives, so the final asserts show which
        // bar reported each click.
        toolbar.setOnControlbarClickListener(view -> controls.add(view.getId()));
        toolbar.setOnPTZBarClickListener(view -> ptz.add(view.getId()));
        toolbar.setOnQualityClickListener(view -> quality.add(view.getId()));

        toolbar.getPtzButton().performClick();
        toolbar.showPtzBar();
        assertTrue(toolbar.isExpanded());
        // While the PTZ bar is shown, the row holding the enlarge button is gone; the sub-bar
        // takes the control bar's place.
        assertEquals(View.GONE, ((View) toolbar.getEnlargeButton().getParent()).getVisibility());
        toolbar.getAutoButton().performClick();
        // The PTZ bar's back button reports to the control bar listener, not the PTZ one, as the
        // expected id lists show.
        toolbar.findViewById(R.id.landscape_liveview_ptz_bar_back).performClick();
        toolbar.setExpanded(false);
        assertFalse(toolbar.isExpanded());

        toolbar.showQualityBar();
        toolbar.getFluentButton().performClick();
        // After level 2 is set, the fluent button is selected and the clear one is not.
        toolbar.setQualityLevel(2);
        assertTrue(toolbar.getFluentButton().isSelected());
        assertFalse(toolbar.getClearButton().isSelected());

        assertEquals(Arrays.asList(R.id.landscape_liveview_ptz_button, R.id.landscape_liveview_ptz_bar_back), controls);
        assertEquals(Arrays.asList(R.id.landscape_liveview_ptz_auto), ptz);
        assertEquals(Arrays.asList(R.id.landscape_liveview_quality_fluent_button), quality);
    }

    @Test
    public void hidesAfterTenIdleSecondsButNotWhileTouched() {
        LandscapeToolbar toolbar = toolbar();
        // A touch that stays down keeps the toolbar shown: fifteen seconds pass and it is still
        // visible.
        toolbar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        toolbar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The timer counts from the release: nine seconds later it is still shown, and at the
        // tenth it is hidden.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, toolbar.getVisibility());
    }
}
