/*
 * Receives the screen on and off broadcasts that GlobalApplication registers. When the screen
 * turns on while offline and the app's activity is on top, it shows a centered no-network toast;
 * it then passes every received intent to each registered IntentListener.
 */
package com.elvoro.Intcomex.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.cloudmessage.CloudUtils;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.util.NetworkUtils;

final class ScreenStateReceiver extends BroadcastReceiver {
    /**
     * Gives access to the listener list it shares with addListener and removeListener.
     */
    final GlobalApplication application;

    ScreenStateReceiver(GlobalApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The conditions are checked left to right and stop at the first false one, so the
        // top-activity lookup runs only when offline and the screen has just turned on.
        if (!NetworkUtils.isNetworkConnected() && Intent.ACTION_SCREEN_ON.equals(intent.getAction())
                && CloudUtils.isTopActivity(GlobalApplication.getInstance().getPackageName(), GlobalApplication.getInstance())) {
            ToastUtil.makeCenteredToast(context, R.string.kErrorNetworkNotReachable, Toast.LENGTH_SHORT).show();
        }

        // Listeners run while the list lock is held, so other threads calling addListener or
        // removeListener wait until dispatch ends. A listener that adds or removes listeners
        // inside onIntent changes the list during this loop, which makes the ArrayList iterator
        // throw ConcurrentModificationException.
        synchronized (application.listeners) {
            // Screen off intents reach listeners too; only the toast depends on the action.
            for (IntentListener listener : application.listeners) {
                listener.onIntent(intent);
            }
        }
    }
}
