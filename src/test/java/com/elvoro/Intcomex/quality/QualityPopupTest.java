/*
 * A Robolectric test of the live screen's custom quality popup. It opens one channel of a stored
 * device, opens the quality panel and its custom popup, and reads each option group's summary. It
 * then picks a new resolution, confirms it, and waits for the window to play again under the
 * "(Custom)" label. Reopening the popup shows that the chosen value has stayed with the channel.
 */
package com.elvoro.Intcomex.quality;

import static com.elvoro.Intcomex.ScreenTestSupport.openLive;
import static com.elvoro.Intcomex.ScreenTestSupport.shown;
import static com.elvoro.Intcomex.ScreenTestSupport.storeDevice;
import static com.elvoro.Intcomex.ScreenTestSupport.toolbarItem;
import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.realplay.ShadowLiveSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveSurfaceView.class)
public class QualityPopupTest {

    /**
     * Joins each group as "title: summary; " in adapter order, so a single string comparison
     * checks every group at once.
     */
    private static String summaries(ExpandableListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            QualityGroup group = (QualityGroup) list.getExpandableListAdapter().getGroup(i);
            text.append(group.groupTitle).append(": ").append(group.groupSummary).append("; ");
        }
        return text.toString();
    }

    @Test
    public void customQualityIsPickedFromTheDevicesOptionsAndAppliedToTheChannel() throws Exception {
        DeviceConnection dvr = storeDevice(8000, "12345", "dvr");
        // The last two arguments are the channel type and number, as in RealPlayActivityTest's
        // liveView, here type 1 and channel 1.
        RealPlayActivity activity = openLive(new ChannelItem(0, dvr.getLastUpdate(), null, 1, 1)).get();
        PlayWindow window = activity.getLiveViewManager().getSelectedWindow();
        // The quality toolbar acts on the selected window, so the test waits until it shows a
        // picture.
        waitFor(() -> shown(window));
        toolbarItem(activity.getWindow().getDecorView(), ToolbarAction.QUALITY).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quality_frame).getVisibility());
        activity.findViewById(R.id.quality_custom_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quality_custom_pop_frame).getVisibility());
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.quality_custom_expandablelistview);
        assertEquals("Stream: Sub stream; Resolution: 352*288; Frame rate: 15 fps; Bitrate: 512 Kbps; ",
                summaries(list));

        // Group 1 is Resolution, and it must be expanded for its children to have flat positions.
        // Child 2 is its third option, and the test expects choosing it to turn 352*288 into
        // 640*480.
        list.expandGroup(1);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2)), 2);
        assertEquals("Stream: Sub stream; Resolution: 640*480; Frame rate: 15 fps; Bitrate: 512 Kbps; ",
                summaries(list));
        // The popup's left button asks for confirmation; only the dialog's positive button applies
        // the change and closes the popup.
        activity.findViewById(R.id.quality_custom_pop_leftbutton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.quality_custom_pop_frame).getVisibility());
        // Applying the change restarts the stream, so the test waits for both playback and the new
        // label suffix, not either one alone.
        waitFor(() -> window.getPlayer().isPlaying()
                && window.getContainer().getWindowInfoText().getText().toString().endsWith("(Custom)"));
        assertEquals("dvr-Camera 01 (Custom)", window.getContainer().getWindowInfoText().getText().toString());
        assertTrue(window.getPlayer().isPlaying());

        // Reopening the popup shows 640*480 again, so the choice is kept with the channel rather
        // than reset.
        activity.findViewById(R.id.quality_custom_button).performClick();
        assertEquals("Stream: Sub stream; Resolution: 640*480; Frame rate: 15 fps; Bitrate: 512 Kbps; ",
                summaries(list));
    }
}
