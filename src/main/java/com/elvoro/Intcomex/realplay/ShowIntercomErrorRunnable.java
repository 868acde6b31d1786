/*
 * Shows a centered toast with the intercom error text, using the base context of the activity
 * reached through the listener that posted it.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;

final class ShowIntercomErrorRunnable implements Runnable {

    final RealPlayEventListener listener;

    ShowIntercomErrorRunnable(RealPlayEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ToastUtil.makeCenteredToast(
                this.listener.activity.getBaseContext(), R.string.kErrorIntercomException, 0).show();
    }
}
