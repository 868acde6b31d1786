package com.elvoro.Intcomex.images;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.util.FileNaming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScratchPlayTest {
    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        File clip = LocalPlayCaptureTest.recording("cam_3_20230503111010000.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalPlayActivity.class)
                .putExtra("file_path", clip.getPath()).putExtra("current_index", 2).putExtra("all_count", 3);
        ActivityController<LocalPlayActivity> c = Robolectric.buildActivity(LocalPlayActivity.class, intent).setup();
        LocalPlayActivity a = c.get();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        System.out.println("state " + a.player.getPlayState() + " total " + ((TextView) a.findViewById(R.id.localplay_total_time_textview)).getText()
            + " sound " + a.findViewById(R.id.localplay_sound_btn).isSelected() + " start " + a.findViewById(R.id.localplay_startplaybtn).getVisibility());
        for (int i = 0; i < 30; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        System.out.println("played " + a.playedTimeText.getText() + " progress " + a.progressBar.getProgress() + "/" + a.progressBar.getMax());
        a.findViewById(R.id.localplay_capture_btn).performClick();
        java.lang.reflect.Field f = LocalPlayActivity.class.getDeclaredField("shutterPlayer"); f.setAccessible(true);
        android.media.MediaPlayer mp = (android.media.MediaPlayer) f.get(a);
        for (int k = 0; k < 8; k++) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); System.out.print(" fl" + a.findViewById(R.id.localplay_flash_imageview).getVisibility()); }
        System.out.println("flash " + a.findViewById(R.id.localplay_flash_imageview).getVisibility() + " shutter " + shadowOf(mp).getState() + " src " + shadowOf(mp).getDataSource());
        for (int i = 0; i < 100 && a.capturing; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        System.out.println("flash after " + a.findViewById(R.id.localplay_flash_imageview).getVisibility() + " toast " + ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.localplay_play_pause_btn).performClick();
        System.out.println("paused " + a.player.getPlayState() + " sel " + a.findViewById(R.id.localplay_play_pause_btn).isSelected() + " start " + a.findViewById(R.id.localplay_startplaybtn).getVisibility());
        a.findViewById(R.id.localplay_startplaybtn).performClick();
        System.out.println("resumed " + a.player.getPlayState());
        a.findViewById(R.id.localplay_sound_btn).performClick();
        System.out.println("sound " + a.findViewById(R.id.localplay_sound_btn).isSelected());
        a.findViewById(R.id.localplay_root_layout).performClick();
        System.out.println("bars " + a.findViewById(R.id.localplay_toolbar_layout).getVisibility());
        a.findViewById(R.id.localplay_root_layout).performClick();
        System.out.println("bars " + a.findViewById(R.id.localplay_toolbar_layout).getVisibility());
        SeekBar bar = a.progressBar;
        System.out.println("bar w " + bar.getWidth() + " x " + bar.getLeft() + " pad " + bar.getPaddingLeft());
        long down = android.os.SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, 0, bar.getWidth() * 0.8f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, 2, bar.getWidth() * 0.85f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, 1, bar.getWidth() * 0.85f, y, 0));
        System.out.println("after seek progress " + bar.getProgress() + " seeking " + a.seeking + " pos " + a.player.getPosition());
        for (int i = 0; i < 60 && shadowOf(a).getNextStartedActivity() == null; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        System.out.println("finishing " + a.isFinishing() + " pos " + a.player.getPosition());
        c.pause().stop().destroy();

        ActivityController<LocalPlayActivity> c2 = Robolectric.buildActivity(LocalPlayActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        c2.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(c2.get()).getNextStartedActivity();
        System.out.println("back " + back + " " + back.getExtras() + " finishing " + c2.get().isFinishing());
        c2.pause().stop().destroy();

        File bad = new File(FileNaming.getRootPath() + "/record/2023-05-03/bad_1_2.mp4");
        bad.createNewFile();
        ActivityController<LocalPlayActivity> c3 = Robolectric.buildActivity(LocalPlayActivity.class, new Intent(intent).putExtra("file_path", bad.getPath())).setup();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " next " + shadowOf(c3.get()).getNextStartedActivity() + " finishing " + c3.get().isFinishing());
        c3.pause().stop().destroy();
    }
}
