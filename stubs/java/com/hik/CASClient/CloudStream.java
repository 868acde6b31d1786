// Part of the stand-ins for the cloud stream clients (com.hik.CASClient.CASClient, com.hik.RtspClient.RtspClient),
// which no registry serves: the simulated stream of a cloud device's channel, made the way the device SDK
// stand-in makes its streams (see com.hikvision.netsdk.HCNetSDK, whose format it sends): a 40-byte "SIMV" header,
// then "SIMF" frame packets with a JPEG picture an eighth of the stream's resolution (main 1280*720, sub
// 352*288), 5 a second, from the stream's own thread. The picture is the channel's colour with a strip along the
// bottom that grows with the seconds of the minute. A cloud camera records each hour from hh:00:00 to hh:50:00,
// up to now, as the simulated devices do; a playback sends the recorded frames of its range and skips the gaps.
// Holder keeps a client session's one stream at a time, for both clients.
package com.hik.CASClient;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class CloudStream implements Runnable {

    /** Where the stream goes: data type 1 the header, 2 a frame packet. */
    public interface Sink {
        void onData(int dataType, byte[] data, int size);
    }

    /** A client's session (CASClient) or engine (RtspClient): one stream at a time. */
    public static class Holder {
        private CloudStream stream;

        /** Stops the stream held so far and starts the given one in its place. */
        public void startStream(CloudStream next) {
            stopStream();
            synchronized (this) {
                stream = next;
            }
            next.start();
        }

        public void stopStream() {
            CloudStream old;
            synchronized (this) {
                old = stream;
                stream = null;
            }
            if (old != null) {
                old.stop();
            }
        }

        /** Pauses or resumes the held stream; false when there is none. */
        public boolean setPaused(boolean paused) {
            CloudStream held;
            synchronized (this) {
                held = stream;
            }
            if (held == null) {
                return false;
            }
            held.setPaused(paused);
            return true;
        }
    }

    private static final int FRAMES_PER_SECOND = 5;
    private static final long HOUR = 3600000L;
    private static final long RECORDED_PER_HOUR = 50 * 60000L;
    private static final int[] COLOURS = {0xFF2E8B57, 0xFF4682B4, 0xFFB8860B, 0xFF8B4513, 0xFF6A5ACD, 0xFF708090};

    private final int colour;
    private final int width;
    private final int height;
    private final boolean playback;
    private final long to;
    private final Sink sink;
    private long position;
    private volatile boolean running;
    private volatile boolean paused;
    private Thread thread;

    /** A live stream (from and to below 0) or the playback of [from, to). */
    public CloudStream(String serial, int channel, boolean subStream, long from, long to, Sink sink) {
        this.colour = COLOURS[Math.abs((serial + channel).hashCode()) % COLOURS.length];
        this.width = (subStream ? 352 : 1280) / 8;
        this.height = (subStream ? 288 : 720) / 8;
        this.playback = from >= 0;
        this.position = from;
        this.to = to;
        this.sink = sink;
    }

    public synchronized void start() {
        if (thread == null) {
            running = true;
            thread = new Thread(this, playback ? "cloud-playback" : "cloud-live");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** After this no more data comes (unless called from the stream's own thread, by its sink). */
    public void stop() {
        Thread own;
        synchronized (this) {
            running = false;
            notifyAll();
            own = thread;
        }
        if (own != null && own != Thread.currentThread()) {
            try {
                own.join(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
        notifyAll();
    }

    @Override
    public void run() {
        long interval = 1000L / FRAMES_PER_SECOND;
        ByteBuffer header = ByteBuffer.allocate(40);
        header.put(new byte[] {'S', 'I', 'M', 'V'});
        header.putInt(1);
        header.putInt(width);
        header.putInt(height);
        header.putInt(FRAMES_PER_SECOND);
        header.putInt(playback ? 1 : 0);
        header.putLong(playback ? position : System.currentTimeMillis());
        header.putLong(playback ? to : 0);
        sink.onData(1, header.array(), 40);
        while (running) {
            long time;
            if (playback) {
                if (paused) {
                    pause(50L);
                    continue;
                }
                time = nextRecorded(position, to);
                if (time < 0) {
                    break;
                }
                position = time + interval;
            } else {
                time = System.currentTimeMillis();
            }
            byte[] jpeg = picture(time);
            ByteBuffer packet = ByteBuffer.allocate(16 + jpeg.length);
            packet.put(new byte[] {'S', 'I', 'M', 'F'});
            packet.putLong(time);
            packet.putInt(jpeg.length);
            packet.put(jpeg);
            if (running) {
                sink.onData(2, packet.array(), packet.capacity());
            }
            pause(interval);
        }
    }

    private synchronized void pause(long milliseconds) {
        if (running) {
            try {
                wait(milliseconds);
            } catch (InterruptedException e) {
                running = false;
            }
        }
    }

    private byte[] picture(long time) {
        int[] pixels = new int[width * height];
        int bottom = height - Math.max(2, height / 10);
        int tick = (int) ((time / 1000L) % 60 * width / 60);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = y < bottom ? colour : x <= tick ? 0xFF000000 : 0xFF808080;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static long hourStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The recordings that overlap [from, to), each {start, end}. */
    public static List<long[]> recordings(long from, long to) {
        List<long[]> files = new ArrayList<long[]>();
        long now = System.currentTimeMillis();
        for (long start = hourStart(from); start < to && start < now; start += HOUR) {
            long end = Math.min(start + RECORDED_PER_HOUR, now);
            if (end > from) {
                files.add(new long[] {start, end});
            }
        }
        return files;
    }

    /** The first recorded moment at or after t and before to, or -1. */
    private static long nextRecorded(long t, long to) {
        for (long[] file : recordings(t, to)) {
            return Math.max(t, file[0]);
        }
        return -1;
    }

    /** Parses a time of the cloud's form yyyyMMdd'T'HHmmss'Z' (local time); -1 when it is not one. */
    public static long parseTime(String text) {
        if (text == null) {
            return -1;
        }
        try {
            return new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'").parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'").format(new Date(millis));
    }
}
