package com.elvoro.Intcomex.playback;

import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the playback screen tests share: the way from the playback screen through its channel list
 * back to a playing channel, and the gestures on the list, the time bar and the play window.
 */
final class PlaybackScreens {
    private PlaybackScreens() {
    }

    /** Lets the play time run on for a while. */
    static void play(long millis) throws InterruptedException {
        Thread.sleep(millis);
        ShadowLooper.idleMainLooper();
    }

    static boolean playing(PlayWindow window) {
        return window.getState() == PlayState.PLAYING && window.getPlayback().isPlaying()
                && window.getContainer().getProgressBar().getVisibility() != View.VISIBLE;
    }

    /** Taps the row at a flat position of the list (the pull-to-refresh header is position 0). */
    static void tapRow(ExpandableListView list, int position) {
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The playback screen as the side menu opens it, its channel list, the channel at child of
     * group (groups count after the two time rows) selected and started: the screen is reopened
     * with the list's intent and left once the channel has opened (or failed).
     */
    static ActivityController<PlayBackActivity> openChannel(int group, int child) throws InterruptedException {
        SelectedChannelManager.getInstance().setSelectedChannel(null);
        ActivityController<PlayBackActivity> screen = Robolectric.buildActivity(PlayBackActivity.class).setup();
        screen.get().getRightButton().performClick();
        Intent toList = shadowOf(screen.get()).getNextStartedActivity();
        screen.pause().stop();
        ActivityController<PlayBackChannelActivity> list = Robolectric.buildActivity(PlayBackChannelActivity.class, toList).setup();
        tapRow(list.get().channelList, 3 + group);
        if (list.get().selectedChannel == null) {
            tapRow(list.get().channelList, 4 + group + child);
        }
        list.get().underbarCenterButton.performClick();
        Intent back = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop().destroy();
        screen.newIntent(back).restart().resume();
        final PlayBackActivity activity = screen.get();
        final PlayWindow window = activity.controller.getCurrentWindow();
        waitFor(() -> activity.controller.getTimeBar().getFileCount() > 0 || window.getState() == PlayState.PLAY_FAIL);
        return screen;
    }

    /** Ends the screen and any selection it left. */
    static void close(ActivityController<PlayBackActivity> screen) throws InterruptedException {
        if (screen != null) {
            screen.pause().stop().destroy();
            final PlayWindow window = screen.get().controller.getCurrentWindow();
            waitFor(() -> window.getState() == PlayState.IDLE);
        }
        SelectedChannelManager.getInstance().setSelectedChannel(null);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger put down, moved by dx, dy and lifted. */
    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        ShadowLooper.idleMainLooper();
    }
}
