/*
 * Checks that an AsyncTask started inside another AsyncTask's background work can run while the
 * outer task is still waiting for it.
 */
package com.elvoro.Intcomex.global;

import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    /** The startup task waits for the login task it started, so tasks must not queue behind it. */
    @Test
    public void afterTheProcessStartATaskCanWaitForATaskItStarted() throws Exception {
        // inner is released by the nested task. outer is released only if inner was released
        // within five seconds.
        final CountDownLatch inner = new CountDownLatch(1);
        final CountDownLatch outer = new CountDownLatch(1);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        inner.countDown();
                        return null;
                    }
                }.execute();
                try {
                    // If tasks ran one at a time, the nested task would wait behind this one, this
                    // await would time out after 5 s, and outer would never count down.
                    if (inner.await(5, TimeUnit.SECONDS)) {
                        outer.countDown();
                    }
                } catch (InterruptedException e) {
                }
                return null;
            }
        }.execute();
        // The main thread waits up to 10 s, longer than the inner 5 s wait, so a timeout here
        // means the nested task did not run in time.
        assertTrue(outer.await(10, TimeUnit.SECONDS));
    }
}
