/*
 * Retry step run from the wrong-code alert. It keeps the activity, callback, cloud device and
 * window of the failed attempt and, when triggered, builds and shows a new verification dialog
 * with them.
 */
package com.elvoro.Intcomex.realplay;

import android.app.Activity;
import android.app.Dialog;

import com.elvoro.Intcomex.devicemanager.model.CloudDevice;

/**
 * 云平台验证，验证码错误，重试
 */
final class VerifyRetryAction implements ActionCallback {
    final VerifyConfirmListener parent;
    private final Activity activity;
    private final PlayWindowListener callback;
    private final CloudDevice device;
    private final PlayWindow window;

    VerifyRetryAction(VerifyConfirmListener parentListener, Activity activity, PlayWindowListener callback, CloudDevice device, PlayWindow window) {
        this.parent = parentListener;
        this.activity = activity;
        this.callback = callback;
        this.device = device;
        this.window = window;
    }

    /**
     * Reopens verification with the same device, window and callback, so a correct retry still
     * reaches callback.onPlayWindow(window).
     */
    @Override
    public void onAction() {
        // A new dialog and listener are built on each retry, so repeated wrong codes chain retries
        // with no limit.
        Dialog dialog = VerifyDialogFactory.createVerifyDialog(
                activity,
                callback,
                device,
                window
        );
        dialog.show();
    }
}
