/*
 * Runs one playback of recorded video into a play window. start() marks the window as playing and
 * hands off to PlayStartTask, whose background work calls startChannelPlayback for device type 0
 * or startDevicePlayback for type 1. Both paths search record files for a time range through
 * queryRecordFiles, check the surface, start the player and poll until its stream session opens,
 * leaving a code in errorCode on failure for the start task to pass to listeners. stop() sets
 * stopRequested once and hands off to PlayStopTask, which waits for prepared, set by the start
 * task when it ends, before tearing the stream down. Both tasks notify the shared listeners list
 * on the UI thread.
 */
package com.elvoro.Intcomex.playback;

import android.view.SurfaceHolder;
import android.view.View;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_FINDFILE_V17;
import com.hik.CASClient.ST_SEARCH_RECORD_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.elvoro.Intcomex.devicemanager.ConnectResult;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.model.CameraChannel;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.control.PlayAction;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Represents a single playback session that handles the lifecycle of
 *          one playback instance, including start/stop and playback-specific
 *          operations. Extends {@link PlaybackItem}.
 */

public final class PlaybackSession extends PlaybackItem {
    /**
     * Error code set when a playback operation fails.
     */
    int errorCode = -1;
    /**
     * Listeners for playback lifecycle and state-change events.
     */
    final LinkedList listeners = new LinkedList();
    /**
     * Flag to request stopping the playback session.
     */
    volatile boolean stopRequested = false;
    /**
     * Whether the start task has finished.
     */
    volatile boolean prepared = false;
    /**
     * Whether the record search is placed around {@link #endTime}.
     */
    boolean flag = false;
    /**
     * Time around which the record search is placed.
     */
    Calendar endTime;

    /**
     * Creates a new PlaybackSession.
     *
     * @param playWindow The RealPlay window to render into.
     * @param manager  The device connection/manager.
     * @param controller The channel to play.
     * @param isCenterWindow   Passed on to {@link PlaybackItem}.
     * @param hasTimeRange     Whether the search is placed around {@code timeRange}.
     * @param timeRange        The time to search around.
     */
    public PlaybackSession(PlayWindow playWindow, DeviceBase manager, Device controller, boolean isCenterWindow, boolean hasTimeRange, Calendar timeRange) {
        // The base class keeps the window, manager and controller; flag and endTime are read by
        // PlayStartTask for startChannelPlayback and forwarded by PlayStopTask when this session
        // waits to be started.
        super(playWindow, manager, controller, isCenterWindow);
        flag = hasTimeRange;
        endTime = timeRange;
    }

    /**
     * Starts a playback of a cloud device using the server info.
     *
     * @param device The cloud device descriptor.
     * @param candidate  Start time.
     * @param end   End time.
     * @param channel     Camera channel number.
     * @param streamIdx    Stream type of the channel.
     * @return {@code true} if playback started successfully.
     */
    private boolean startRecordPlayback(CloudDevice device, Calendar candidate, Calendar end, int channel, int streamIdx) {
        boolean result = true;
        // Type 3 is set before the attempt, so the session-open timeout in startDevicePlayback and
        // PlayStopTask both choose stopRtspPlayback for this device.
        device.authorized = false;
        device.type = 3;
        ServerInfo serverInfo = Sp7Manager.getInstance().getServerInfo2(false);
        // With no server info the player is never touched and the error is 17001.
        if (serverInfo == null) {
            result = false;
            errorCode = 17001;
        } else {
            PlaybackPlayer player = realPlay.getPlayback();
            SurfaceHolder surfaceHolder = realPlay.getContainer().getSurfaceView().getHolder();
            result = player.startRtspPlayback(candidate, end, device, channel, streamIdx, serverInfo);
            if (!result) {
                // The player's own error code replaces errorCode, so listeners see the player's
                // reason rather than a generic one.
                errorCode = realPlay.getPlayback().getErrorCode();
            }
        }

        return result;
    }

    /**
     * Queries available record files for a time range.
     * Sets {@code errorCode} on failure.
     *
     * @param beginCal    Beginning of the search range (modified in place).
     * @param endCal      End of the search range (modified in place).
     * @param useSpecific Whether to use a specific search time (playbackTime).
     * @param playbackTime Specific desired playback time.
     * @param manager   Device connection used for the search.
     * @param channelIdx Camera channel number.
     * @return {@code true} if search succeeded, {@code false} otherwise.
     */
    private boolean queryRecordFiles(Calendar beginCal, Calendar endCal, boolean useSpecific, Calendar playbackTime, DeviceBase manager, int channelIdx) {
        // The searcher belongs to the window's playback info, so its records, bounds and lastError
        // outlive this call and are shared with the window.
        FileSearcher searcher = realPlay.getPlaybackInfo().playbackHelper;
        if (enabled) {
            // Without a specific time, or with a null one, the range is copied from
            // SearchTimeRange into the two calendars passed in.
            if (!useSpecific || (playbackTime == null)) {
                SearchTimeRange.copyRange(beginCal, endCal);
            } else {
                // A specific time gives a two-minute window from 30 s before to 90 s after it; for
                // example 12:00:00 searches 11:59:30 to 12:01:30.
                beginCal.setTimeInMillis(playbackTime.getTimeInMillis() - 30000);
                endCal.setTimeInMillis(playbackTime.getTimeInMillis() + 90000);
            }
            switch (manager.deviceType) {
                case 0:
                    // Connected devices search by login id, so the caller must have logged in
                    // first; a failed search copies the searcher's lastError.
                    int loginId = ((DeviceConnection) manager).getLoginId();
                    if (!searcher.searchFiles(loginId, channelIdx, beginCal, endCal)) {
                        errorCode = searcher.lastError;
                        return false;
                    }
                    break;
                case 1:
                    final CloudDevice cloudDevice = (CloudDevice) manager;
                    final FileSearcher fileSearcher = searcher;
                    // Search state and bounds are reset before paging; searching is cleared here
                    // and checked at the top of every page, so it ends the loop as a failure if
                    // set while paging.
                    fileSearcher.searching = false;
                    fileSearcher.reset();
                    fileSearcher.searchStart = beginCal;
                    fileSearcher.searchEnd = endCal;
                    final String sessionId = Shipin7NetSDK.getSessionId();
                    final ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
                    stServerInfo.szServerIP = cloudDevice.serverIp;
                    stServerInfo.nServerPort = cloudDevice.serverPort;
                    final ST_DEV_INFO stDevInfo = new ST_DEV_INFO();
                    stDevInfo.szDevSerial = cloudDevice.getSerial();
                    final ST_SEARCH_RECORD_INFO stSearchInfo = new ST_SEARCH_RECORD_INFO();
                    stSearchInfo.iChannelNo = channelIdx;
                    stSearchInfo.szDevSerial = cloudDevice.getSerial();
                    stSearchInfo.iRecordType = 255;
                    stSearchInfo.szRes = "";
                    stSearchInfo.iSearchType = 1;
                    // Both bounds are turned into the client's time strings by formatSearchTime;
                    // only the start string is moved forward on later pages.
                    final String iso2StartTime = FileSearcher.formatSearchTime(beginCal);
                    final String iso2StopTime = FileSearcher.formatSearchTime(endCal);
                    stSearchInfo.szStartTime = iso2StartTime;
                    stSearchInfo.szStopTime = iso2StopTime;
                    final List<ST_FINDFILE_V17> allFindFiles = new ArrayList<ST_FINDFILE_V17>();

                    boolean found;
                    // Searches page by page, continuing from the stop time of the last file found
                    while (true) {
                        if (fileSearcher.searching) {
                            found = false;
                            break;
                        }

                        // The operation code is read again on every page; a null one fails with
                        // 17000 before any request is made.
                        if (cloudDevice.getOperationCode() == null) {
                            fileSearcher.lastError = 17000;
                            found = false;
                            break;
                        }
                        stDevInfo.szOperationCode = cloudDevice.getOperationCode();
                        stDevInfo.szKey = cloudDevice.getKey();
                        stDevInfo.enEncryptType = cloudDevice.encryptType;

                        final List<ST_FINDFILE_V17> perFindFiles = new ArrayList<ST_FINDFILE_V17>();
                        if (allFindFiles.size() != 0) {
                            final ST_FINDFILE_V17 lastRecord = allFindFiles.get(allFindFiles.size() - 1);
                            stSearchInfo.szStartTime = lastRecord.szStopTime;
                        }

                        // Result 1 ends the search: with files it adds them and widens the
                        // searcher's bounds from the first record's start, with none it fails with
                        // 17003. Result 0 adds any files and asks for another page; any other
                        // result fails.
                        final int hikSearchResult = CASClient.getInstance().serchRecordFileEx(stServerInfo, sessionId, stDevInfo, stSearchInfo, 100, perFindFiles, true);
                        if (1 == hikSearchResult) {
                            if (perFindFiles.size() > 0) {
                                allFindFiles.addAll(perFindFiles);
                                fileSearcher.addRecords(perFindFiles, beginCal, endCal);
                                fileSearcher.widenBounds(((TimeRange) fileSearcher.records.get(0)).getStart(),
                                        ((TimeRange) fileSearcher.records.get(allFindFiles.size() - 1)).getEnd());
                                found = true;
                            } else {
                                fileSearcher.lastError = 17003;
                                found = false;
                            }
                            break;
                        } else if (hikSearchResult == 0) {
                            if (perFindFiles.size() > 0) {
                                allFindFiles.addAll(perFindFiles);
                                fileSearcher.addRecords(perFindFiles, beginCal, endCal);
                            }
                        } else {
                            // The device's operation code is cleared on a client failure before
                            // the error is recorded.
                            cloudDevice.operationCode = null;
                            final int err = CASClient.getInstance().getLastError();
                            // The client's last error is offset by 380000, so an error of 12 is
                            // reported as 380012.
                            fileSearcher.lastError = 380000 + err;
                            found = false;
                            break;
                        }
                    }
                    // Only a failed paging loop copies the searcher's lastError into errorCode; a
                    // success falls through to return true.
                    if (!found) {
                        errorCode = fileSearcher.lastError;
                        return false;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // When the session is not enabled no search runs: the range runs from the window's
            // current time to the searcher's latest time, or to SearchTimeRange's end when that is
            // null.
            beginCal.setTimeInMillis(realPlay.getTimeMillis());
            if (searcher.latestTime != null) {
                endCal.setTimeInMillis(searcher.latestTime.getTimeInMillis());
            } else {
                endCal.setTimeInMillis(SearchTimeRange.getEnd().getTimeInMillis());
            }
        }

        return true;
    }

    /**
     * ensures the surface is ready for playback and update the errorCode if not.
     * @return {@code true} if the surface is ready.
     */
    private boolean isSurfaceReady() {
        boolean result = true;
        // Called after the record search and before the player starts in both start paths; a
        // surface that is not ready fails with 8002.
        if (!PlayAction.isSurfaceReady(realPlay.getContainer().getSurfaceView().getHolder().getSurface())) {
            this.errorCode = 8002;
            result = false;
        }

        return result;
    }

    @Override // PlaybackItem
    public final void start() {
        // State and the hidden refresh image are set on the calling thread before the task runs;
        // PlayStartTask later hides the progress bar and sets prepared whether or not the start
        // succeeded.
        this.realPlay.setState(PlayState.PLAYING);
        this.realPlay.getContainer().getRefreshImageView().setVisibility(View.GONE);
        // The byte argument only selects the package-private constructor, which ignores it.
        PlayStartTask playStart = new PlayStartTask(this, (byte) 0);
        playStart.execute(new Void[] { null, null, null });
    }

    /**
     * Starts playback for a cloud/device channel.
     *
     * @param channel The CloudDevice instance representing the cloud device.
     * @param controller The CameraChannel instance representing the channel to play.
     * @return {@code true} if playback started successfully.
     */
    final boolean startDevicePlayback(CloudDevice channel, CameraChannel controller) {
        boolean result;
        // A stop asked for before the task runs returns false with errorCode left unchanged.
        if (this.stopRequested) {
            result = false;
        } else {
            // The loop body runs once: every exit sets result and breaks, or returns, so the loop
            // acts as a single pass with early exits.
            do {
                // No network fails at once with 8120, before any device check.
                if (!NetworkUtils.isNetworkConnected()) {
                    this.errorCode = 8120;
                    result = false;
                    break;
                }
                // For subIndex 1 the model must equal the MD5 of the MD5 of the version; an empty
                // or mismatched model fails with 17004, which PlaybackCallback answers with the
                // capture dialog.
                if (channel.subIndex == 1) {
                    String device_model = channel.getModel();
                    if (device_model == null || "".equals(device_model)) {
                        this.errorCode = 17004;
                        result = false;
                        break;
                    }
                    String model_version = MD5Util.getMD5String(channel.version);
                    model_version = MD5Util.getMD5String(model_version);
                    if (!device_model.equals(model_version)) {
                        this.errorCode = 17004;
                        result = false;
                        break;
                    }
                }
                CloudDevice playDevice;
                int playChannelNo = controller.getChannelNo();
                // A ready device plays through its serverDevice, using its port as the channel
                // number; otherwise the device itself plays the controller's channel number.
                if (channel.isReady()) {
                    playDevice = channel.serverDevice;
                    playChannelNo = channel.port;
                } else {
                    playDevice = channel;
                }
                if (playDevice.getOperationCode() == null) {
                    this.errorCode = 17000;
                    result = false;
                    break;
                }
                Calendar startTime = Calendar.getInstance();
                Calendar endTime = Calendar.getInstance();
                // The cloud path always passes no specific time, so an enabled session uses the
                // range copied from SearchTimeRange.
                if (!queryRecordFiles(startTime, endTime, false, null, playDevice, playChannelNo)) {
                    result = false;
                    break;
                }
                int deviceType;
                // An online device gets type 1, an offline one with streamIndex 1 gets type 4, and
                // any other gets type 3; types 1 and 4 try the CAS stream first, type 3 goes
                // straight to RTSP.
                if (NetworkUtils.isDeviceOnline(playDevice)) {
                    deviceType = 1;
                } else if (playDevice.streamIndex == 1) {
                    deviceType = 4;
                } else {
                    deviceType = 3;
                }
                if (!isSurfaceReady()) {
                    result = false;
                    break;
                }
                boolean isPlaying = false;
                switch (deviceType) {
                    case 1:
                    case 4:
                        int streamIndex = controller.getStreamType();
                        List timeSegments = controller.playbackHelper.records;
                        String modelName = playDevice.getModel();
                        // The type is stored on the device before the CAS attempt so stop code
                        // picks stopCasPlayback; the RTSP fallback overwrites it with 3.
                        playDevice.type = deviceType;
                        PlaybackPlayer player = realPlay.getPlayback();
                        SurfaceHolder holder = realPlay.getContainer().getSurfaceView().getHolder();
                        isPlaying = player.startCasPlayback(playDevice, startTime, endTime, playChannelNo);
                        if (!isPlaying) {
                            // When the CAS start fails the RTSP start is tried, and its result
                            // decides success.
                            isPlaying = startRecordPlayback(playDevice, startTime, endTime, playChannelNo, streamIndex);
                            break;
                        }
                        isPlaying = true;
                        break;
                    case 3:
                        streamIndex = controller.getStreamType();
                        timeSegments = controller.playbackHelper.records;
                        modelName = playDevice.getModel();
                        isPlaying = startRecordPlayback(playDevice, startTime, endTime, playChannelNo, streamIndex);
                        break;
                    default:
                        break;
                }
                if (!isPlaying) {
                    result = false;
                    break;
                }
                // Waits up to 30 seconds for the stream to become ready
                for (int i = 0; i < 150 && !this.realPlay.getPlayback().isSessionOpen(); i++) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // On the last wait the stream is stopped according to the type stored on the
                    // device and the method returns false with 8000, so the channel is not marked
                    // in use.
                    if (149 == i) {
                        this.errorCode = 8000;
                        switch (playDevice.type) {
                            case 1:
                            case 4:
                                this.realPlay.getPlayback().stopCasPlayback();
                                break;
                            case 3:
                                this.realPlay.getPlayback().stopRtspPlayback();
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                }
                // The controller is marked in use only after the session has opened within the
                // wait.
                controller.setInUse(isPlaying);
                result = isPlaying;
                break;
            } while (true);
        }

        return result;
    }

    /**
     * Starts playback for a connected device channel.
     *
     * @param connection  The connection to use.
     * @param channel The DeviceChannel to play.
     * @param isRecord Whether the search is placed around {@code startTime}.
     * @param startTime Time to search around.
     * @return {@code true} on success.
     */
    final boolean startChannelPlayback(DeviceConnection connection, com.elvoro.Intcomex.devicemanager.CameraChannel channel, boolean isRecord, Calendar startTime) {
        boolean isStarted;
        // A failed login copies the connection's last error and returns without releasing a login.
        if (ConnectResult.FAIL == connection.login(true)) {
            errorCode = connection.getLastError();
            isStarted = false;
        } else {
            int loginId = connection.getLoginId();
            // A stop asked for after login releases the login again and returns false without an
            // error code.
            if (this.stopRequested) {
                connection.releaseLogin();
                isStarted = false;
            } else {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // Passing isRecord and startTime lets an enabled session search the two-minute
                // window around startTime instead of the default range.
                boolean queried = queryRecordFiles(start, end, isRecord, startTime, connection, channel.channelNo);
                if (!queried) {
                    connection.releaseLogin();
                    isStarted = false;
                } else if (!isSurfaceReady()) {
                    connection.releaseLogin();
                    isStarted = false;
                } else {
                    // From here on every failure path calls releaseLogin before returning,
                    // including the session-open timeout below.
                    PlaybackPlayer player = realPlay.getPlayback();
                    int channelNo = channel.channelNo;
                    SurfaceHolder surfaceHolder = realPlay.getContainer().getSurfaceView().getHolder();
                    isStarted = player.startHikPlayback(loginId, channelNo, start, end);
                    if (isStarted) {
                        // Waits up to 30 seconds for the stream to become ready
                        for (int i = 0; i < 150 && !realPlay.getPlayback().isSessionOpen(); ++i) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // On the last wait the stream is stopped, the error is set to 8000 and
                            // the login released before returning false.
                            if (149 == i) {
                                realPlay.getPlayback().stopHikPlayback();
                                errorCode = 8000;
                                connection.releaseLogin();
                                return false;
                            }
                        }
                        // PlayStopTask clears this in-use mark again on stop through the
                        // DeviceManager match for the channel.
                        channel.setInUse(isStarted);
                    } else {
                        // A failed player start takes its error from the net SDK's last error, not
                        // from the player.
                        errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                        connection.releaseLogin();
                    }
                }
            }
        }

        return isStarted;
    }

    @Override // PlaybackItem
    public final void stop() {
        // The guard makes repeated stop() calls start at most one PlayStopTask; stopRequested is
        // volatile so the background start task sees it.
        if (!this.stopRequested) {
            this.stopRequested = true;
            // The window shows REQUEST_STOPING until PlayStopTask resets it to IDLE on completion.
            this.realPlay.setState(PlayState.REQUEST_STOPING);
            PlayStopTask playStop = new PlayStopTask(this, (byte) 0);
            playStop.execute(new Void[] { null, null, null });
        }
    }

    @Override // PlaybackItem
    public final PlayWindow getRealPlay() {
        return this.realPlay;
    }
}
