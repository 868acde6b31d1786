// Stands in for the cloud stream client (com.hik.CASClient.CASClient: the native library that fetches a cloud
// device's live and recorded streams, access codes, recordings and PTZ through the cloud's CAS server), which no
// registry serves. It connects to nothing: each cloud device answers here, and its streams are simulated
// (CloudStream, the device SDK stand-in's stream format) and handed to the session's callback.
//
// Access: getDevOperationCodeEx gives each serial an operation code and a key that follow from the client
// session and the serial; a stream, search, PTZ or query with another operation code fails with error 42 (the
// app asks for a new code), and one without a CAS server address fails with error 3 (cannot connect). Other
// errors: 2 a bad argument or session handle. getLastError keeps the last error of the calling thread (a call
// that works leaves it as it was).
// Recordings: each hour from hh:00:00 to hh:50:00, up to now (CloudStream); a search gives up to the asked
// number of them and returns 0 while more follow, 1 with the last page.
package com.hik.CASClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CASClient {

    private static final int ERR_PARAMETER = 2;
    private static final int ERR_CONNECT = 3;
    private static final int ERR_OPERATION_CODE = 42;

    private static final CASClient instance = new CASClient();

    private final ThreadLocal<Integer> lastError = new ThreadLocal<Integer>();
    private final Map<Integer, Session> sessions = new HashMap<Integer, Session>();
    private int nextSession = 0;

    public static CASClient getInstance() {
        return instance;
    }

    /** Nothing to load: the library is this class. */
    public static void initLib() {
    }

    public int getLastError() {
        Integer error = lastError.get();
        return error == null ? 0 : error;
    }

    public boolean getDevOperationCodeEx(ST_SERVER_INFO server, String clientSession, String hardwareCode,
            String[] serials, int count, List<ST_DEV_INFO> result) {
        if (serials == null || result == null || count > serials.length || empty(clientSession)) {
            return fail(ERR_PARAMETER);
        }
        if (server == null || empty(server.szServerIP)) {
            return fail(ERR_CONNECT);
        }
        for (int i = 0; i < count; i++) {
            ST_DEV_INFO info = new ST_DEV_INFO();
            info.szDevSerial = serials[i];
            info.szOperationCode = operationCode(clientSession, serials[i]);
            info.szKey = code("key", serials[i]);
            info.enEncryptType = 1;
            result.add(info);
        }
        return true;
    }

    public boolean queryBasicInfo(ST_SERVER_INFO server, ST_DEV_INFO device, ST_DEV_BASIC_INFO result) {
        if (device == null || result == null) {
            return fail(ERR_PARAMETER);
        }
        if (server == null || empty(server.szServerIP)) {
            return fail(ERR_CONNECT);
        }
        if (!validCode(device.szOperationCode, device.szDevSerial)) {
            return fail(ERR_OPERATION_CODE);
        }
        result.szDevSerial = device.szDevSerial;
        return true;
    }

    public synchronized int createSession(CASClientCallback callBack) {
        if (callBack == null) {
            fail(ERR_PARAMETER);
            return -1;
        }
        int handle = nextSession++;
        sessions.put(handle, new Session(handle, callBack));
        return handle;
    }

    public boolean destroySession(int handle) {
        Session session;
        synchronized (this) {
            session = sessions.remove(handle);
        }
        if (session == null) {
            return fail(ERR_PARAMETER);
        }
        session.stopStream();
        return true;
    }

    /** Starts the live stream of the asked channel and stream type (0 main, 1 sub). */
    public boolean start(int handle, ST_STREAM_INFO info, int protocol) {
        return startStream(handle, info, -1, -1);
    }

    public boolean stop(int handle) {
        Session session = session(handle);
        if (session == null) {
            return fail(ERR_PARAMETER);
        }
        session.stopStream();
        return true;
    }

    /** Starts the playback of the recordings between the two times (yyyyMMdd'T'HHmmss'Z'). */
    public boolean playbackStart(int handle, ST_STREAM_INFO info, String startTime, String stopTime) {
        long from = CloudStream.parseTime(startTime);
        long to = CloudStream.parseTime(stopTime);
        if (from < 0 || to <= from) {
            return fail(ERR_PARAMETER);
        }
        return startStream(handle, info, from, to);
    }

    public boolean playbackPause(int handle) {
        return pausePlayback(handle, true);
    }

    public boolean playbackResume(int handle) {
        return pausePlayback(handle, false);
    }

    public boolean playbackStop(int handle) {
        return stop(handle);
    }

    public boolean ptzCtrl(String clientSession, ST_SERVER_INFO server, ST_DEV_INFO device, ST_PTZ_INFO ptz,
            boolean wait) {
        return ptz(clientSession, server, device, ptz);
    }

    public boolean ptzPresetCtrl(String clientSession, ST_SERVER_INFO server, ST_DEV_INFO device, ST_PTZ_INFO ptz,
            boolean wait) {
        return ptz(clientSession, server, device, ptz);
    }

    /** Returns 0 when a full page was given and more follow, 1 with the last page, -1 on failure. */
    public int serchRecordFileEx(ST_SERVER_INFO server, String clientSession, ST_DEV_INFO device,
            ST_SEARCH_RECORD_INFO search, int maxCount, List<ST_FINDFILE_V17> result, boolean wait) {
        if (device == null || search == null || result == null || maxCount <= 0) {
            fail(ERR_PARAMETER);
            return -1;
        }
        if (!access(server, clientSession, device)) {
            return -1;
        }
        long from = CloudStream.parseTime(search.szStartTime);
        long to = CloudStream.parseTime(search.szStopTime);
        if (from < 0 || to < 0) {
            fail(ERR_PARAMETER);
            return -1;
        }
        List<long[]> files = CloudStream.recordings(from, to);
        for (int i = 0; i < files.size() && i < maxCount; i++) {
            long[] file = files.get(i);
            ST_FINDFILE_V17 found = new ST_FINDFILE_V17();
            found.szDevSerial = search.szDevSerial;
            found.nChannelIndex = search.iChannelNo;
            found.nChannelType = 0;
            found.iFileType = 0;
            found.szStartTime = CloudStream.formatTime(file[0]);
            found.szStopTime = CloudStream.formatTime(file[1]);
            found.szFileName = search.szDevSerial + "_" + search.iChannelNo + "_" + found.szStartTime;
            // 512 kbit/s of recording
            found.iFileSize = (int) ((file[1] - file[0]) / 1000L * 64L * 1024L);
            result.add(found);
        }
        return files.size() > maxCount ? 0 : 1;
    }

    private boolean startStream(int handle, ST_STREAM_INFO info, long from, long to) {
        final Session session = session(handle);
        if (session == null || info == null) {
            return fail(ERR_PARAMETER);
        }
        if (empty(info.szServerIP)) {
            return fail(ERR_CONNECT);
        }
        if (!operationCode(info.szClientSession, info.szDevSerial).equals(info.szOperationCode)) {
            return fail(ERR_OPERATION_CODE);
        }
        session.startStream(new CloudStream(info.szDevSerial, info.iChannel, info.iStreamType == 1, from, to,
                new CloudStream.Sink() {
                    @Override
                    public void onData(int dataType, byte[] data, int size) {
                        session.callBack.onDataCallBack(session.handle, 0, dataType, data, size);
                    }
                }));
        return true;
    }

    private boolean pausePlayback(int handle, boolean pause) {
        Session session = session(handle);
        if (session == null || !session.setPaused(pause)) {
            return fail(ERR_PARAMETER);
        }
        return true;
    }

    private boolean ptz(String clientSession, ST_SERVER_INFO server, ST_DEV_INFO device, ST_PTZ_INFO ptz) {
        if (device == null || ptz == null || empty(ptz.szCommand)) {
            return fail(ERR_PARAMETER);
        }
        return access(server, clientSession, device);
    }

    /** Whether the server has an address and the device's operation code is this client session's. */
    private boolean access(ST_SERVER_INFO server, String clientSession, ST_DEV_INFO device) {
        if (server == null || empty(server.szServerIP)) {
            return fail(ERR_CONNECT);
        }
        if (!operationCode(clientSession, device.szDevSerial).equals(device.szOperationCode)) {
            return fail(ERR_OPERATION_CODE);
        }
        return true;
    }

    private synchronized Session session(int handle) {
        return sessions.get(handle);
    }

    private boolean fail(int error) {
        lastError.set(error);
        return false;
    }

    /** Whether the code is one that was given to the serial (in any client session). */
    private static boolean validCode(String operationCode, String serial) {
        return operationCode != null && operationCode.endsWith(code("", serial));
    }

    private static String operationCode(String clientSession, String serial) {
        return code("op", clientSession + "/" + serial) + code("", serial);
    }

    private static String code(String kind, String text) {
        return String.format("%08x", (kind + ":" + text).hashCode());
    }

    private static boolean empty(String text) {
        return text == null || text.length() == 0;
    }

    private static final class Session extends CloudStream.Holder {
        final int handle;
        final CASClientCallback callBack;

        Session(int handle, CASClientCallback callBack) {
            this.handle = handle;
            this.callBack = callBack;
        }
    }
}
