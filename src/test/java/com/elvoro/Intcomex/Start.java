/*
 * Builds the launcher activity that the package manager reports, then pumps the main looper until
 * that activity starts another one. Each of up to 300 rounds drains queued main-thread work,
 * checks for a started intent and sleeps 50 ms, so the startup gets roughly 15 seconds of wall
 * time. The started screen is built from that same intent. It is walked for texts by collectTexts
 * and then drawn into an ARGB bitmap. The PNG path comes from the start.screenshot system
 * property, or target/start.png when the property is unset.
 */
package com.elvoro.Intcomex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.cloud.StandInServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start (not a test: run it with the README's start command). It starts the
 * stand-in servers, launches the manifest's MAIN/LAUNCHER activity, lets the startup run until it
 * opens the first screen, prints that screen with its visible texts and saves a screenshot to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Start {

    /**
     * Passing or failing depends only on exceptions. Running out of time before a screen opens is
     * reported on the console, not asserted.
     */
    @Test
    public void start() throws Exception {
        // Started before the launcher activity is built, so the servers are up when its setup
        // runs.
        StandInServers.start();
        // getLaunchIntentForPackage returns null when the package has no MAIN/LAUNCHER activity,
        // and the next statement would then throw a NullPointerException.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elvoro.Intcomex");
        // The class is loaded by name from the intent's component. asSubclass throws
        // ClassCastException if it is not an Activity, and setup() runs create, start, resume and
        // visible.
        Activity loading = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // getNextStartedActivity removes the intent it returns, so the loop stops on the first
        // screen the startup opens and ignores any later ones.
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            // Work that background threads post to the main thread only runs when the paused
            // Robolectric looper is idled, so this runs before each check.
            ShadowLooper.idleMainLooper();
            next = shadowOf(loading).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        // Returns without a screenshot, so the run still passes when the startup never leaves its
        // first activity.
        if (next == null) {
            System.out.println("The startup opened no screen; still on " + loading.getClass().getName());
            return;
        }
        // Built from the recorded intent rather than a fresh one, so the extras the startup put in
        // reach the screen.
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs tasks that the screen's setup posted, so the texts and drawing below see their
        // results.
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        System.out.println("First screen: " + screen.getClass().getName());
        System.out.println("Visible texts: " + texts);
        // Bitmap.createBitmap rejects a width or height of 0, which a decor view that was never
        // laid out reports. The minimum of 1 keeps the call valid.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The FileOutputStream fails if the target directory does not exist. Try-with-resources
        // closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.screenshot", "target/start.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + System.getProperty("start.screenshot", "target/start.png"));
    }

    /**
     * Depth-first, pre-order walk, so texts come out in view-tree order. A view that is not shown,
     * or has no visible rectangle on screen, ends the walk for its whole subtree.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // TextView subclasses such as buttons count too. Empty texts are skipped, so a blank label
        // adds nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
