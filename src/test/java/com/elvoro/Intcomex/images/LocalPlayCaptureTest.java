/*
 * Checks that capturing a still from a recording on the local player writes a picture and a
 * thumbnail and adds the picture to the media cache under today's date. The recording helper
 * writes a small binary file to the date folder under the record root. The test opens
 * LocalPlayActivity on that file through intent extras and advances the main looper until the
 * player reports state 1. It then clicks the capture button and polls until the activity's
 * capturing flag clears. Last, it checks the cached item's name, paths, file sizes, the toast and
 * the title.
 */
package com.elvoro.Intcomex.images;

import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.util.FileNaming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocalPlayCaptureTest {

    /** A recording as the player reads it: a header, then ten frames a second apart. */
    static File recording(String name) throws IOException {
        // The file goes in a dated folder under the record root. Its name ends in .mp4, but the
        // content is the custom binary layout written below.
        File file = new File(FileNaming.getRootPath() + "/record/2023-05-03/" + name);
        // The date folder may not exist yet, and FileOutputStream would fail without it.
        file.getParentFile().mkdirs();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        // The header is a four-byte ASCII tag, five ints and two longs. The two longs are start
        // and end times ten seconds apart.
        out.writeBytes("SIMV");
        out.writeInt(1);
        out.writeInt(11);
        out.writeInt(9);
        out.writeInt(1);
        out.writeInt(0);
        out.writeLong(1683100000000L);
        out.writeLong(1683100010000L);
        // Each frame is a "SIMF" tag, a timestamp one second after the previous one, a payload
        // length of 3 and three payload bytes. The first payload byte is 20 * i, so frame 0 starts
        // with 0 and frame 9 with 180.
        for (int i = 0; i < 10; i++) {
            out.writeBytes("SIMF");
            out.writeLong(1683100000000L + i * 1000L);
            out.writeInt(3);
            out.write(new byte[] {(byte) (20 * i), 90, (byte) 200});
        }
        out.close();
        return file;
    }

    @Test
    public void aFrameCapturedFromAClipIsNamedAfterItAndListedUnderToday() throws Exception {
        // Robolectric's MediaPlayer shadow needs media info for each source, or preparing fails.
        // This gives every source a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalPlayActivity.class)
                .putExtra("file_path", recording("cam_3_20230503101010000.mp4").getPath())
                .putExtra("current_index", 1)
                .putExtra("all_count", 1);
        ActivityController<LocalPlayActivity> controller = Robolectric.buildActivity(LocalPlayActivity.class, intent).setup();
        LocalPlayActivity activity = controller.get();
        // Runs the main looper for 20 ms so that posted start-up work, including starting the
        // player, happens before the state check.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // The test treats state 1 as playing, so a capture is taken from a running clip.
        assertEquals(1, activity.player.getPlayState());

        activity.findViewById(R.id.localplay_capture_btn).performClick();
        // Capturing finishes off the click's call stack, so the test polls until the flag clears
        // before it reads the cache.
        waitFor(() -> !activity.capturing);

        // %tF formats the date as yyyy-MM-dd, the same form as the cache's date keys and capture
        // folders.
        String today = String.format("%tF", Calendar.getInstance());
        List pictures = MediaCache.getInstance().getFilesForDate(today);
        ImageItem picture = (ImageItem) pictures.get(0);
        // The picture keeps the clip's "cam_3_" prefix and a 17-digit stamp. The clip itself was
        // named cam_3_20230503101010000, which is 8 date digits, 6 time digits and 3 millisecond
        // digits.
        assertTrue(picture.fileName, picture.fileName.matches("cam_3_\\d{17}\\.jpg"));
        assertEquals(FileNaming.getRootPath() + "/capture/" + today + "/" + picture.fileName, picture.filePath);
        assertEquals(FileNaming.getThumbnailFolder() + "/" + picture.fileName, picture.thumbPath);
        // Both files must exist and be non-empty, which shows that real image data was written.
        assertTrue(new File(picture.filePath).length() > 0 && new File(picture.thumbPath).length() > 0);
        assertEquals(picture.filePath, ShadowToast.getTextOfLatestToast());
        // The intent gave index 1 of 1, and after the capture the title is expected to read 2/2.
        assertEquals("2/2", activity.titleText.getText().toString());
        // Runs the rest of the lifecycle so that the player and the activity are released.
        controller.pause().stop().destroy();
    }
}
