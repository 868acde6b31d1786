/*
 * Robolectric tests of the playback channel list. The first test opens the playback screen from
 * the live screen's side menu, checks the list's two time rows and its device group, and shows
 * that only one channel stays chosen before the list hands back to playback. The second drives the
 * wheel picker and checks how the start and end rows keep their span. Both tests rely on
 * process-wide state: the selected channel in SelectedChannelManager, cleared before and after
 * each test, and the search range in SearchTimeRange, saved and restored in a finally block.
 * channelList is the shared path from the screen to its list.
 */
package com.elvoro.Intcomex.playback;

import static com.elvoro.Intcomex.ScreenTestSupport.addDevice;
import static com.elvoro.Intcomex.ScreenTestSupport.openFromMenu;
import static com.elvoro.Intcomex.playback.PlaybackScreens.drag;
import static com.elvoro.Intcomex.playback.PlaybackScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelEntry;
import com.elvoro.Intcomex.channelmanager.ChannelGroup;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.TimedChannel;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.util.DeviceSelection;
import com.elvoro.Intcomex.util.DeviceSelector;
import com.elvoro.Intcomex.util.ListItemType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PlayBackChannelActivityTest {

    /**
     * The selection is a singleton that every screen in the process reads, so clearing it on both
     * sides keeps one test's chosen channel from being picked up by the next test.
     */
    @Before
    @After
    public void clearSelection() {
        SelectedChannelManager.getInstance().setSelectedChannel(null);
    }

    private static String timeRow(PlayBackChannelActivity list, int row) {
        // Reads by child index among the list's visible views. Child 0 is the pull-to-refresh
        // header, so child 1 is the start-time row and child 2 is the end-time row.
        return ((TextView) list.channelList.getChildAt(row).findViewById(R.id.playback_start_end_time)).getText().toString();
    }

    private static String format(Calendar time) {
        // Gives a four-digit year, two-digit month and day, two spaces, then a 24-hour hour and
        // minute. For example, a time at 9:05 ends in "09:05", which is the form the time rows
        // display.
        return String.format("%1$tY-%1$tm-%1$td  %1$tH:%1$tM", time);
    }

    private static PlayBackChannelActivity channelList(ActivityController<PlayBackActivity> screen) {
        // The right button starts the list. Robolectric only records that start, so the test
        // builds the list activity itself from the recorded intent, keeping whatever extras the
        // screen put in it; setup() runs the activity through create, start and resume.
        screen.get().getRightButton().performClick();
        Intent toList = shadowOf(screen.get()).getNextStartedActivity();
        return Robolectric.buildActivity(PlayBackChannelActivity.class, toList).setup().get();
    }

    @Test
    public void theSideMenuOpensPlaybackWhoseListStartsOneSelectedChannel() throws Exception {
        // This device is expected to appear as the "office" group at channel index 2, with four
        // channels.
        DeviceConnection office = addDevice(8000, "12345", "office");
        ActivityController<RealPlayActivity> live = Robolectric.buildActivity(RealPlayActivity.class).setup();
        ActivityController<PlayBackActivity> screen = openFromMenu(live.get(), R.id.menu_playback);
        // A screen opened from the menu has no channel chosen yet, so its current window has not
        // started playing.
        assertEquals(PlayState.IDLE, screen.get().controller.getCurrentWindow().getState());

        PlayBackChannelActivity list = channelList(screen);
        // Index 0 of the returned arrays is the start and index 1 is the end, matching view rows 1
        // and 2.
        int[][] range = SearchTimeRange.toFieldArrays();
        assertEquals(SearchTimeRange.formatDateTime(range[0]), timeRow(list, 1));
        assertEquals(SearchTimeRange.formatDateTime(range[1]), timeRow(list, 2));
        // then the local devices (cloud devices, if an account is logged in, come after them)
        ChannelGroup group = (ChannelGroup) list.channels.get(2);
        assertEquals("office", group.name);
        assertEquals(4, group.getChannelCount());
        // The assertion accepts both cases because this test does not set whether an account is
        // logged in.
        assertTrue(list.channels.size() == 3 || ((ChannelGroup) list.channels.get(3)).type == ListItemType.DEVICE_SP7);

        // With nothing chosen, the center button only shows a toast and starts no activity.
        list.underbarCenterButton.performClick();
        assertEquals(list.getString(R.string.kSelectAtLeastOneChannel), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Flat positions: 0 is the header, 1 and 2 are the time rows, and 3 is the office group,
        // whose tap opens its channels at 4 to 7. Tapping 5 (the second channel) and then 4 (the
        // first) leaves only item 0 selected, so a new tap replaces the earlier choice instead of
        // adding to it.
        tapRow(list.channelList, 3);
        tapRow(list.channelList, 5);
        tapRow(list.channelList, 4);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 0, ((ChannelEntry) group.items.get(i)).selected);
        }
        list.underbarCenterButton.performClick();
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), back.getComponent().getClassName());
        // The returned intent asks the playback screen to open the chosen channel, and the list
        // finishes itself rather than staying under it.
        assertTrue(back.getBooleanExtra("playback_need_open", false));
        assertTrue(list.isFinishing());
        TimedChannel chosen = SelectedChannelManager.getInstance().getSelectedChannel();
        assertFalse(chosen.enabled);
        DeviceSelection target = new DeviceSelection();
        // Turns the stored selection back into a device and a channel. Devices are matched on
        // getLastUpdate, which these tests use as the device id (findDeviceById and ChannelItem
        // both take it).
        DeviceSelector.selectTarget(target, chosen);
        assertEquals(office.getLastUpdate(), target.device.getLastUpdate());
        assertEquals("Camera 01", target.channel.getName());
        // Both activities are torn down so neither stays alive into the next test.
        screen.pause().stop().destroy();
        live.pause().stop().destroy();
    }

    @Test
    public void theWheelPickerKeepsTheSpanBetweenOneMinuteAndThreeDays() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Snapshots the process-wide range so the finally block can put it back whatever the test
        // changes.
        SearchTimeRange.copyRange(start, end);
        ActivityController<PlayBackActivity> screen = Robolectric.buildActivity(PlayBackActivity.class).setup();
        try {
            PlayBackChannelActivity list = channelList(screen);
            // Row 1 is the start time; tapping it starts the wheel picker for a result, which the
            // test then builds by hand from the recorded intent.
            tapRow(list.channelList, 1);
            ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
            WheelPickerActivity picker = Robolectric.buildActivity(WheelPickerActivity.class, pick.intent).setup().get();
            // The picker opens on the start's current minute.
            assertEquals(start.get(Calendar.MINUTE), picker.minutePicker.getCurrentItem());
            // The drag below is 1.2 times this distance. At scaledDensity 1 the value is 36 px, so
            // the drag is 43.2 px; the test expects that to move the year wheel back by exactly
            // one year.
            float row = 2 * 18 * picker.getResources().getDisplayMetrics().scaledDensity;

            // a year earlier: the end follows to three days after the start
            drag(picker.yearPicker, 10, 100, 0, row * 1.2F);
            Calendar newStart = (Calendar) start.clone();
            newStart.add(Calendar.YEAR, -1);
            // The new start is a year back, so the old end lies far more than three days after it.
            // The end is therefore pulled in to start plus three days; for example, an end one
            // hour after the old start becomes exactly three days after the new start.
            Calendar newEnd = (Calendar) newStart.clone();
            newEnd.add(Calendar.DAY_OF_MONTH, 3);
            assertEquals(format(newStart), timeRow(list, 1));
            assertEquals(format(newEnd), timeRow(list, 2));
            // Tapping the picker's parent view closes it. Robolectric does not pass results
            // between activities built separately, so receiveResult hands the picker's result to
            // the list explicitly.
            picker.findViewById(R.id.date_time_parent).performClick();
            assertTrue(picker.isFinishing());
            shadowOf(list).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // Taking the result back keeps the clamped end rather than undoing it.
            assertEquals(format(newEnd), timeRow(list, 2));

            // the end a year earlier, before the start: the start moves to a minute before it
            tapRow(list.channelList, 2);
            pick = shadowOf(list).getNextStartedActivityForResult();
            picker = Robolectric.buildActivity(WheelPickerActivity.class, pick.intent).setup().get();
            drag(picker.yearPicker, 10, 100, 0, row * 1.2F);
            newEnd.add(Calendar.YEAR, -1);
            newStart = (Calendar) newEnd.clone();
            newStart.add(Calendar.MINUTE, -1);
            assertEquals(format(newStart), timeRow(list, 1));
            assertEquals(format(newEnd), timeRow(list, 2));
        } finally {
            // The fields go in the order year, month, day, hour, minute, taken straight from the
            // saved Calendars.
            int[] from = {start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                    start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE)};
            int[] to = {end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH),
                    end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE)};
            SearchTimeRange.setEnd(to);
            SearchTimeRange.setStart(from);
            screen.pause().stop().destroy();
        }
    }
}
