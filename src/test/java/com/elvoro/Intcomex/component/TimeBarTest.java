/*
 * Checks how TimeBar turns horizontal drags into a selected time. Two one-hour recordings are
 * loaded and the bar is set to the start of the first. Touch sequences are then fed straight to
 * onTouchEvent. The callback's last date is compared with the time the drag distance should give,
 * within one second.
 */
package com.elvoro.Intcomex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elvoro.Intcomex.playback.TimeRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeBarTest {

    /**
     * Builds a time at the given whole hour on a fixed day in the default time zone, with minutes,
     * seconds and milliseconds zeroed so whole hours compare exactly.
     */
    private static Calendar at(int hour) {
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.JANUARY, 5, hour, 0, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    /**
     * Sends DOWN, one MOVE at the midpoint and UP 100 ms later, all at y = 10; equal from and to
     * values make a tap with no movement.
     */
    private static void drag(TimeBar bar, float from, float to) {
        long now = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void draggingLeftByAnHourWidthSelectsAnHourLaterAndATapSelectsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeBar bar = new TimeBar(activity);
        List files = new ArrayList();
        files.add(new TimeRange(0, at(10), at(11)));
        files.add(new TimeRange(1, at(12), at(13)));
        bar.setFileList(files);
        bar.setCurrentTime(at(10));
        assertEquals(2, bar.getFileCount());

        Calendar[] selected = new Calendar[1];
        bar.setTimeBarCallback(date -> selected[0] = date);
        // Sixty density-independent pixels in real pixels, which the test treats as one hour of
        // bar width; at density 2 this is 120 px.
        float hourWidth = 60 * activity.getResources().getDisplayMetrics().density;

        drag(bar, 200, 200);
        // A drag that ends where it began must not call back, so the holder stays null.
        assertNull(selected[0]);

        // Dragging left by one hour width from 10:00 is expected to move the selection forward to
        // 11:00.
        drag(bar, 300, 300 - hourWidth);
        assertEquals(at(11).getTimeInMillis(), selected[0].getTimeInMillis(), 1000);

        // The bar now stands at 11:00: half an hour to the right goes back to 10:30.
        drag(bar, 100, 100 + hourWidth / 2);
        assertEquals(at(10).getTimeInMillis() + 1800000L, selected[0].getTimeInMillis(), 1000);

        bar.clearFiles();
        assertEquals(0, bar.getFileCount());
    }
}
