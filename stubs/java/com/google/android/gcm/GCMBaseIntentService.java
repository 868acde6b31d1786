package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/*
 * Stands in for Google's GCM client library (com.google.android.gcm): the base of the app's
 * GCMIntentService. Each intent that GCMBroadcastReceiver hands on is dispatched: a registration id
 * (kept, then onRegistered), an unregistration, an error, a deleted-messages note, or a pushed
 * message (onMessage).
 */
public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + (senderIds.length > 0 ? senderIds[0] : ""));
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected void onDeletedMessages(Context context, int total) {
    }

    protected abstract void onError(Context context, String errorId);

    /** Whether the library should retry; always, as in the real one. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    /**
     * Runs the intent in the app's service at once, on the caller's thread: a host such as Robolectric
     * records a started service without running it, so the service is made here, given the
     * application as its context, and handed the intent.
     */
    static void runIntentInService(Context context, Intent intent, String className) {
        try {
            GCMBaseIntentService service = (GCMBaseIntentService) Class.forName(className, true,
                    context.getClassLoader()).newInstance();
            service.attachBaseContext(context.getApplicationContext());
            service.onHandleIntent(intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no service " + className, e);
        }
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (GCMRegistrar.INTENT_REGISTRATION.equals(intent.getAction())) {
            String regId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            if (regId != null) {
                GCMRegistrar.setRegistrationId(context, regId);
                onRegistered(context, regId);
            } else if (intent.getStringExtra("unregistered") != null) {
                String old = GCMRegistrar.getRegistrationId(context);
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, old);
            } else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                onRecoverableError(context, error);
            } else {
                onError(context, error);
            }
        } else if (GCMRegistrar.INTENT_RECEIVE.equals(intent.getAction())) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                String total = intent.getStringExtra("total_deleted");
                onDeletedMessages(context, total == null ? 0 : Integer.parseInt(total));
            } else {
                onMessage(context, intent);
            }
        }
    }
}
