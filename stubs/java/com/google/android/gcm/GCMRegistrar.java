package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.UUID;

/*
 * Stands in for Google's GCM client library (com.google.android.gcm), with the members the app calls.
 * The push service itself is simulated: register() gets its answer at once, a registration id that
 * is kept here and handed, as the service would, in a REGISTRATION intent to GCMBroadcastReceiver
 * (sent with the permission PACKAGE.permission.C2D_MESSAGE, which only the app holds), which passes it
 * to the app's GCMIntentService (onRegistered). A pushed message is an intent
 * com.google.android.c2dm.intent.RECEIVE with the extras "message" and "ext" sent the same way
 * (reaching GCMIntentService.onMessage).
 */
public final class GCMRegistrar {
    static final String INTENT_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String PERMISSION_SEND = "com.google.android.c2dm.permission.SEND";
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /**
     * The real check looks for the Google services framework; this host has the stand-in push
     * service instead, so there is nothing to miss.
     */
    public static void checkDevice(Context context) {
    }

    /**
     * As the real check: the app declares the permission PACKAGE.permission.C2D_MESSAGE and has a
     * receiver guarded by com.google.android.c2dm.permission.SEND; otherwise IllegalStateException.
     */
    public static void checkManifest(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String permission = packageName + ".permission.C2D_MESSAGE";
        try {
            pm.getPermissionInfo(permission, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not define permission " + permission);
        }
        PackageInfo info;
        try {
            info = pm.getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Could not get receivers for package " + packageName);
        }
        if (info.receivers != null) {
            for (ActivityInfo receiver : info.receivers) {
                if (PERMISSION_SEND.equals(receiver.permission)) {
                    return;
                }
            }
        }
        throw new IllegalStateException("No receiver allowed to receive " + PERMISSION_SEND);
    }

    public static void register(Context context, String... senderIds) {
        String regId = getRegistrationId(context);
        if (regId.length() == 0) {
            regId = "standin-" + UUID.randomUUID();
        }
        setRegistrationId(context, regId);
        System.out.println("[gcm stand-in] " + context.getPackageName() + " registered for senders "
                + Arrays.toString(senderIds) + ": " + regId);
        Intent intent = new Intent(INTENT_REGISTRATION);
        intent.setClassName(context, GCMBroadcastReceiver.class.getName());
        intent.addCategory(context.getPackageName());
        intent.putExtra("registration_id", regId);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.C2D_MESSAGE");
    }

    /** The registration id, or "" before any. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        preferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
