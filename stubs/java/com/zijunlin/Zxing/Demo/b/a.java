// Stands in for the capture handler of the QR scanner library that devicemanager/CaptureActivity uses
// (com.zijunlin.Zxing.Demo.b.a), which no registry serves. Built by CaptureActivity once the camera is open, it
// starts decoding at once: a thread takes frames from the camera stand-in (a.c), decodes them with zxing and
// takes the next frame after a short wait when nothing is found. The first Result goes to
// CaptureActivity.handleDecode on the main thread, and decoding stops there. The activity's two public methods
// that it calls (drawViewfinder, handleDecode) are looked up by name, so that this stand-in compiles without the
// app's screens (CaptureActivity waits for BaseActivity and the screens around it).
package com.zijunlin.Zxing.Demo.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zijunlin.Zxing.Demo.a.c;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

public final class a extends Handler {

    private static final int DECODED = 1;

    private final Activity activity;
    private final Method handleDecode;
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
    private final Thread decodeThread;
    private volatile boolean running = true;

    public a(Activity activity, Vector formats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.handleDecode = method("handleDecode", Result.class);
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new Thread("decode") {
            @Override
            public void run() {
                decodeFrames();
            }
        };
        decodeThread.start();
        call(method("drawViewfinder"));
    }

    private void decodeFrames() {
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        while (running) {
            LuminanceSource frame = c.a().takeFrame();
            if (frame != null) {
                try {
                    Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(frame)));
                    obtainMessage(DECODED, result).sendToTarget();
                    return;
                } catch (ReaderException e) {
                    // nothing found in this frame
                } finally {
                    reader.reset();
                }
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (running && message.what == DECODED) {
            running = false;
            call(handleDecode, message.obj);
        }
    }

    private Method method(String name, Class<?>... parameterTypes) {
        try {
            return activity.getClass().getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(activity.getClass() + " has no " + name, e);
        }
    }

    private void call(Method method, Object... arguments) {
        try {
            method.invoke(activity, arguments);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }

    /** Quits: stops decoding, waits for the thread and drops what it sent. */
    public void a() {
        running = false;
        decodeThread.interrupt();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODED);
    }
}
