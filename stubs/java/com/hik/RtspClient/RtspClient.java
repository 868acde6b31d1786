// Stands in for the cloud RTSP client (com.hik.RtspClient.RtspClient: the native library that fetches a cloud
// device's live and recorded streams through the cloud's streaming server), which no registry serves. It connects
// to nothing: it reads the device, channel and stream from the RTSP URL that the app builds, and the engine's
// callback gets that channel's simulated stream (com.hik.CASClient.CloudStream, the device SDK stand-in's stream
// format). Live: rtsp://host:port/hcnp://serial:channel:stream:...?session:token:...; playback (playbackByTime):
// rtsp://host:port/Cfile://serial:channel:... with the range given as ABS_TIME.
// Errors (getLastError, the calling thread's last one; a call that works leaves it as it was): 400 a URL of
// another form or a bad handle, 403 no client session or token in the URL.
package com.hik.RtspClient;

import com.hik.CASClient.CloudStream;

import java.util.HashMap;
import java.util.Map;

public class RtspClient {

    private static final int ERR_BAD_REQUEST = 400;
    private static final int ERR_FORBIDDEN = 403;

    private static final RtspClient instance = new RtspClient();

    private final ThreadLocal<Integer> lastError = new ThreadLocal<Integer>();
    private final Map<Integer, Engine> engines = new HashMap<Integer, Engine>();
    private int nextHandle = 0;

    public static RtspClient getInstance() {
        return instance;
    }

    /** Nothing to load: the library is this class. */
    public static void initLib() {
    }

    public int getLastError() {
        Integer error = lastError.get();
        return error == null ? 0 : error;
    }

    public synchronized int createRtspClientEngine(RtspClientCallback callBack, int user) {
        if (callBack == null) {
            fail(ERR_BAD_REQUEST);
            return -1;
        }
        int handle = nextHandle++;
        engines.put(handle, new Engine(handle, callBack, user));
        return handle;
    }

    public boolean releaseRtspClientEngineer(int handle) {
        Engine engine;
        synchronized (this) {
            engine = engines.remove(handle);
        }
        if (engine == null) {
            return fail(ERR_BAD_REQUEST);
        }
        engine.stopStream();
        return true;
    }

    public boolean startRtspProc(int handle, String url) {
        return startStream(handle, url, "hcnp://", -1, -1);
    }

    public boolean playbackByTime(int handle, String url, String user, String key, ABS_TIME start, ABS_TIME end) {
        if (start == null || end == null || end.toMillis() <= start.toMillis()) {
            return fail(ERR_BAD_REQUEST);
        }
        return startStream(handle, url, "Cfile://", start.toMillis(), end.toMillis());
    }

    public boolean stopRtspProc(int handle) {
        Engine engine = engine(handle);
        if (engine == null) {
            return fail(ERR_BAD_REQUEST);
        }
        engine.stopStream();
        return true;
    }

    public boolean pause(int handle) {
        return setPaused(handle, true);
    }

    public boolean resume(int handle) {
        return setPaused(handle, false);
    }

    /** Reads serial, channel and (live) stream type after the scheme, and session and token after the "?". */
    private boolean startStream(int handle, String url, String scheme, long from, long to) {
        final Engine engine = engine(handle);
        if (engine == null || url == null) {
            return fail(ERR_BAD_REQUEST);
        }
        int path = url.indexOf(scheme);
        int query = url.indexOf('?');
        if (path < 0 || query < path) {
            return fail(ERR_BAD_REQUEST);
        }
        String[] fields = url.substring(path + scheme.length(), query).split(":");
        String[] access = url.substring(query + 1).split(":");
        if (access.length < 2 || access[0].length() == 0 || access[1].length() == 0) {
            return fail(ERR_FORBIDDEN);
        }
        int channel;
        int streamType;
        try {
            channel = Integer.parseInt(fields[1]);
            streamType = Integer.parseInt(fields[2]);
        } catch (RuntimeException e) {
            return fail(ERR_BAD_REQUEST);
        }
        engine.startStream(new CloudStream(fields[0], channel, from < 0 && streamType == 1, from, to,
                new CloudStream.Sink() {
                    @Override
                    public void onData(int dataType, byte[] data, int size) {
                        engine.callBack.onDataCallBack(engine.handle, dataType, data, size, 0, 0, engine.user);
                    }
                }));
        return true;
    }

    private boolean setPaused(int handle, boolean paused) {
        Engine engine = engine(handle);
        if (engine == null || !engine.setPaused(paused)) {
            return fail(ERR_BAD_REQUEST);
        }
        return true;
    }

    private synchronized Engine engine(int handle) {
        return engines.get(handle);
    }

    private boolean fail(int error) {
        lastError.set(error);
        return false;
    }

    private static final class Engine extends CloudStream.Holder {
        final int handle;
        final RtspClientCallback callBack;
        final int user;

        Engine(int handle, RtspClientCallback callBack, int user) {
            this.handle = handle;
            this.callBack = callBack;
            this.user = user;
        }
    }
}
