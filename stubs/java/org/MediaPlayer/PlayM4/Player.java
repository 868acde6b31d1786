// Stands in for the player library (org.MediaPlayer.PlayM4.Player: the decoder and renderer of the device
// SDK's streams and recorded files), which no registry serves. It plays the stream format of the device SDK
// stand-in (see com.hikvision.netsdk.HCNetSDK; the cloud stream stand-ins in com.hik send the same): a 40-byte
// header ("SIMV", version, width, height, frames a second, kind, start ms, end ms; big-endian) and frame packets
// ("SIMF", long frame time in ms since 1970, int n, n bytes of a JPEG picture). Data in another form is taken as
// one frame a call, shown as tiles coloured from its bytes.
//
// A port is one decoder: a stream (openStream, inputData) or a file (openFile: a recording written by the
// stream converter stand-in, com.hik.streamconvert.StreamConvert, which is the same header and packets).
// "Decoding" a frame makes its picture the current one: the display callback gets it, and a given SurfaceHolder
// gets it drawn on its canvas (a few times a second, where the host's surface gives a canvas). A paused stream
// keeps what it is given, up to the buffer size of openStream, and shows it on resume. A file plays on its own
// thread at the pace of its frame times, seeks by frame, and reports its end. Sound is a switch (one port at a
// time); the streams carry no audio. A secret key is checked, not used: the streams are not encrypted.
//
// Snapshot: getPictureSize gives the stream's resolution (the header's picture is an eighth of it), and getJPEG
// gives the current picture at that size as a JPEG made with Bitmap.compress.
//
// getLastError: 0 none, 1 no such port or a bad argument, 2 call out of order (e.g. input before openStream),
// 3 the file cannot be opened or is not a recording, 4 the buffer is full or too small.
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

public class Player {

    public static class MPInteger {
        public int value;
    }

    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
        public int ms;
    }

    private static final int PORTS = 32;
    private static final int HEADER_SIZE = 40;
    private static final int PACKET_HEAD_SIZE = 16;
    private static final int PICTURE_SCALE = 8;
    private static final long DRAW_INTERVAL = 200L;
    private static final long MAX_FRAME_GAP = 1000L;

    private static final int ERR_NONE = 0;
    private static final int ERR_PARAMETER = 1;
    private static final int ERR_ORDER = 2;
    private static final int ERR_OPEN = 3;
    private static final int ERR_BUFFER = 4;

    private static final Player instance = new Player();

    private final Port[] ports = new Port[PORTS];
    private int soundPort = -1;

    public static Player getInstance() {
        return instance;
    }

    /** Version 7.0.0.0 as the library numbers it (one byte each). */
    public int getSdkVersion() {
        return 0x07000000;
    }

    /** A free port, or -1 when all are in use. */
    public synchronized int getPort() {
        for (int i = 0; i < PORTS; i++) {
            if (ports[i] == null) {
                ports[i] = new Port(i);
                return i;
            }
        }
        return -1;
    }

    public boolean freePort(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            p.stopPlaying();
            p.closeStream();
            p.closeFile();
        }
        synchronized (this) {
            ports[port] = null;
            if (soundPort == port) {
                soundPort = -1;
            }
        }
        return true;
    }

    public int getLastError(int port) {
        return onPort(port, ERR_PARAMETER, p -> p.error);
    }

    public boolean setSecretKey(int port, int keyType, byte[] key, int keyBits) {
        return onPort(port, false, p -> {
            if (key == null || keyBits <= 0 || keyBits > key.length * 8) {
                return p.fail(ERR_PARAMETER);
            }
            return p.ok();
        });
    }

    /** Any mode plays the same here. */
    public boolean setStreamOpenMode(int port, int mode) {
        return onPort(port, false, p -> p.ok());
    }

    /** Opens the port for a stream that starts with the given header; a paused stream keeps up to bufferSize. */
    public boolean openStream(int port, byte[] header, int size, int bufferSize) {
        return onPort(port, false, p -> {
            if (header == null || size <= 0 || size > header.length || bufferSize <= 0) {
                return p.fail(ERR_PARAMETER);
            }
            if (p.streamOpen || p.frames != null) {
                return p.fail(ERR_ORDER);
            }
            p.readHeader(header, 0, size);
            p.streamOpen = true;
            p.bufferSize = bufferSize;
            return p.ok();
        });
    }

    public boolean closeStream(int port) {
        return onPort(port, false, p -> {
            if (!p.streamOpen) {
                return p.fail(ERR_ORDER);
            }
            p.closeStream();
            return p.ok();
        });
    }

    /** Decodes the data (or keeps it while paused); false when the stream is not open or its buffer is full. */
    public boolean inputData(int port, byte[] data, int size) {
        return onPort(port, false, p -> {
            if (data == null || size < 0 || size > data.length) {
                return p.fail(ERR_PARAMETER);
            }
            if (!p.streamOpen) {
                return p.fail(ERR_ORDER);
            }
            if (p.paused) {
                if (p.queuedBytes + size > p.bufferSize) {
                    return p.fail(ERR_BUFFER);
                }
                p.queue.add(Arrays.copyOf(data, size));
                p.queuedBytes += size;
                return p.ok();
            }
            p.take(data, size);
            return p.ok();
        });
    }

    /** Bytes given and not yet shown. */
    public long getSourceBufferRemain(int port) {
        return onPort(port, 0L, p -> p.queuedBytes + p.pending.size());
    }

    public boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callBack) {
        return onPort(port, false, p -> {
            p.displayCallBack = callBack;
            return p.ok();
        });
    }

    public boolean setFileRefCB(int port, PlayerCallBack.PlayerFileRefCB callBack) {
        return onPort(port, false, p -> {
            p.fileRefCallBack = callBack;
            return p.ok();
        });
    }

    /** A file that has already reached its end reports it to a callback set now at once. */
    public boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        boolean ended;
        synchronized (p) {
            p.endCallBack = callBack;
            ended = p.ended;
            p.ok();
        }
        if (ended && callBack != null) {
            callBack.onPlayEnd(port);
        }
        return true;
    }

    /** Starts showing the open stream or playing the open file, on the holder (null: nowhere). */
    public boolean play(int port, SurfaceHolder holder) {
        return onPort(port, false, p -> {
            if (!p.streamOpen && p.frames == null) {
                return p.fail(ERR_ORDER);
            }
            p.holder = holder;
            p.playing = true;
            p.paused = false;
            if (p.frames != null && p.fileThread == null) {
                p.ended = false;
                p.fileThread = new Thread(new FilePlayback(p), "PlayM4-file-" + port);
                p.fileThread.setDaemon(true);
                p.fileThread.start();
            }
            return p.ok();
        });
    }

    public boolean stop(int port) {
        return onPort(port, false, p -> {
            p.stopPlaying();
            return p.ok();
        });
    }

    /** pause 1 pauses, 0 resumes (a paused stream then shows what it kept meanwhile). */
    public boolean pause(int port, int pause) {
        return onPort(port, false, p -> {
            if (!p.playing) {
                return p.fail(ERR_ORDER);
            }
            p.paused = pause != 0;
            if (!p.paused) {
                while (!p.queue.isEmpty()) {
                    byte[] data = p.queue.removeFirst();
                    p.queuedBytes -= data.length;
                    p.take(data, data.length);
                }
            }
            p.notifyAll();
            return p.ok();
        });
    }

    public boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        return onPort(port, false, p -> {
            p.holder = holder;
            p.draw(true);
            return p.ok();
        });
    }

    /** Sound on for this port (and off for any other). */
    public synchronized boolean playSound(int port) {
        if (port(port) == null) {
            return false;
        }
        soundPort = port;
        return true;
    }

    public synchronized boolean stopSound() {
        soundPort = -1;
        return true;
    }

    /** The time of the current frame. */
    public boolean getSystemTime(int port, MPSystemTime time) {
        if (time == null) {
            return false;
        }
        return onPort(port, false, p -> {
            if (p.pictureTime == 0) {
                return p.fail(ERR_ORDER);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(p.pictureTime);
            time.year = calendar.get(Calendar.YEAR);
            time.month = calendar.get(Calendar.MONTH) + 1;
            time.day = calendar.get(Calendar.DAY_OF_MONTH);
            time.hour = calendar.get(Calendar.HOUR_OF_DAY);
            time.min = calendar.get(Calendar.MINUTE);
            time.sec = calendar.get(Calendar.SECOND);
            time.ms = calendar.get(Calendar.MILLISECOND);
            return p.ok();
        });
    }

    public boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        if (width == null || height == null) {
            return false;
        }
        return onPort(port, false, p -> {
            int[] size = p.pictureSize();
            width.value = size[0];
            height.value = size[1];
            return size[0] > 0 ? p.ok() : p.fail(ERR_ORDER);
        });
    }

    /** The current picture at the picture size, as a JPEG; false before the first frame or when it won't fit. */
    public boolean getJPEG(int port, byte[] buffer, int bufferSize, MPInteger jpegSize) {
        Port p = port(port);
        if (p == null || buffer == null || jpegSize == null) {
            return false;
        }
        Bitmap picture;
        int[] size;
        synchronized (p) {
            picture = p.picture();
            size = p.pictureSize();
            if (picture == null) {
                return p.fail(ERR_ORDER);
            }
        }
        Bitmap snapshot = scale(picture, size[0], size[1]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        snapshot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] jpeg = out.toByteArray();
        synchronized (p) {
            if (jpeg.length > Math.min(bufferSize, buffer.length)) {
                return p.fail(ERR_BUFFER);
            }
            System.arraycopy(jpeg, 0, buffer, 0, jpeg.length);
            jpegSize.value = jpeg.length;
            return p.ok();
        }
    }

    /** Opens a recording: reads its header and indexes its frames, then tells the file reference callback. */
    public boolean openFile(int port, String path) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        PlayerCallBack.PlayerFileRefCB callBack;
        synchronized (p) {
            if (path == null) {
                return p.fail(ERR_PARAMETER);
            }
            if (p.streamOpen || p.frames != null) {
                return p.fail(ERR_ORDER);
            }
            try {
                RandomAccessFile file = new RandomAccessFile(path, "r");
                byte[] header = new byte[HEADER_SIZE];
                if (file.length() < HEADER_SIZE || file.read(header) != HEADER_SIZE || !isTag(header, 0, "SIMV")) {
                    file.close();
                    return p.fail(ERR_OPEN);
                }
                p.readHeader(header, 0, HEADER_SIZE);
                List<long[]> frames = new ArrayList<long[]>();
                byte[] head = new byte[PACKET_HEAD_SIZE];
                long offset = HEADER_SIZE;
                while (offset + PACKET_HEAD_SIZE <= file.length()) {
                    file.seek(offset);
                    file.readFully(head);
                    int length = readInt(head, 12);
                    if (!isTag(head, 0, "SIMF") || length < 0 || offset + PACKET_HEAD_SIZE + length > file.length()) {
                        break;
                    }
                    frames.add(new long[] {readLong(head, 4), offset + PACKET_HEAD_SIZE, length});
                    offset += PACKET_HEAD_SIZE + length;
                }
                p.file = file;
                p.frames = frames;
                p.currentFrame = 0;
            } catch (IOException e) {
                return p.fail(ERR_OPEN);
            }
            callBack = p.fileRefCallBack;
            p.ok();
        }
        if (callBack != null) {
            callBack.onFileRefDone(port);
        }
        return true;
    }

    public boolean closeFile(int port) {
        return onPort(port, false, p -> {
            if (p.frames == null) {
                return p.fail(ERR_ORDER);
            }
            p.stopPlaying();
            p.closeFile();
            return p.ok();
        });
    }

    /** The open file's length in seconds (from its first frame to the end of its last). */
    public long getFileTime(int port) {
        return onPort(port, 0L, p -> {
            if (p.frames == null || p.frames.isEmpty()) {
                return 0L;
            }
            long frameTime = 1000L / Math.max(1, p.framesPerSecond);
            return (p.frames.get(p.frames.size() - 1)[0] - p.frames.get(0)[0] + frameTime) / 1000L;
        });
    }

    public int getFileTotalFrames(int port) {
        return onPort(port, 0, p -> p.frames == null ? 0 : p.frames.size());
    }

    /** Seconds played of the open file: from its first frame to the current one. */
    public int getPlayedTime(int port) {
        return onPort(port, 0, p -> {
            if (p.frames == null || p.frames.isEmpty()) {
                return 0;
            }
            int shown = Math.max(0, Math.min(p.currentFrame, p.frames.size()) - 1);
            return (int) ((p.frames.get(shown)[0] - p.frames.get(0)[0]) / 1000L);
        });
    }

    /** Seeks the open file to a frame (a number past the end goes to the last frame). */
    public boolean setCurrentFrameNum(int port, int frame) {
        return onPort(port, false, p -> {
            if (p.frames == null || p.frames.isEmpty()) {
                return p.fail(ERR_ORDER);
            }
            if (frame < 0) {
                return p.fail(ERR_PARAMETER);
            }
            p.currentFrame = Math.min(frame, p.frames.size() - 1);
            p.ended = false;
            if (!p.playing || p.paused) {
                p.showFileFrame(p.currentFrame);
            }
            p.notifyAll();
            return p.ok();
        });
    }

    private synchronized Port port(int port) {
        return port >= 0 && port < PORTS ? ports[port] : null;
    }

    /** The call's answer for the port, made holding the port's lock; none when there is no such port. */
    private <T> T onPort(int port, T none, Function<Port, T> call) {
        Port p = port(port);
        if (p == null) {
            return none;
        }
        synchronized (p) {
            return call.apply(p);
        }
    }

    private static boolean isTag(byte[] data, int offset, String tag) {
        if (data.length - offset < tag.length()) {
            return false;
        }
        for (int i = 0; i < tag.length(); i++) {
            if (data[offset + i] != (byte) tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16) | ((data[offset + 2] & 0xff) << 8)
                | (data[offset + 3] & 0xff);
    }

    private static long readLong(byte[] data, int offset) {
        return ((long) readInt(data, offset) << 32) | (readInt(data, offset + 4) & 0xffffffffL);
    }

    /** The picture at width x height (nearest pixel). */
    private static Bitmap scale(Bitmap picture, int width, int height) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        if (w == width && h == height) {
            return picture;
        }
        int[] source = new int[w * h];
        picture.getPixels(source, 0, w, 0, 0, w, h);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = source[(y * h / height) * w + x * w / width];
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** One decoder port and what it holds. */
    private static final class Port {
        final int number;
        int error = ERR_NONE;

        boolean streamOpen;
        int bufferSize;
        final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        final LinkedList<byte[]> queue = new LinkedList<byte[]>();
        long queuedBytes;

        RandomAccessFile file;
        /** The file's frames: {time ms, picture offset, picture length}. */
        List<long[]> frames;
        int currentFrame;
        boolean ended;
        Thread fileThread;

        int width;
        int height;
        int framesPerSecond;
        boolean hasHeader;
        boolean playing;
        boolean paused;
        SurfaceHolder holder;
        PlayerCallBack.PlayerDisplayCB displayCallBack;
        PlayerCallBack.PlayerPlayEndCB endCallBack;
        PlayerCallBack.PlayerFileRefCB fileRefCallBack;

        byte[] picture;
        long pictureTime;
        long lastDraw;

        Port(int number) {
            this.number = number;
        }

        boolean ok() {
            error = ERR_NONE;
            return true;
        }

        boolean fail(int code) {
            error = code;
            return false;
        }

        void readHeader(byte[] data, int offset, int size) {
            if (size >= HEADER_SIZE && isTag(data, offset, "SIMV")) {
                width = readInt(data, offset + 8);
                height = readInt(data, offset + 12);
                framesPerSecond = readInt(data, offset + 16);
                hasHeader = true;
            }
        }

        /** Takes stream data: shows each whole frame packet; keeps a packet's start until the rest comes. */
        void take(byte[] data, int size) {
            pending.write(data, 0, size);
            byte[] buffer = pending.toByteArray();
            int offset = 0;
            while (buffer.length - offset >= 4) {
                if (isTag(buffer, offset, "SIMF")) {
                    if (buffer.length - offset < PACKET_HEAD_SIZE) {
                        break;
                    }
                    int length = readInt(buffer, offset + 12);
                    if (length < 0 || buffer.length - offset - PACKET_HEAD_SIZE < length) {
                        break;
                    }
                    int start = offset + PACKET_HEAD_SIZE;
                    show(readLong(buffer, offset + 4), Arrays.copyOfRange(buffer, start, start + length));
                    offset = start + length;
                } else if (isTag(buffer, offset, "SIMV")) {
                    if (buffer.length - offset < HEADER_SIZE) {
                        break;
                    }
                    readHeader(buffer, offset, HEADER_SIZE);
                    offset += HEADER_SIZE;
                } else {
                    show(System.currentTimeMillis(), Arrays.copyOfRange(buffer, offset, buffer.length));
                    offset = buffer.length;
                }
            }
            pending.reset();
            pending.write(buffer, offset, buffer.length - offset);
        }

        void show(long time, byte[] data) {
            picture = data;
            pictureTime = time;
            if (displayCallBack != null) {
                int[] size = pictureSize();
                displayCallBack.onDisplay(number, data, data.length, size[0], size[1], (int) (time / 1000L), 0, 0);
            }
            draw(false);
        }

        void showFileFrame(int index) {
            long[] frame = frames.get(index);
            byte[] data = new byte[(int) frame[2]];
            try {
                file.seek(frame[1]);
                file.readFully(data);
            } catch (IOException e) {
                return;
            }
            show(frame[0], data);
        }

        /** Draws the current picture on the holder's canvas, where it gives one. */
        void draw(boolean now) {
            long time = System.currentTimeMillis();
            if (holder == null || picture == null || (!now && time - lastDraw < DRAW_INTERVAL)) {
                return;
            }
            lastDraw = time;
            Bitmap bitmap = picture();
            try {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    holder.unlockCanvasAndPost(canvas);
                }
            } catch (RuntimeException e) {
                // the surface went away
            }
        }

        /** The current picture: the frame's JPEG, or tiles coloured from its bytes. */
        Bitmap picture() {
            if (picture == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            if (bitmap != null) {
                return bitmap;
            }
            int w = width > 0 ? width : 88;
            int h = height > 0 ? height : 72;
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int tile = (y * 6 / h) * 8 + x * 8 / w;
                    int colour = 0xff000000;
                    for (int c = 0; c < 3 && picture.length > 0; c++) {
                        colour |= (picture[(tile * 3 + c) % picture.length] & 0xff) << (16 - 8 * c);
                    }
                    pixels[y * w + x] = colour;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }

        /** {width, height} of the stream (the header's picture times eight), else of the current picture. */
        int[] pictureSize() {
            if (hasHeader && width > 0 && height > 0) {
                return new int[] {width * PICTURE_SCALE, height * PICTURE_SCALE};
            }
            Bitmap bitmap = picture();
            return bitmap == null ? new int[] {0, 0} : new int[] {bitmap.getWidth(), bitmap.getHeight()};
        }

        void stopPlaying() {
            playing = false;
            paused = false;
            fileThread = null;
            notifyAll();
        }

        void closeStream() {
            streamOpen = false;
            pending.reset();
            queue.clear();
            queuedBytes = 0;
        }

        void closeFile() {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    // nothing more to release
                }
                file = null;
            }
            frames = null;
            ended = false;
        }
    }

    /** Plays a port's file from its current frame at the pace of the frame times, then reports the end. */
    private static final class FilePlayback implements Runnable {
        private final Port port;

        FilePlayback(Port port) {
            this.port = port;
        }

        @Override
        public void run() {
            PlayerCallBack.PlayerPlayEndCB callBack;
            synchronized (port) {
                while (true) {
                    while (port.playing && port.paused && port.fileThread == Thread.currentThread()) {
                        waitOn(0);
                    }
                    if (!port.playing || port.fileThread != Thread.currentThread() || port.frames == null) {
                        return;
                    }
                    if (port.currentFrame >= port.frames.size()) {
                        break;
                    }
                    int index = port.currentFrame;
                    port.showFileFrame(index);
                    port.currentFrame = index + 1;
                    long gap = 0;
                    if (index + 1 < port.frames.size()) {
                        gap = port.frames.get(index + 1)[0] - port.frames.get(index)[0];
                    }
                    waitOn(Math.max(1L, Math.min(MAX_FRAME_GAP, gap)));
                }
                port.ended = true;
                port.fileThread = null;
                callBack = port.endCallBack;
            }
            if (callBack != null) {
                callBack.onPlayEnd(port.number);
            }
        }

        private void waitOn(long milliseconds) {
            try {
                port.wait(milliseconds);
            } catch (InterruptedException e) {
                port.playing = false;
            }
        }
    }
}
