/*
 * Base for a video player bound to a SurfaceHolder: it registers itself as the holder's callback
 * and attaches or detaches the decoder port's video window as the surface appears and goes away.
 * Handles and ports start at -1, and a port of -1 means nothing is decoding, which gates the
 * stream, snapshot and isPlaying calls. Recording goes through a RecordSession and snapshots
 * through SnapshotHelper, both using the play port. The release helpers close a CAS or RTSP
 * session and turn the client's last error into an offset error code.
 */
package com.elvoro.Intcomex.baseplay;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClient;
import com.hik.RtspClient.RtspClient;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.record.RecordSession;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.SnapshotHelper;

import java.util.ArrayList;

import org.MediaPlayer.PlayM4.Player;

public abstract class BasePlayer implements SurfaceHolder.Callback {
    /**
     * Created once per player and returned by getStats, so callers share the same instance.
     */
    public final RecordSession frameStats;
    public CloudDevice      device;
    public ServerInfo       serverInfo;
    public boolean          enabled;
    public boolean          sessionOpen;
    public int              errorCode;
    public boolean          stopped;
    public int              lastError;
    public int              channelIndex;
    public int              streamHandle;
    public int              displayState;
    public SurfaceHolder    surfaceHolder;
    public int              playPort;
    public byte             frameBuffer[];
    public int              bufferSize;
    protected int           startResult;
    protected int           casSessionId;
    protected int           rtspHandle;
    /**
     * Receives PlayEventListener objects from addListener; null ones are dropped.
     */
    protected ArrayList     listeners;

    public BasePlayer(SurfaceHolder holder) {
        startResult = -1;
        playPort = -1;
        frameStats = new RecordSession();
        enabled = true;
        sessionOpen = false;
        errorCode = -1;
        stopped = false;
        lastError = -1;
        streamHandle = -1;
        casSessionId = -1;
        rtspHandle = -1;
        displayState = -1;
        listeners = new ArrayList();
        surfaceHolder = holder;
        // Registering in the constructor means the holder must be non-null, and the surface
        // callbacks below fire for this player.
        surfaceHolder.addCallback(this);
    }

    public final RecordSession getStats() {
        return frameStats;
    }

    public final void addListener(PlayEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public final void setEnabled(boolean flag) {
        enabled = flag;
    }

    public final boolean playStream(String filePath, int port, String key) {
        if (playPort >= 0) {
            // Any negative port is refused; otherwise the port, frame buffer and its size are
            // handed to the session along with the caller's path, port and key.
            return frameStats.start(filePath, port, playPort, frameBuffer, bufferSize, key);
        } else {
            return false;
        }
    }

    public final boolean playFile(String localPath, String remotePath) {
        if (-1 == playPort) {
            return false;
        }
        return SnapshotHelper.saveSnapshotWithThumbnail(playPort, localPath, remotePath);
    }

    public final void stopDecoding() {
        frameStats.stop();
    }

    public final boolean isPlaying() {
        // Both a valid port and an open session are needed, so a port assigned before the session
        // opens still reads as not playing.
        return playPort >= 0 && sessionOpen;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isSessionOpen() {
        return sessionOpen;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final int getLastError2() {
        return lastError;
    }

    protected final int releaseCasSession() {
        // device must be set before either release helper runs, since its operationCode is cleared
        // first.
        device.operationCode = null;
        CASClient.getInstance().destroySession(casSessionId);
        casSessionId = -1;
        // The error is read after destroySession returns and offset by 380000, so a client last
        // error of 7 yields 380007; releaseRtspSession does the same with 340000.
        errorCode = 380000 + CASClient.getInstance().getLastError();
        return errorCode;
    }

    protected final int releaseRtspSession() {
        device.operationCode = null;
        RtspClient.getInstance().releaseRtspClientEngineer(rtspHandle);
        rtspHandle = -1;
        errorCode = 340000 + RtspClient.getInstance().getLastError();
        return errorCode;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Surface surface = holder.getSurface();
        String message = "BasePlay surfaceCreated mPlayPort: " + playPort;
        LogUtil.noOpB();
        // The window is attached only once a decoder port exists and the new surface is valid.
        if (-1 != playPort && surface.isValid()) {
            if (!Player.getInstance().setVideoWindow(playPort, 0, holder)) {
                LogUtil.noOpC();
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        String message = "BasePlay surfaceDestroyed mPlayPort: " + playPort;
        LogUtil.noOpB();
        if (-1 != playPort && holder.getSurface().isValid()) {
            long startTime = System.currentTimeMillis();
            // Passing null detaches the window while the surface is still valid, before it is torn
            // down.
            if (!Player.getInstance().setVideoWindow(playPort, 0, null)) {
                LogUtil.noOpC();
            }
            message = "BasePlay setVideoWindow: " + (System.currentTimeMillis() - startTime);
            LogUtil.noOpB();
        }

    }
}
