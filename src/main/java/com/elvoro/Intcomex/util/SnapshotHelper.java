/*
 * Grabs the current picture from a PlayM4 player port as JPEG and writes it to disk as a full
 * file, an 88x72 thumbnail, or both. captureFrame asks the player for the picture size, sizes a
 * buffer from it and fetches JPEG bytes into a FrameData. The save methods pass that frame to
 * writeFrame and/or writeThumbnail, which each get their file through createFile. A write error
 * inside those methods deletes the partly written file and returns false.
 */
package com.elvoro.Intcomex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.MediaPlayer.PlayM4.Player;

public final class SnapshotHelper
{
    /**
     * Returns null when getJPEG reports failure, so callers need only a null check before writing.
     */
    private static FrameData captureFrame(int port)
    {
        Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        Player.getInstance().getPictureSize(port, width, height);
        int bufferSize;
        byte[] jpegBuffer;
        Player.MPInteger jpegSize;
        FrameData frame;
        FrameData result = null;
        // 704x288 和 704x240 的画面按两倍高度计算缓冲区
        if ((704 == width.value) && (288 == height.value))
        {
            height.value = 576;
        }
        else if ((704 == width.value) && (240 == height.value))
        {
            height.value = 480;
        }
        // The buffer is width*height*3/2 bytes. For example, 704x288 becomes 704x576, so bufferSize =
        // 704*576*3/2 = 608256 bytes. The doubled height is also stored in FrameData.height.
        bufferSize = width.value * height.value * 3 / 2;
        jpegBuffer = new byte[bufferSize];
        jpegSize = new Player.MPInteger();
        // getJPEG fills jpegBuffer and reports the real JPEG byte count in jpegSize; that count,
        // not the buffer size, becomes frame.length, so later writes stop at the end of the image.
        if (!Player.getInstance().getJPEG(port, jpegBuffer, bufferSize, jpegSize))
        {
            result = null;
        }
        else
        {
            frame = new FrameData();
            frame.data = jpegBuffer;
            frame.length = jpegSize.value;
            frame.width = width.value;
            frame.height = height.value;
            result = frame;
        }
        return result;
    }
    
    /**
     * Returns null only if createNewFile throws. An existing file is returned as is and is then
     * overwritten by the caller's FileOutputStream.
     */
    private static File createFile(String path)
    {
        File file = new File(path);
        File result = file;
        if (!file.exists()) 
        {
            try
            {
                file.createNewFile();
                result = file;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                result = null;
            }
        }
       return result;
    }
    
    /**
     * Saves only the thumbnail; returns false when no frame could be captured or the thumbnail
     * write failed.
     */
    public static boolean saveSnapshot(int port, String thumbnailPath)
    {
        boolean saved = false;
        FrameData frame = captureFrame(port);
        if (frame == null)
        {
            saved = false;
        }
        else  saved = writeThumbnail(frame, thumbnailPath);
        return saved;
    }
    
    /**
     * Writes the full JPEG to picturePath and the thumbnail to thumbnailPath. The result reflects
     * only the full-frame write; a thumbnail failure does not change it.
     */
    public static boolean saveSnapshotWithThumbnail(int port, String picturePath, String thumbnailPath)
    {
        boolean saved = true;
        FrameData frame = captureFrame(port);
        if (frame == null)
        {
            saved = false;
        }
        else if (!writeFrame(frame, picturePath))
        {
            saved = false;
        }
        else
        {
            // The thumbnail is attempted only after the full-size write succeeds, and its result
            // is discarded.
            writeThumbnail(frame, thumbnailPath);
        }        
        return saved;
    }
    
    /**
     * Writes exactly frame.length bytes, the JPEG size, not the whole buffer. close runs in
     * finally, so an exception from write or close reaches the catch, which deletes the file and
     * returns false.
     */
    private static boolean writeFrame(FrameData frame, String path)
    {
        boolean saved = true;
        File file = createFile(path);
        if (file == null)
        {
            saved = false;
        }
        else 
        {
            try
            {
                FileOutputStream outputStream = new FileOutputStream(file);
                try
                {
                    outputStream.write(frame.data, 0, frame.length);
                    outputStream.flush();
                }
                finally
                {
                    outputStream.close();
                }
                saved = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                file.delete();
               saved = false;
            }
        }
        return saved;
    }
    
    private static boolean writeThumbnail(FrameData frame, String path)
    {
        boolean saved = true;
        File file = createFile(path);
        if (file == null)
        {
            saved = false;
        }
        else
        {
            byte[] jpegData = frame.data;
            int length = frame.length;
            int width = frame.width;
            int height = frame.height;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 6336 is 88*72, the pixel count of the thumbnail size used below.
            int thumbnailPixels = 6336;
            int framePixels = (width * height);
            // Picks a decode subsample from the area ratio. For 704x576, 405504/6336 = 64, sqrt
            // gives 8, and 8 - 0.5 = 7.5, cast to 7. Integer division happens first, so a frame
            // smaller than the thumbnail gives sqrt(0) - 0.5 = -0.5, which abs turns into 0.5 and
            // the cast into 0; BitmapFactory treats values below 1 as 1.
            int sampleSize = (int)Math.abs(Math.sqrt(framePixels / thumbnailPixels) - 0.5D);
            
            options.inSampleSize = sampleSize;
            Bitmap decoded = BitmapFactory.decodeByteArray(jpegData, 0, length, options);
            int thumbnailWidth = 88;
            int thumbnailHeight = 72;
            // Scales to exactly 88x72 with filtering, whatever the frame's aspect ratio.
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, thumbnailWidth, thumbnailHeight, true);
            decoded = null;
            if (scaled == null)
            {
                scaled = decoded;
            }
            try
            {
                FileOutputStream outputStream = new FileOutputStream(file);
                try
                {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                }
                finally
                {
                    outputStream.close();
                }
                saved = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                file.delete();
                saved = false;
            }
        }
        return saved;
    }
}
