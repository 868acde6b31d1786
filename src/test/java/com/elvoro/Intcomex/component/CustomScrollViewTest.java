/*
 * Checks `CustomScrollView` zooming on one 100 by 75 child: how zoom in and out resize the child's
 * layout params and whether the view takes touches.
 */
package com.elvoro.Intcomex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomScrollViewTest {

    @Test
    public void zoomEnlargesTheSurfaceUpToTheCapTakesTouchesAndZoomingOutRestoresIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomScrollView view = new CustomScrollView(activity);
        View surface = new View(activity);
        view.addView(surface, new LinearLayout.LayoutParams(100, 75));
        // Max width 80 and scale 2.0 set the zoomed width: 2.0 × 80 = 160, not 2.0 × the laid-out
        // 100.
        view.setMaxWidth(80);
        view.setMaxHeight(1024);
        view.setMaxScale(2.0F);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(75, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 75);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 30, 0);

        // Before zooming, the view does not consume a touch.
        assertFalse(view.onTouchEvent(down));

        view.setZoom(true);
        assertTrue(view.isZoomed());
        assertEquals(160, surface.getLayoutParams().width);
        // Height is 2.0 × the laid-out 75 = 150, which stays under the 1024 maximum.
        assertEquals(150, surface.getLayoutParams().height);
        assertTrue(view.onTouchEvent(down));

        view.setZoom(false);
        assertFalse(view.isZoomed());
        // Zooming out puts back the child's original 100 by 75 params.
        assertEquals(100, surface.getLayoutParams().width);
        assertEquals(75, surface.getLayoutParams().height);
    }
}
