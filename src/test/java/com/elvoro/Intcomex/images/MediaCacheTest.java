/*
 * Checks how MediaCache scans the capture and record folders under the root path and groups the
 * files by date folder. The file helper creates empty files and gives each one a chosen
 * modification time, which decides the order inside a day. After reload, the tests read the date
 * keys and each day's list. One test also marks items as selected and checks what deleteSelected
 * removes: the media files, their thumbnails, a date's bin and logo files, and any date that is
 * left empty.
 */
package com.elvoro.Intcomex.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.Intcomex.util.FileNaming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaCacheTest {

    /**
     * Creates an empty file at the path relative to the root, creating missing folders first. It
     * then sets the modification time that the cache sorts by.
     */
    private static File file(String path, long time) throws IOException {
        File file = new File(FileNaming.getRootPath() + "/" + path);
        file.getParentFile().mkdirs();
        // createNewFile leaves an existing file as it is, so a second call with the same path only
        // changes its modification time.
        file.createNewFile();
        file.setLastModified(time);
        return file;
    }

    private static String name(Object item) {
        return ((ImageItem) item).fileName;
    }

    @Test
    public void reloadGroupsPicturesAndClipsByDateNewestFirst() throws IOException {
        file("capture/2023-05-01/a.jpg", 1000000L);
        file("capture/2023-05-03/b.jpg", 2000000L);
        file("capture/2023-05-03/c.jpg", 4000000L);
        // A .txt file inside a capture day is expected to be ignored, and it is the newest file in
        // the folder.
        file("capture/2023-05-03/notes.txt", 5000000L);
        file("record/2023-05-03/d.mp4", 3000000L);
        // A .jpg under record is expected not to be listed, so the date 2023-05-02 has no files
        // and no key.
        file("record/2023-05-02/e.jpg", 3000000L);

        MediaCache cache = MediaCache.getInstance();
        cache.reload();

        // Dates run newest first. 2023-05-02 is missing because its only file was skipped.
        assertEquals(Arrays.asList("2023-05-03", "2023-05-01"), cache.getDateKeys());
        List day = cache.getFilesForDate("2023-05-03");
        assertEquals(3, day.size());
        // Inside a day, newer files come first, mixing pictures and clips: c at 4000000, d at
        // 3000000, b at 2000000.
        assertEquals("c.jpg", name(day.get(0)));
        assertEquals("d.mp4", name(day.get(1)));
        assertEquals("b.jpg", name(day.get(2)));
        ImageItem clip = (ImageItem) day.get(1);
        assertEquals(MediaType.VIDEO, clip.type);
        assertEquals(MediaType.PICTURE, ((ImageItem) day.get(0)).type);
        // A clip's thumbnail path is in the thumbnail folder, with the clip's base name and a .jpg
        // extension.
        assertEquals(FileNaming.getThumbnailFolder() + File.separator + "d.jpg", clip.thumbPath);
    }

    @Test
    public void deleteSelectedTakesFilesThumbnailsAndTheEmptiedDate() throws IOException {
        File a = file("capture/2023-05-01/a.jpg", 1000000L);
        File b = file("capture/2023-05-03/b.jpg", 2000000L);
        File c = file("capture/2023-05-03/c.jpg", 3000000L);
        File thumbA = file("thumbnail/a.jpg", 1000000L);
        File thumbB = file("thumbnail/b.jpg", 2000000L);
        File thumbC = file("thumbnail/c.jpg", 3000000L);
        // The paths come from FileNaming for date 2023-05-01, and the files are made to show that
        // deleting that date's last item also removes them.
        File bin = new File(FileNaming.getBinPath("2023-05-01"));
        File logo = new File(FileNaming.getLogoPath("2023-05-01"));
        bin.createNewFile();
        logo.createNewFile();

        MediaCache cache = MediaCache.getInstance();
        cache.reload();
        ((ImageItem) cache.getFilesForDate("2023-05-01").get(0)).selected = true;
        ((ImageItem) cache.getFilesForDate("2023-05-03").get(1)).selected = true;
        cache.deleteSelected();

        // The only file on 2023-05-01 is gone, so its thumbnail, bin and logo files are gone as
        // well.
        assertFalse(a.exists() || thumbA.exists() || bin.exists() || logo.exists());
        assertFalse(b.exists() || thumbB.exists());
        assertTrue(c.exists() && thumbC.exists());
        // 2023-05-01 has no files left and is dropped from the keys. 2023-05-03 still holds c.
        assertEquals(Arrays.asList("2023-05-03"), cache.getDateKeys());
        assertEquals(1, cache.getFilesForDate("2023-05-03").size());
        assertEquals("c.jpg", name(cache.getFilesForDate("2023-05-03").get(0)));
    }
}
