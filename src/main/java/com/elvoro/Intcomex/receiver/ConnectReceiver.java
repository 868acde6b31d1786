/*
 * Reacts to connectivity-change broadcasts while a network is connected. It refreshes
 * GlobalApplication.sdkReady from the current network type. When Sp7Manager's state is 1, it also
 * starts a NatDetectThread so the NAT type is detected again away from the broadcast thread.
 */
package com.elvoro.Intcomex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.NetworkUtils;
import com.elvoro.Intcomex.util.TextUtils2;

public class ConnectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive( Context context, Intent intent ) {
		// Broadcasts with any other action, and any broadcast that arrives while disconnected, are
		// ignored before state is touched.
		if ( !NetworkUtils.isNetworkConnected() || intent == null || !intent.getAction().equals( "android.net.conn.CONNECTIVITY_CHANGE" ) ) {
			return;
		}
		GlobalApplication.sdkReady = TextUtils2.getNetworkType();
		LogUtil.noOpB();
		if ( Sp7Manager.getInstance().state != 1 ) {
			return;
		}
		( new NatDetectThread( this ) ).start();
	}
}
