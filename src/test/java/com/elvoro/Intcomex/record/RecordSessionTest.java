/*
 * Checks that RecordSession refuses to start unless more than 128 MB are free on external storage,
 * writes one file into a day folder once started, and stops on its own, calling refresh and
 * showStorageWarning once each, when free space later drops below that limit.
 */
package com.elvoro.Intcomex.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class RecordSessionTest {

    private static void freeMegabytes(int megabytes) {
        // Free megabytes become blocks of ShadowStatFs.BLOCK_SIZE; e.g. a block size of 4096 gives
        // 256 blocks per megabyte. The total is twice the free count, and free and available are
        // equal.
        int blocks = megabytes * (1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks * 2, blocks, blocks);
    }

    @Test
    public void recordNeedsMoreThan128MegabytesAndStopsWithAWarningBelowThem() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final int[] calls = new int[2];
        RecordSession session = new RecordSession();
        session.listener = new RecordListener() {
            public void refresh() {
                calls[0]++;
            }

            public void showStorageWarning() {
                calls[1]++;
            }
        };
        byte[] header = new byte[40];
        System.arraycopy("SIMV".getBytes(), 0, header, 0, 4);

        // Exactly 128 MB is not enough, so this start fails.
        freeMegabytes(128);
        assertFalse(session.start("dvr-office", 1, -1, header, header.length, null));

        freeMegabytes(1024);
        assertTrue(session.start("dvr-office", 1, -1, header, header.length, null));
        assertTrue(session.recording);
        File[] days = new File(Environment.getExternalStorageDirectory(), "Intcomex/record").listFiles();
        assertEquals(1, days[0].listFiles().length);

        freeMegabytes(100);
        // The session notices the drop by itself, so this polls up to 60 times 50 ms.
        for (int i = 0; i < 60 && session.recording; i++) {
            Thread.sleep(50);
        }
        assertFalse(session.recording);
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
    }
}
