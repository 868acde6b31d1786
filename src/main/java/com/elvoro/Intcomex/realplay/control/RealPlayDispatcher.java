/*
 * Coordinates play requests per window. Each PlayWindow keeps a queue of PlayActions, and the
 * first entry is the one acting on the stream. play appends a new LiveAction, trims the queue to
 * its first and newest entries, and starts or stops the first entry depending on the window's
 * PlayState. stop trims the queue to its first entry and stops that entry. The progress bar,
 * surface view and status text are updated along the way.
 */
package com.elvoro.Intcomex.realplay.control;

import android.graphics.PixelFormat;
import android.view.SurfaceView;
import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.realplay.PlayState;
import com.elvoro.Intcomex.realplay.PlayWindow;
import com.elvoro.Intcomex.realplay.WindowCallback;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.util.MiscUtils;

import java.util.Vector;

public final class RealPlayDispatcher {
    public PlayActionListener listener;
    public WindowCallback player;

    public final void stop(PlayWindow window) {
        // Windows that are already stopping, idle or failed are left alone.
        if (window.getState() == PlayState.REQUEST_STOPING || window.getState() == PlayState.IDLE || window.getState() == PlayState.PLAY_FAIL) {
            return;
        }
        window.setPaused(false);
        window.getContainer().getProgressBar().setVisibility(View.VISIBLE);
        // A window whose isStopped is true is handed to player.onWindow instead of having an
        // action stopped.
        if (window.isStopped()) {
            player.onWindow(window);
            return;
        }
        // Every action after the first is dropped, so pending requests are discarded along with
        // the stop.
        Vector<PlayAction> actions = window.getPlayItems();
        if (actions.size() > 1) {
            Vector<PlayAction> removed = new Vector<>();
            for (int i = 1; i < actions.size(); i++) {
                removed.add(actions.get(i));
            }
            actions.removeAll(removed);
        }

        PlayAction action = actions.get(WINDOW_DEFAULT_INDEX);
        MiscUtils.showWindowInfoWithStatus(window, action.getParams(), action.getDevice(), R.string.kStopping);
        action.stop();
    }

    /**
     * Position in a window's queue of the action currently acting on the stream.
     */
    private static final int WINDOW_DEFAULT_INDEX = 0;

    /**
     * Queues a play request for the window and starts or stops the pending actions
     * depending on the window's play state.
     */
    public final void play(PlayWindow window, DeviceBase params, Device device) {
        window.getContainer().getProgressBar().setVisibility(View.VISIBLE);

        // Only an idle or failed window moves to REQUEST_PLAYING here; any other window keeps its
        // state, and the switch below decides what happens.
        if (window.getState() == PlayState.IDLE || window.getState() == PlayState.PLAY_FAIL) {
            window.setState(PlayState.REQUEST_PLAYING);
            MiscUtils.showWindowInfoWithStatus(window, params, device, R.string.kStartingLiveView);
        }
        window.setPaused(false);
        //釋放掉白屏眼睛
        window.getContainer().getRefreshImageView().setVisibility(View.INVISIBLE);
        window.getContainer().getProgressBar().setVisibility(View.VISIBLE);
        SurfaceView surfaceView = window.getContainer().getSurfaceView();
        surfaceView.setVisibility(View.VISIBLE);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        Vector<PlayAction> actions = window.getPlayItems();
        LiveAction action = new LiveAction(window, params, device);

        // The dispatcher's listener, when set, is attached to each new action.
        if (listener != null) {
            action.listeners.add(listener);
        }

        actions.add(action);
        PlayState state = window.getState();
        switch (state) {
            case REQUEST_PLAYING:
                // Example: the queue [A, B, C, D] removes B and C, leaving A and the new D.
                if (actions.size() > 2) {

                    Vector<PlayAction> removed = new Vector<PlayAction>();

                    for (int i = WINDOW_DEFAULT_INDEX + 1; i < actions.size() - 1; i++) {
                        removed.add(actions.get(i));
                    }
                    actions.removeAll(removed);
                }
                // With two entries the first is stopped and the newest waits behind it; a lone
                // entry is started at once.
                if (actions.size() == 2) {
                    actions.get(WINDOW_DEFAULT_INDEX).stop();
                } else if (actions.size() == 1) {
                    actions.get(WINDOW_DEFAULT_INDEX).start();
                }
                break;
            case REQUEST_STOPING:
            case PLAYING:
                if (actions.size() > 2) {

                    Vector<PlayAction> removed = new Vector<PlayAction>();

                    for (int i = WINDOW_DEFAULT_INDEX + 1; i < actions.size() - 1; i++) {
                        removed.add(actions.get(i));
                    }

                    actions.removeAll(removed);
                }
                // While a stop is already in progress, the trimmed queue is left waiting; only a
                // PLAYING window has its first action stopped.
                if (PlayState.PLAYING == state){
                    actions.get(WINDOW_DEFAULT_INDEX).stop();
                }
                break;
            case PLAY_FAIL:
            case IDLE:
                //停止SurfaceView显示
                actions.clear();
                //釋放掉白屏眼睛
                window.getContainer().getRefreshImageView().setVisibility(View.INVISIBLE);
                //释放掉圆圈
                window.getContainer().getProgressBar().setVisibility(View.INVISIBLE);
                // The queue emptied above includes the action just added, so nothing starts for
                // this request.
                SurfaceView sv = window.getContainer().getSurfaceView();
                sv.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
