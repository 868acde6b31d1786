/*
 * Keeps a paused flag in step with an idle timer task that lives from onStart to onStop. Touches
 * and pause requests call markTick on the task, and the task's timeout clears the flag through
 * ActivityStopListener. A configuration change sets or clears the flag by orientation.
 */
package com.elvoro.Intcomex.baseplay;

import android.content.res.Configuration;
import android.view.MotionEvent;

import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.IdleTimerTask;

public abstract class BasePlayActivity extends BaseActivity {
    protected boolean paused = false;
    protected IdleTimerTask playTask;

    private void startPlayTaskIfNeeded() {
        // The null check keeps repeated onStart calls or configuration changes from starting a
        // second task.
        if (playTask == null) {
            playTask = new IdleTimerTask(new ActivityStopListener(this));
            playTask.execute(null, null, null);
        }
    }

    protected void hideLandscapeBar() {
        paused = false;
    }

    protected void pausePlayback() {
        // Without a running task the flag stays false, so togglePlayback has no effect before
        // onStart.
        if (playTask != null) {
            paused = true;
            playTask.markTick();
        }
    }

    public final void togglePlayback() {
        if (paused) {
            hideLandscapeBar();
        } else {
            pausePlayback();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (playTask != null) {
            playTask.markTick();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        startPlayTaskIfNeeded();
        if (GlobalApplication.getInstance().isLandscape()) {
            pausePlayback();
        } else {
            hideLandscapeBar();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startPlayTaskIfNeeded();
    }

    @Override
    protected void onStop() {
        if (playTask != null) {
            playTask.cancel(false);
            // Nulling the field lets the next onStart create a fresh task.
            playTask = null;
        }
        super.onStop();
    }
}
