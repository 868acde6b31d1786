/*
 * Adapts the global intent listener interface to the activity: each intent reaches
 * handleScreenIntent together with the activity held since construction.
 */
package com.elvoro.Intcomex.realplay;

import android.content.Intent;

import com.elvoro.Intcomex.global.IntentListener;

final class RealPlayIntentReceiver implements IntentListener {

    final RealPlayActivity activity;

    RealPlayIntentReceiver(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIntent(Intent intent) {
        // Passes every received intent unchanged to handleScreenIntent.
        RealPlayActivity.handleScreenIntent(this.activity, intent);
    }
}
