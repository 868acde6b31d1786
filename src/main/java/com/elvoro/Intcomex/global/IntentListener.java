/*
 * Callback that ScreenStateReceiver calls with each screen on or off broadcast.
 */
package com.elvoro.Intcomex.global;

import android.content.Intent;

public interface IntentListener {
    public void onIntent(Intent intent);
}
