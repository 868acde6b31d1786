package com.elvoro.Intcomex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.MediaPlayer.PlayM4.Player;

/**
 * Captures the current frame of a player port as JPEG, then writes it full size, as an 88x72
 * thumbnail, or both.
 */
public final class SnapshotHelper
{
    /**
     * Returns null when the player cannot produce a JPEG. Otherwise the frame carries the JPEG
     * bytes and the picture size used for the buffer.
     */
    private static FrameData captureFrame(int paramInt)
    {
        Player.MPInteger localMPInteger1 = new Player.MPInteger();
        Player.MPInteger localMPInteger2 = new Player.MPInteger();
        Player.getInstance().getPictureSize(paramInt, localMPInteger1, localMPInteger2);
        int j;
        int k;
        byte[] arrayOfByte;
        Player.MPInteger localMPInteger3;
        FrameData localFrameData;
        FrameData result = null;
        // 704x288 和 704x240 的画面按两倍高度计算缓冲区
        if ((704 == localMPInteger1.value) && (288 == localMPInteger2.value))
        {
            localMPInteger2.value = 576;
        }
        else if ((704 == localMPInteger1.value) && (240 == localMPInteger2.value))
        {
            localMPInteger2.value = 480;
        }
        // The buffer is width*height*3/2 bytes. For example, 704x288 becomes 704x576, so j =
        // 704*576*3/2 = 608256 bytes. The doubled height is also stored in FrameData.height.
        j = localMPInteger1.value * localMPInteger2.value * 3 / 2;
        k = j;
        arrayOfByte = new byte[j];
        localMPInteger3 = new Player.MPInteger();
        if (!Player.getInstance().getJPEG(paramInt, arrayOfByte, k, localMPInteger3))
        {
            result = null;
        }
        else
        {
            localFrameData = new FrameData();
            localFrameData.data = arrayOfByte;
            // length is the JPEG byte count the player reports, not the buffer size. The writers
            // use only this many bytes.
            localFrameData.length = localMPInteger3.value;
            localFrameData.width = localMPInteger1.value;
            localFrameData.height = localMPInteger2.value;
            result = localFrameData;
        }
        return result;
    }
    
    /**
     * Returns an existing file as is and creates a missing one. Returns null only if creation
     * throws, for example when the parent directory does not exist.
     */
    private static File createFile(String paramString)
    {
        File localFile = new File(paramString);
        File file = localFile;
        if (!localFile.exists()) 
        {
            try
            {
                localFile.createNewFile();
                file = localFile;
            }
            catch (IOException localIOException)
            {
                localIOException.printStackTrace();
                file = null;
            }
        }
       return file;
    }
    
    /**
     * Writes only the scaled thumbnail to the given path.
     */
    public static boolean saveSnapshot(int paramInt, String paramString)
    {
        boolean bRes = false;
        FrameData localFrameData = captureFrame(paramInt);
        if (localFrameData == null)
        {
            bRes = false;
        }
        else  bRes = writeThumbnail(localFrameData, paramString);
        return bRes;
    }
    
    /**
     * Writes the full JPEG to paramString1 and the thumbnail to paramString2. The result reflects
     * only the full-frame write; a thumbnail failure does not change it.
     */
    public static boolean saveSnapshotWithThumbnail(int paramInt, String paramString1, String paramString2)
    {
        boolean bRes = true;
        FrameData localFrameData = captureFrame(paramInt);
        if (localFrameData == null)
        {
            bRes = false;
        }
        else if (!writeFrame(localFrameData, paramString1))
        {
            bRes = false;
        }
        else
        {
            writeThumbnail(localFrameData, paramString2);
        }        
        return bRes;
    }
    
    /**
     * Writes the raw JPEG bytes. On any exception the file is deleted and false is returned.
     */
    private static boolean writeFrame(FrameData paramFrameData, String paramString)
    {
        boolean bRes = true;
        File localFile = createFile(paramString);
        if (localFile == null)
        {
            bRes = false;
        }
        else 
        {
            try
            {
                FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
                try
                {
                    localFileOutputStream.write(paramFrameData.data, 0, paramFrameData.length);
                    localFileOutputStream.flush();
                }
                finally
                {
                    localFileOutputStream.close();
                }
                bRes = true;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                localFile.delete();
               bRes = false;
            }
        }
        return bRes;
    }
    
    /**
     * Decodes the JPEG with subsampling, scales it to 88x72 and writes it as JPEG at quality 100.
     */
    private static boolean writeThumbnail(FrameData paramFrameData, String paramString)
    {
        boolean bRes = true;
        File localFile = createFile(paramString);
        if (localFile == null)
        {
            bRes = false;
        }
        else
        {
            byte[] arrayOfByte = paramFrameData.data;
            int j = paramFrameData.length;
            int k = paramFrameData.width;
            int m = paramFrameData.height;
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            int n = 6336;
            int i1 = (k * m);
            // 6336 is 88*72, the thumbnail pixel count. For 704x576, 405504/6336 = 64, sqrt gives
            // 8, and 8-0.5 truncates to 7. Frames under 6336 pixels give 0.
            int i = (int)Math.abs(Math.sqrt(i1 / n) - 0.5D);
            
            localOptions.inSampleSize = i;
            Bitmap localBitmap1 = BitmapFactory.decodeByteArray(arrayOfByte, 0, j, localOptions);
            int i2 = 88;
            int i3 = 72;
            Bitmap localBitmap2 = Bitmap.createScaledBitmap(localBitmap1, i2, i3, true);
            localBitmap1 = null;
            if (localBitmap2 == null)
            {
                localBitmap2 = localBitmap1;
            }
            try
            {
                FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
                try
                {
                    Bitmap.CompressFormat localCompressFormat = Bitmap.CompressFormat.JPEG;
                    int i4 = 100;
                    localBitmap2.compress(localCompressFormat, i4, localFileOutputStream);
                    localFileOutputStream.flush();
                }
                finally
                {
                    localFileOutputStream.close();
                }
                bRes = true;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                localFile.delete();
                bRes = false;
            }
        }
        return bRes;
    }
}
