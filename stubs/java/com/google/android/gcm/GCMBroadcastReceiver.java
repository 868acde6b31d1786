package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Stands in for Google's GCM client library (com.google.android.gcm): the receiver that the manifest
 * declares for the push service's intents; it hands each to the app's PACKAGE.GCMIntentService at once
 * (GCMBaseIntentService.runIntentInService).
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        GCMBaseIntentService.runIntentInService(context, intent, context.getPackageName() + ".GCMIntentService");
    }
}
