package com.elvoro.Intcomex.images;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.sysconfig.SysConfigActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.util.FileNaming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScratchExploreTest {

    static void jpeg(String path, int colour) throws Exception {
        new File(path).getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        FileOutputStream out = new FileOutputStream(path);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    static void dump(View v, String indent) {
        String extra = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void explore() throws Exception {
        String root = FileNaming.getRootPath();
        jpeg(root + "/capture/2023-05-01/cam_1_20230501101010000.jpg", 0xffff0000);
        jpeg(root + "/thumbnail/cam_1_20230501101010000.jpg", 0xffff0000);
        jpeg(root + "/capture/2023-05-03/cam_2_20230503101010000.jpg", 0xff00ff00);
        jpeg(root + "/thumbnail/cam_2_20230503101010000.jpg", 0xff00ff00);
        LocalPlayCaptureTest.recording("cam_3_20230503111010000.mp4");
        jpeg(root + "/thumbnail/cam_3_20230503111010000.jpg", 0xff0000ff);

        org.robolectric.android.controller.ActivityController<RealPlayActivity> rc = Robolectric.buildActivity(RealPlayActivity.class).setup(); RealPlayActivity sys = rc.get();
        sys.findViewById(R.id.base_left_button).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("menu vis " + sys.findViewById(R.id.menu_bar).getVisibility());
        sys.findViewById(R.id.menu_picture_video_manager).performClick();
        Intent next = shadowOf(sys).getNextStartedActivity();
        System.out.println("next " + next + " finishing " + sys.isFinishing());
        ImagesManagerActivity m = Robolectric.buildActivity(ImagesManagerActivity.class, next).setup().get();
        for (int i = 0; i < 50; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        ExpandableListView list = m.findViewById(R.id.images_listview);
        GridView grid = (GridView) ((ViewGroup) list.getChildAt(1)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.widget.ImageView iv = grid.getChildAt(i).findViewById(R.id.images_thumbnail_item_imageview);
            System.out.println("thumb " + i + " " + iv.getDrawable() + " " + (iv.getDrawable() == null ? "" : iv.getDrawable().getIntrinsicWidth()));
        }
        m.findViewById(R.id.base_right_button).performClick();
        System.out.println("title " + m.titleView.getText() + " left " + m.leftButton.getVisibility() + " toolbar " + m.findViewById(R.id.base_toolbar_container).getVisibility());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        System.out.println("title " + m.titleView.getText());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        System.out.println("title " + m.titleView.getText());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        m.onToolbarItemClick(com.elvoro.Intcomex.component.ToolbarAction.SHARE_IMAGE);
        Intent share = shadowOf(m).getNextStartedActivity();
        System.out.println("share " + share + " " + share.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        m.onBackPressed();
        m.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, 4));
        ShadowLooper.idleMainLooper();
        System.out.println("after back title " + m.titleView.getText() + " edit " + m.editMode + " finishing " + m.isFinishing());
        dump(list, "");
        grid = (GridView) ((ViewGroup) list.getChildAt(1)).getChildAt(0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent view = shadowOf(m).getNextStartedActivity();
        System.out.println("view " + view + " " + view.getExtras().get("current_image_index"));
        ImagesViewActivity v = Robolectric.buildActivity(ImagesViewActivity.class, view).setup().get();
        for (int i = 0; i < 10; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        ImageViewTouch iv = v.getCurrentImageView();
        System.out.println("bitmap " + iv.bitmapState.bitmap + " scale " + iv.getScale() + " min " + iv.minScale + " max " + iv.maxScale + " drawable " + iv.getDrawable());
        tap(v, 160, 200);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("after tap nav " + v.navigationBar.getVisibility() + " tool " + v.toolbarLayout.getVisibility());
        tap(v, 160, 200);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("after tap2 nav " + v.navigationBar.getVisibility());
        tap(v, 100, 200);
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        tap(v, 100, 200);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("after dbl scale " + iv.getScale() + " nav " + v.navigationBar.getVisibility());
        float[] before = new float[9]; iv.getDisplayMatrix().getValues(before);
        drag(v, 100, 200, 160, 260);
        float[] after = new float[9]; iv.getDisplayMatrix().getValues(after);
        System.out.println("pan " + before[2] + "," + before[5] + " -> " + after[2] + "," + after[5]);
        tap(v, 160, 200); ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); tap(v, 160, 200);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("after dbl2 scale " + iv.getScale());
        pinch(v, 40, 120);
        System.out.println("after pinch scale " + iv.getScale() + " scrolling " + v.scrolling);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("scrolling " + v.scrolling);
        drag(v, 280, 200, 40, 200);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("after swipe title " + ((TextView) v.findViewById(R.id.image_view_title)).getText() + " cur " + v.currentIndex);
        drag(v, 40, 200, 280, 200);
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("after swipe back title " + ((TextView) v.findViewById(R.id.image_view_title)).getText() + " cur " + v.currentIndex);
        v.lastTouchTime -= 10000;
        for (int i = 0; i < 30 && !v.controlsHidden; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        System.out.println("autohide " + v.navigationBar.getVisibility());
        v.findViewById(R.id.image_view_share_btn).performClick();
        Intent sh = shadowOf(v).getNextStartedActivity();
        System.out.println("share1 " + sh + " " + sh.getExtras().get(Intent.EXTRA_STREAM));
        v.findViewById(R.id.image_view_delete_btn).performClick();
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog " + shadowOf(d).getTitle() + " / " + shadowOf(d).getMessage());
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("after del title " + ((TextView) v.findViewById(R.id.image_view_title)).getText() + " exists " + new File(root + "/capture/2023-05-03/cam_2_20230503101010000.jpg").exists() + " cur " + v.currentIndex);
        dump(v.viewPager, "");
        v.viewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        System.out.println("title " + ((TextView) v.findViewById(R.id.image_view_title)).getText());
        View play = v.pagerAdapter.getImageViewAt(0) == null ? null : ((View) v.pagerAdapter.getImageViewAt(0).getParent()).findViewById(R.id.images_view_play_btn);
        System.out.println("play " + play + " " + (play == null ? "" : play.getVisibility()));
        play.performClick();
        Intent lp = shadowOf(v).getNextStartedActivity();
        System.out.println("lp " + lp + " " + lp.getExtras() + " finishing " + v.isFinishing());
    }
    static long t0;
    static void ev(android.app.Activity a, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        if (action == android.view.MotionEvent.ACTION_DOWN) t0 = now;
        a.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, now, action, x, y, 0));
    }
    static void tap(android.app.Activity a, float x, float y) {
        ev(a, 0, x, y); ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS); ev(a, 1, x, y);
    }
    static void drag(android.app.Activity a, float x, float y, float x2, float y2) {
        ev(a, 0, x, y);
        for (int i = 1; i <= 5; i++) { ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS); ev(a, 2, x + (x2 - x) * i / 5, y + (y2 - y) * i / 5); }
        ev(a, 1, x2, y2);
    }
    static void pinch(android.app.Activity a, float from, float to) {
        long down = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent.PointerProperties[] pp = new android.view.MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) { pp[i] = new android.view.MotionEvent.PointerProperties(); pp[i].id = i; pp[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER; }
        java.util.function.BiFunction<Integer, Float, android.view.MotionEvent> mk = (action, d) -> {
            android.view.MotionEvent.PointerCoords[] pc = new android.view.MotionEvent.PointerCoords[2];
            pc[0] = new android.view.MotionEvent.PointerCoords(); pc[0].x = 160 - d; pc[0].y = 235;
            pc[1] = new android.view.MotionEvent.PointerCoords(); pc[1].x = 160 + d; pc[1].y = 235;
            int n = action == 0 ? 1 : 2;
            return android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
        };
        a.dispatchTouchEvent(mk.apply(0, from));
        a.dispatchTouchEvent(mk.apply(android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << 8), from));
        for (int i = 1; i <= 5; i++) { ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS); a.dispatchTouchEvent(mk.apply(2, from + (to - from) * i / 5)); }
        a.dispatchTouchEvent(mk.apply(android.view.MotionEvent.ACTION_POINTER_UP | (1 << 8), to));
        android.view.MotionEvent up = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), 1, 160 - to, 235, 0);
        a.dispatchTouchEvent(up);
    }
}
