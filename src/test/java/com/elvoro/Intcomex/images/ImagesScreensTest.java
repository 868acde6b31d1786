/*
 * Drives the picture and clip screens through Robolectric with real files. Helpers write JPEGs and
 * recordings into the capture and record folders with their thumbnails and modification times.
 * Tests then start ImagesManagerActivity and read its expandable list of date headers and
 * thumbnail grids. Touch helpers build MotionEvents by hand and idle the main looper between them,
 * sharing the static downTime so every later event of a gesture carries the time of its first.
 * Tests move from the manager into ImagesViewActivity and LocalPlayActivity through the intents
 * each screen starts, and destroy each controller they built at the end.
 */
package com.elvoro.Intcomex.images;

import static com.elvoro.Intcomex.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToolbarAction;
import com.elvoro.Intcomex.component.ToolbarButton;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.util.FileNaming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The picture and clip manager, its viewer and the local clip player, driven through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ImagesScreensTest {

    /**
     * Writes a blank bitmap of the given size as a JPEG at quality 90. Only the size matters to
     * the checks. The last test also uses it to write a file that is not a playable clip.
     */
    private static void jpeg(File file, int width, int height) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** A picture where a capture saves it (util.FileNaming's folders), with its thumbnail. */
    private static File picture(String date, String name, long time) throws IOException {
        // The date folder may not exist yet, so it is created before writing.
        File file = new File(FileNaming.getRootPath() + "/capture/" + date + "/" + name + ".jpg");
        file.getParentFile().mkdirs();
        // The full picture is 640 by 480 and its thumbnail 88 by 72, so a width check tells which
        // of the two a view shows.
        jpeg(file, 640, 480);
        jpeg(new File(FileNaming.buildThumbnailPath(name)), 88, 72);
        // The modification time sets the order within a day. The tests give later items larger
        // times, so they appear first.
        file.setLastModified(time);
        return file;
    }

    /** A ten-second recording of the stand-in's format on 2023-05-03, with its thumbnail. */
    private static File clip(String name, long time) throws IOException {
        File file = LocalPlayCaptureTest.recording(name + ".mp4");
        // The clip gets the same 88 by 72 thumbnail as a picture.
        jpeg(new File(FileNaming.buildThumbnailPath(name)), 88, 72);
        file.setLastModified(time);
        return file;
    }

    /** The manager started with the intent that the side menu sends, its list loaded. */
    private static ActivityController<ImagesManagerActivity> manager(Intent intent) throws InterruptedException {
        // With no intent, builds the one the side menu sends, with ACTIVITY_JUMP set.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), ImagesManagerActivity.class)
                    .putExtra("ACTIVITY_JUMP", true);
        }
        ActivityController<ImagesManagerActivity> controller =
                Robolectric.buildActivity(ImagesManagerActivity.class, intent).setup();
        // Rows cannot be read until the adapter is set, so this waits for it.
        waitFor(() -> controller.get().imageAdapter != null);
        return controller;
    }

    private static String title(ImagesManagerActivity activity) {
        return activity.titleView.getText().toString();
    }

    /** The date headers and the thumbnail grids of the list, top to bottom. */
    private static List<View> rows(ImagesManagerActivity activity, int id) {
        // Runs pending main-thread work first so that the list has laid out its latest data.
        ShadowLooper.idleMainLooper();
        ExpandableListView list = activity.findViewById(R.id.images_listview);
        List<View> rows = new ArrayList<View>();
        // Scans only the list's current children and keeps those holding the given view id. The
        // same scan yields the headers or the grids depending on the id.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(id);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<String> dates(ImagesManagerActivity activity) {
        List<String> dates = new ArrayList<String>();
        for (View date : rows(activity, R.id.images_date_textview)) {
            dates.add(((TextView) date).getText().toString());
        }
        return dates;
    }

    private static GridView grid(ImagesManagerActivity activity, int group) {
        // group counts grids from the top, so group 0 is the newest day.
        return (GridView) rows(activity, R.id.images_listview_image_gridview).get(group);
    }

    private static void tap(ImagesManagerActivity activity, int group, int position) {
        GridView grid = grid(activity, group);
        // The position is passed as the item id as well.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static int cell(ImagesManagerActivity activity, int group, int position, int id) {
        return grid(activity, group).getChildAt(position).findViewById(id).getVisibility();
    }

    private static ImageView thumbnail(ImagesManagerActivity activity) {
        // First cell of the second day's grid.
        return grid(activity, 1).getChildAt(0).findViewById(R.id.images_thumbnail_item_imageview);
    }

    private static ToolbarButton toolbarButton(View view, ToolbarAction action) {
        // A button whose action differs returns null without searching further. Otherwise the
        // search goes depth first and returns the first match.
        if (view instanceof ToolbarButton) {
            return ((ToolbarButton) view).getItemData().action == action ? (ToolbarButton) view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ToolbarButton found = toolbarButton(((ViewGroup) view).getChildAt(i), action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Set on each ACTION_DOWN and reused by the events that follow it, as MotionEvent expects for
     * one gesture.
     */
    private static long downTime;

    private static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
        // Idles 20 ms after each event so delayed gesture messages move on between events.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static void tapScreen(Activity activity, float x, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    private static void doubleTap(Activity activity, float x, float y) {
        tapScreen(activity, x, y);
        // The 50 ms gap keeps the second tap inside the double-tap window, and the 400 ms idle
        // afterwards lets the delayed handling run before any check.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        tapScreen(activity, x, y);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    private static void drag(Activity activity, float fromX, float toX, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, fromX, y);
        // Five moves at equal fifths of the way. From 100 to 160 each step adds 12 pixels.
        for (int i = 1; i <= 5; i++) {
            touch(activity, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y);
        }
        touch(activity, MotionEvent.ACTION_UP, toX, y);
        // Idles a second so any settling motion or page change has finished.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    /** Two fingers moving apart from 180 to 300 pixels around (160, 235). */
    private static void pinchOut(Activity activity) {
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].y = 235;
        }
        for (int step = 0; step <= 8; step++) {
            // Step 0 puts down the first finger, step 1 adds the second as pointer index 1
            // (shifted into bits 8 and up), steps 2 to 7 move, and step 8 lifts the second finger.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << 8)
                    : step == 8 ? MotionEvent.ACTION_POINTER_UP | (1 << 8) : MotionEvent.ACTION_MOVE;
            // Steps 0 and 1 give half 90, a 180-pixel gap. Step 7 and step 8 give 90 + 10 * 6 =
            // 150, a 300-pixel gap.
            float half = 90 + 10 * Math.max(0, Math.min(step, 7) - 1);
            at[0].x = 160 - half;
            at[1].x = 160 + half;
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    step == 0 ? 1 : 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Lifts the remaining finger to end the gesture.
        touch(activity, MotionEvent.ACTION_UP, 0, 235);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    @Test
    public void theSideMenuOpensTheListByDateNewestFirstFourToARowWithABadgeOnClipsOnly() throws Exception {
        // One picture on the older day, then four pictures and a clip on the newer day. The clip's
        // time 3000000 is the largest, so it becomes cell 0.
        picture("2023-05-01", "cam_1_20230501101010000", 1000000L);
        for (int i = 0; i < 4; i++) {
            picture("2023-05-03", "cam_2_2023050310101000" + i, 2000000L + i);
        }
        clip("cam_3_20230503111010000", 3000000L);
        ActivityController<RealPlayActivity> live = Robolectric.buildActivity(RealPlayActivity.class).setup();
        // Opens the side menu on the live screen and picks the picture and video entry, which
        // starts the manager.
        live.get().findViewById(R.id.base_left_button).performClick();
        live.get().findViewById(R.id.menu_picture_video_manager).performClick();
        ActivityController<ImagesManagerActivity> controller = manager(shadowOf(live.get()).getNextStartedActivity());
        ImagesManagerActivity activity = controller.get();

        assertEquals(activity.getString(R.string.kImageManage), title(activity));
        assertEquals(Arrays.asList("2023-05-03", "2023-05-01"), dates(activity));
        GridView day = grid(activity, 0);
        assertEquals(5, day.getChildCount());
        // Cells 0 and 3 share a row and cell 4 starts the next, so a row holds four.
        assertEquals(day.getChildAt(0).getTop(), day.getChildAt(3).getTop());
        assertTrue(day.getChildAt(4).getTop() > day.getChildAt(3).getTop());
        // Only the clip cell carries the video badge.
        assertEquals(View.VISIBLE, cell(activity, 0, 0, R.id.images_thumbnail_item_video_bg_imageview));
        for (int i = 1; i < 5; i++) {
            assertEquals(View.GONE, cell(activity, 0, i, R.id.images_thumbnail_item_video_bg_imageview));
        }
        assertEquals(View.GONE, cell(activity, 1, 0, R.id.images_thumbnail_item_video_bg_imageview));
        // Thumbnails load after the list is shown, so this waits for the drawable. Width 88
        // confirms the thumbnail rather than the full picture was loaded.
        waitFor(() -> thumbnail(activity).getDrawable() != null);
        assertEquals(88, ((BitmapDrawable) thumbnail(activity).getDrawable()).getBitmap().getWidth());
        controller.pause().stop().destroy();
        live.pause().stop().destroy();
    }

    @Test
    public void editModeCountsTheTapsSharesTheSelectionAndBackOrTheButtonLeavesIt() throws Exception {
        File picture = picture("2023-05-03", "cam_2_20230503101010000", 2000000L);
        clip("cam_3_20230503111010000", 3000000L);
        ActivityController<ImagesManagerActivity> controller = manager(null);
        ImagesManagerActivity activity = controller.get();
        String plain = activity.getString(R.string.kImageManage);
        ToolbarButton share = toolbarButton(activity.findViewById(R.id.base_toolbar), ToolbarAction.SHARE_IMAGE);

        // The right button enters edit mode. The title gains the selection count, the left button
        // hides, the toolbar shows, and share is disabled with nothing selected.
        activity.rightButton.performClick();
        assertEquals(plain + "(0)", title(activity));
        assertEquals(View.GONE, activity.leftButton.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_toolbar_container).getVisibility());
        assertFalse(share.isEnabled());
        // Cell 0 is the clip and cell 1 the picture.
        tap(activity, 0, 0);
        tap(activity, 0, 1);
        assertEquals(plain + "(2)", title(activity));
        share.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Two items, one of them a clip, are sent together as a generic binary stream.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("application/octet-stream", sent.getType());
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Tapping a selected cell deselects it. The picture alone is then shared as an image with
        // its file URI.
        tap(activity, 0, 0);
        assertEquals(plain + "(1)", title(activity));
        share.performClick();
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", sent.getType());
        assertEquals(Arrays.asList(Uri.parse("file://" + picture.getAbsolutePath())),
                sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // Back leaves edit mode instead of closing the screen and clears the selection marks.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals(plain, title(activity));
        assertEquals(View.VISIBLE, activity.leftButton.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.base_toolbar_container).getVisibility());
        assertEquals(View.GONE, cell(activity, 0, 1, R.id.images_thumbnail_item_selected_bg_imageview));

        activity.rightButton.performClick();
        tap(activity, 0, 1);
        assertEquals(View.VISIBLE, cell(activity, 0, 1, R.id.images_thumbnail_item_selected_bg_imageview));
        // The right button also leaves edit mode and clears the marks.
        activity.rightButton.performClick();
        assertEquals(plain, title(activity));
        assertEquals(View.GONE, cell(activity, 0, 1, R.id.images_thumbnail_item_selected_bg_imageview));
        controller.pause().stop().destroy();
    }

    @Test
    public void deleteTakesTheSelectedFilesAfterAConfirmAndReloadsTheList() throws Exception {
        File old = picture("2023-05-01", "cam_1_20230501101010000", 1000000L);
        File kept = picture("2023-05-03", "cam_2_20230503101010000", 2000000L);
        File clip = clip("cam_3_20230503111010000", 3000000L);
        ActivityController<ImagesManagerActivity> controller = manager(null);
        ImagesManagerActivity activity = controller.get();
        ToolbarButton delete = toolbarButton(activity.findViewById(R.id.base_toolbar), ToolbarAction.DELETE_IMAGE);

        activity.rightButton.performClick();
        // Selects the clip on the newer day and the picture on the older day.
        tap(activity, 0, 0);
        tap(activity, 1, 0);
        delete.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.kConformDelete) + "?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Each deleted file's thumbnail goes with it. The untouched picture remains.
        assertFalse(old.exists() || clip.exists());
        assertFalse(new File(FileNaming.buildThumbnailPath("cam_1_20230501101010000")).exists()
                || new File(FileNaming.buildThumbnailPath("cam_3_20230503111010000")).exists());
        assertTrue(kept.exists());
        // After the reload the screen is still in edit mode with nothing selected, and the older
        // day's header is gone because it had no files left.
        assertEquals(activity.getString(R.string.kImageManage) + "(0)", title(activity));
        assertFalse(delete.isEnabled());
        assertEquals(Arrays.asList("2023-05-03"), dates(activity));
        assertEquals(1, grid(activity, 0).getChildCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void theViewerPagesZoomsPansTogglesAndHidesItsBarsAndSharesThePicture() throws Exception {
        picture("2023-05-01", "cam_1_20230501101010000", 1000000L);
        File shown = picture("2023-05-03", "cam_2_20230503101010000", 2000000L);
        clip("cam_3_20230503111010000", 3000000L);
        ActivityController<ImagesManagerActivity> manager = manager(null);
        // Cell 1 of the newer day is its picture. Counting the clip first, it is item 2 of 3.
        tap(manager.get(), 0, 1);
        ActivityController<ImagesViewActivity> controller = Robolectric.buildActivity(ImagesViewActivity.class,
                shadowOf(manager.get()).getNextStartedActivity()).setup();
        ImagesViewActivity activity = controller.get();
        TextView counter = activity.findViewById(R.id.image_view_title);
        ImageViewTouch image = activity.getCurrentImageView();
        assertEquals("2/3", counter.getText().toString());
        // Width 640 shows the viewer loads the full picture, not the thumbnail.
        assertEquals(640, image.bitmapState.bitmap.getWidth());

        // A single tap hides both bars and the next one shows them again. The idles let the
        // delayed single-tap handling run.
        tapScreen(activity, 160, 200);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.navigationBar.getVisibility());
        assertEquals(View.GONE, activity.toolbarLayout.getVisibility());
        tapScreen(activity, 160, 200);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.toolbarLayout.getVisibility());

        // Double tap zooms to scale 3.
        doubleTap(activity, 100, 200);
        assertEquals(3f, image.getScale(), 0.01f);
        float[] before = new float[9];
        float[] after = new float[9];
        image.getDisplayMatrix().getValues(before);
        drag(activity, 100, 160, 200);
        image.getDisplayMatrix().getValues(after);
        // At scale 3 a 60-pixel drag moves the picture by 60 pixels, within one pixel.
        assertEquals(60f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 1f);
        // A double tap while zoomed returns to scale 1.
        doubleTap(activity, 160, 200);
        assertEquals(1f, image.getScale(), 0.01f);
        pinchOut(activity);
        assertTrue(image.getScale() > 1.2f);
        // Two double taps bring the pinched image back to scale 1.
        doubleTap(activity, 160, 200);
        doubleTap(activity, 160, 200);
        assertEquals(1f, image.getScale(), 0.01f);

        // At scale 1 a 240-pixel drag to the left pages to the next item, and the drag back
        // returns to item 2.
        drag(activity, 280, 40, 200);
        assertEquals("3/3", counter.getText().toString());
        drag(activity, 40, 280, 200);
        assertEquals("2/3", counter.getText().toString());
        activity.findViewById(R.id.image_view_share_btn).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertEquals(Uri.parse("file://" + shown.getAbsolutePath()), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Moves the last touch ten seconds into the past, so the viewer's idle check hides the
        // bars.
        activity.lastTouchTime -= 10000L;
        waitFor(() -> activity.navigationBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.toolbarLayout.getVisibility());
        controller.pause().stop().destroy();
        manager.pause().stop().destroy();
    }

    @Test
    public void deletingInTheViewerTakesTheShownItemAndClosesItWhenNoneAreLeft() throws Exception {
        // The second picture has the later time, so it is cell 0 and opens first.
        File first = picture("2023-05-03", "cam_2_20230503101010000", 2000000L);
        File second = picture("2023-05-03", "cam_2_20230503101010001", 3000000L);
        ActivityController<ImagesManagerActivity> manager = manager(null);
        tap(manager.get(), 0, 0);
        ActivityController<ImagesViewActivity> controller = Robolectric.buildActivity(ImagesViewActivity.class,
                shadowOf(manager.get()).getNextStartedActivity()).setup();
        ImagesViewActivity activity = controller.get();

        // Delete removes the shown file. The viewer stays open on the one left, shown as 1 of 1.
        activity.findViewById(R.id.image_view_delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.image_view_title)).getText().toString());
        assertFalse(activity.isFinishing());
        // Deleting the last item closes the viewer.
        activity.findViewById(R.id.image_view_delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(first.exists());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        manager.pause().stop().destroy();
    }

    @Test
    public void aClipFromTheViewerPlaysPausesTogglesItsBarsAndSeeksToItsEndBackToTheSameItem() throws Exception {
        picture("2023-05-03", "cam_2_20230503101010000", 2000000L);
        clip("cam_3_20230503111010000", 3000000L);
        ActivityController<ImagesManagerActivity> manager = manager(null);
        // Cell 0 is the clip, whose later time puts it ahead of the picture.
        tap(manager.get(), 0, 0);
        ActivityController<ImagesViewActivity> viewer = Robolectric.buildActivity(ImagesViewActivity.class,
                shadowOf(manager.get()).getNextStartedActivity()).setup();
        ((View) viewer.get().getCurrentImageView().getParent()).findViewById(R.id.images_view_play_btn).performClick();
        assertTrue(viewer.get().isFinishing());
        ActivityController<LocalPlayActivity> controller = Robolectric.buildActivity(LocalPlayActivity.class,
                shadowOf(viewer.get()).getNextStartedActivity()).setup();
        LocalPlayActivity activity = controller.get();
        View start = activity.findViewById(R.id.localplay_startplaybtn);
        View playPause = activity.findViewById(R.id.localplay_play_pause_btn);
        View sound = activity.findViewById(R.id.localplay_sound_btn);
        View toolbar = activity.findViewById(R.id.localplay_toolbar_layout);

        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals("1/2", activity.titleText.getText().toString());
        // While playing, the big start button is hidden and sound is on.
        assertEquals(View.INVISIBLE, start.getVisibility());
        assertEquals("00:00:10", ((TextView) activity.findViewById(R.id.localplay_total_time_textview)).getText());
        assertTrue(sound.isSelected());
        // Waits until one second has played, so pause acts on a running clip.
        waitFor(() -> "00:00:01".contentEquals(activity.playedTimeText.getText()));
        // Pause selects the button and shows the start button. A second press resumes.
        playPause.performClick();
        assertTrue(playPause.isSelected());
        assertEquals(View.VISIBLE, start.getVisibility());
        playPause.performClick();
        assertFalse(playPause.isSelected());
        sound.performClick();
        assertFalse(sound.isSelected());
        // Taps on the root view hide and show the toolbar.
        activity.findViewById(R.id.localplay_root_layout).performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        activity.findViewById(R.id.localplay_root_layout).performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        SeekBar bar = activity.progressBar;
        long down = SystemClock.uptimeMillis();
        // A touch at 95 percent of the bar seeks a ten-second clip to 9.5 s, reported as position
        // 9.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.95f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, bar.getWidth() * 0.95f, 5, 0));
        assertEquals(9, activity.player.getPosition());
        // Playing to the end closes the player and reopens the viewer at index 0, the clip's place
        // in the list.
        waitFor(activity::isFinishing);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagesViewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getIntExtra("current_image_index", -1));
        controller.pause().stop().destroy();
        viewer.pause().stop().destroy();
        manager.pause().stop().destroy();
    }

    @Test
    public void backReturnsToTheViewerAtTheSameItemAndAClipThatCannotBeOpenedSaysSo() throws Exception {
        File bad = new File(FileNaming.getRootPath() + "/record/2023-05-03/cam_4_20230503121010000.mp4");
        bad.getParentFile().mkdirs();
        // A JPEG under an .mp4 name in the record folder gives a clip that cannot be opened.
        jpeg(bad, 8, 8);
        Intent play = new Intent(RuntimeEnvironment.getApplication(), LocalPlayActivity.class)
                .putExtra("file_path", clip("cam_3_20230503111010000", 3000000L).getPath())
                .putExtra("current_index", 2)
                .putExtra("all_count", 3);
        ActivityController<LocalPlayActivity> controller = Robolectric.buildActivity(LocalPlayActivity.class, play).setup();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // The good clip has opened and reports play state 1.
        assertEquals(1, controller.get().player.getPlayState());
        // Back closes the player and returns to the viewer. The 1-based index 2 becomes the
        // 0-based index 1.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
        assertEquals(1, shadowOf(controller.get()).getNextStartedActivity().getIntExtra("current_image_index", -1));
        controller.pause().stop().destroy();

        // Reuses the same intent, so the index extras stay and only the path changes.
        controller = Robolectric.buildActivity(LocalPlayActivity.class, play.putExtra("file_path", bad.getPath())).setup();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // A clip that fails to open shows the play-failure toast and returns to the viewer at the
        // same index 1.
        assertEquals(controller.get().getString(R.string.kPlayFail), ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ImagesViewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("current_image_index", -1));
        controller.pause().stop().destroy();
    }
}
