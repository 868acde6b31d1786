/*
 * Checks, under Robolectric, that files written at the paths FileNaming builds for a name with
 * second argument 1 and with 2 are listed by MediaCache under today's date, and that its
 * deleteRecord removes them.
 */
package com.elvoro.Intcomex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elvoro.Intcomex.images.ImageItem;
import com.elvoro.Intcomex.images.MediaCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileNamingTest {

    /**
     * Creates or overwrites the file with one byte, so it exists and is not empty;
     * FileOutputStream throws if the parent directory is missing.
     */
    private static void write(String path) throws Exception {
        FileOutputStream out = new FileOutputStream(path);
        out.write(1);
        out.close();
    }

    /** A live capture and a record, saved where FileNaming puts them, are found by the picture manager. */
    @Test
    public void capturesAndRecordsAreListedUnderTodayWithTheirThumbnails() throws Exception {
        String capture = FileNaming.buildFileName("Front door", 1);
        write(FileNaming.getDirectoryPath(capture));
        write(FileNaming.getFileName(capture));
        String record = FileNaming.buildFileName("Front door", 2);
        write(FileNaming.buildFilePath(record));
        write(FileNaming.buildRecordKey(record));

        MediaCache.getInstance().reload();
        // %tF gives today as year-month-day, the key getFilesForDate is asked with.
        List files = MediaCache.getInstance().getFilesForDate(String.format("%tF", Calendar.getInstance()));
        assertEquals(2, files.size());
        // Deleting an item also deletes the thumbnail the picture manager expects for it.
        MediaCache.getInstance().deleteRecord((ImageItem) files.get(0));
        MediaCache.getInstance().deleteRecord((ImageItem) files.get(0));
        // Only the getFileName and buildRecordKey paths are checked after the two deletions.
        assertFalse(new File(FileNaming.getFileName(capture)).exists());
        assertFalse(new File(FileNaming.buildRecordKey(record)).exists());
    }
}
