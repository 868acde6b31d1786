/*
 * Checks external storage and reports a shortage. The mount test and the free-space size are
 * guarded, so a missing or unreadable card yields false or 0. The warning toast is posted to the
 * main handler, so it can be requested from any thread.
 */
package com.elvoro.Intcomex.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.elvoro.Intcomex.global.GlobalApplication;

public final class StorageUtils {
    public static void postInsufficientStorageToast(Context context) {
        GlobalApplication.getInstance().getMainHandler().post(new InsufficientStorageToast(context));
    }

    public static boolean isExternalStorageMounted() {
        boolean mounted = false;
        try {
            mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mounted;
    }

    public static long getAvailableStorageBytes() {
        long size = 0;
        if (isExternalStorageMounted()) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getAvailableBlocks();
            size = blockCount * blockSize;
        }
        return size;
    }
}
