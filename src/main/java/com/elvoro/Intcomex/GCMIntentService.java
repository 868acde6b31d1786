/*
 * Receives Google Cloud Messaging callbacks as a GCMBaseIntentService and turns the ones the app
 * cares about into local broadcasts. A pushed message has its message and ext extras copied into
 * an intent with the CloudMessageReceiver action. A registration error is sent out under an
 * ERROR_INFO action. The other callbacks only build a log string and then either do nothing more
 * or defer to the base class. No state is kept between calls, so each callback stands alone.
 */
package com.elvoro.Intcomex;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.elvoro.Intcomex.cloudmessage.CloudMessageKeys;
import com.elvoro.Intcomex.util.LogUtil;

public class GCMIntentService extends GCMBaseIntentService {

    public static String messageKey = "message";
    public static String extKey = "ext";

    @Override
    public void onCreate() {
        LogUtil.noOp();
        super.onCreate();

    }


    /**
     * Passes the sender ID to the base service constructor.
     */
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        String sLog = "onDeletedMessages: " + total;
        LogUtil.noOp();
        super.onDeletedMessages(context, total);
    }

    @Override
    protected void onError(Context context, String msg) {
        String sLog = "onError: " + msg;
        LogUtil.noOp();
        // GCM calls onError when registration or unregistration fails; the text goes out under the
        // extra key get_registerid_error for any receiver listening on this action.
        Intent errorIntent = new Intent("com.elvoro.Intcomex.cloudmessage.ERROR_INFO");
        errorIntent.putExtra("get_registerid_error", msg);
        context.sendBroadcast(errorIntent);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {

        String sLog = " onMessage: " + intent + " message: " + intent.getStringExtra(CloudMessageKeys.messageKey)
                + " ext: " + intent.getStringExtra(CloudMessageKeys.extKey) + " from: "
                + intent.getStringExtra(CloudMessageKeys.fromKey) + " COLLAPSE_KEY: "
                + intent.getStringExtra(CloudMessageKeys.collapseKey);
        LogUtil.noOp();
        String message =  intent.getStringExtra(CloudMessageKeys.messageKey);
        String ext = intent.getStringExtra(CloudMessageKeys.extKey);

        // Only message and ext are forwarded; the ID and API key extras are sent as empty strings,
        // so a receiver reading them gets "" rather than null.
        Intent receiverIntent = new Intent("com.elvoro.Intcomex.cloudmessage.CloudMessageReceiver");
        receiverIntent.putExtra("NOTIFICATION_ID", "");
        receiverIntent.putExtra("NOTIFICATION_API_KEY", "");
        receiverIntent.putExtra("NOTIFICATION_MESSAGE", message);
        receiverIntent.putExtra("NOTIFICATION_EXT", ext);
        context.sendBroadcast(receiverIntent);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        String sLog = "onRecoverableError: " + errorId;
        LogUtil.noOp();
        // The base class's boolean result is returned unchanged; in GCM it decides whether the
        // failed operation is retried.
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onRegistered(Context context, String regId) {
        // The registration ID is neither stored nor forwarded here, only placed in a local string.
        String sLog = "onRegistered: " + regId;
        LogUtil.noOp();
    }

    @Override
    protected void onUnregistered(Context context, String regId) {
        String sLog = "onUnregistered: " + regId;
        LogUtil.noOp();
    }




}
