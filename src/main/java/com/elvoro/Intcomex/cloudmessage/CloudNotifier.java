/*
 * Posts one status bar notification per cloud message; tapping it opens the loading screen with
 * the message's fields attached as intent extras. The constructor caches the system notification
 * service, and showNotification builds a Notification, fills the launch Intent, wraps it in a
 * PendingIntent and posts it. One clock-seeded random generator is shared by all instances and
 * supplies both request codes and notification ids.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.login.LoadingActivity;
import com.elvoro.Intcomex.sysconfig.UpdateChecker;

import java.util.Random;

/**
 * 
 * 云消息通知控制器.
 * 
 */
public final class CloudNotifier {
	/**
	 * 上下文.
	 */
	private Context context;
	/**
	 * 通知管理器.
	 */
	private NotificationManager notificationManager; 
	/**
	 * 随机数生成器.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	/**
	 * 构造函数.
	 * 
	 * @param context 上下文.
	 */
	public CloudNotifier(final Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 
	 * GCM消息通知，将消息推送显示在Android系统的顶部通知区域.
	 * @param cloudMessage GCM消息实体.
	 * 
	 */
	public final void showNotification(final CloudMessage cloudMessage) {
		
		// 构造Notification对象
		Notification notification = new Notification();

		// 上标图标
		notification.icon = R.drawable.ic_launcher;
		// The flags are OR-ed so that sound, lights and auto-cancel combine instead of replacing
		// each other; auto-cancel removes the notification once it is tapped.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		notification.tickerText = cloudMessage.source;

		// 构造Intent
		Intent intent = new Intent(this.context, LoadingActivity.class);
		// Fields are stored under keys that differ from their names: messageId as
		// notification_device_serial, title as notification_device_name, status as
		// notification_channel_name and extra as notification_version, so the receiver must read
		// these exact keys.
		intent.putExtra("IS_FROM_CLOUDMESSAGE", true);
		intent.putExtra("notification_device_serial", cloudMessage.messageId);
		intent.putExtra("notification_device_name", cloudMessage.title);
		intent.putExtra("notification_channel_number", cloudMessage.channel);
		intent.putExtra("notification_channel_name", cloudMessage.status);
		intent.putExtra("notification_message_type", cloudMessage.source);
		intent.putExtra("notification_message_type_index", cloudMessage.kind);
		intent.putExtra("notification_message_time", cloudMessage.getTime().getTimeInMillis());
		intent.putExtra("notification_version", cloudMessage.extra);

		// A random request code gives each notification its own PendingIntent; with
		// FLAG_UPDATE_CURRENT, a shared code would let a later message overwrite the extras of an
		// earlier one.
		PendingIntent pendingIntent = PendingIntent.getActivity(this.context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// set Notification infos
        String appName = UpdateChecker.getAppName(GlobalApplication.getInstance());
		notification.setLatestEventInfo(this.context, appName,
		        cloudMessage.source,
		        pendingIntent);

		// take the notify
		this.notificationManager.notify(random.nextInt(), notification);
	}

}
