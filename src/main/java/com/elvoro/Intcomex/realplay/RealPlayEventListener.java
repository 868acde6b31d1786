/*
 * Reacts to two SDK error codes for the selected window. For 32769, if voice talk is running and
 * the selected window is stopped, it asks voice talk to close and posts an intercom error toast to
 * the main handler. For 32789, it makes a playing selected window's player notify its listeners of
 * an error. Any other code is ignored.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.sdkerror.ErrorCodeListener;

final class RealPlayEventListener implements ErrorCodeListener {

    final RealPlayActivity activity;

    RealPlayEventListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorCode(int code) {
        if (code == 32769) {
            PlayWindow selectedWindow = this.activity.liveViewManager.getSelectedWindow();
            if (this.activity.voiceTalkController.session.running && selectedWindow != null
                    && selectedWindow.isStopped()) {
                this.activity.voiceTalkController.requestClose(selectedWindow);
                this.activity.mainHandler.post(new ShowIntercomErrorRunnable(this));
            }
        } else if (code == 32789) {
            PlayWindow selectedWindow = this.activity.liveViewManager.getSelectedWindow();
            if (selectedWindow != null && selectedWindow.getPlayer().isPlaying()) {
                selectedWindow.getPlayer().notifyListenersOfError();
            }
        }
    }
}
