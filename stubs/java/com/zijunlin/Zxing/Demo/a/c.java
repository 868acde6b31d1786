// Stands in for the camera manager of the QR scanner library that devicemanager/CaptureActivity uses
// (com.zijunlin.Zxing.Demo.a.c), which no registry serves. The camera is a device: here it is an image file.
// The file is named by the system property "zxing.camera.image"; without it, the camera takes
// "camera.png" in the app's files dir (Context.getFilesDir()). Opening the camera fails with an IOException
// when that file is missing, as a phone without a camera would; each frame is the file read afresh.
package com.zijunlin.Zxing.Demo.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.io.File;
import java.io.IOException;

public final class c {

    private static c instance;

    private final Context context;
    private File picture;

    private c(Context context) {
        this.context = context;
    }

    /** Sets up the one camera manager. */
    public static void a(Context context) {
        if (instance == null) {
            instance = new c(context.getApplicationContext());
        }
    }

    public static c a() {
        return instance;
    }

    /** Opens the camera, previewing on the holder. */
    public synchronized void a(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("zxing.camera.image");
        File file = path != null ? new File(path) : new File(context.getFilesDir(), "camera.png");
        if (!file.isFile()) {
            throw new IOException("no camera picture: " + file);
        }
        picture = file;
    }

    /** Releases the camera. */
    public synchronized void b() {
        picture = null;
    }

    /** Takes one frame; null while the camera is closed or the picture cannot be read. */
    public synchronized LuminanceSource takeFrame() {
        if (picture == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getPath());
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }
}
