/*
 * Entry activity that decides at launch whether to ask for a password, run the startup sequence or
 * route a notification tap. onCreate reads the saved password and the landscape-lock flag, which
 * acts as an "already initialized" marker, and rebuilds a CloudMessage from notification extras
 * when it was launched that way. StartupTask reads needsNewFeature, fromNotify and backPressed
 * later to choose the next screen. Pressing back sets backPressed and clears the lock, so pending
 * navigation still finishes the activity but opens nothing. onStart resets backPressed.
 */
package com.elvoro.Intcomex.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.cloudmessage.CloudInfoActivity;
import com.elvoro.Intcomex.cloudmessage.CloudMessage;
import com.elvoro.Intcomex.cloudmessage.CloudMessageManager;
import com.elvoro.Intcomex.component.PermissionActivity;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.util.LogUtil;

public class LoadingActivity extends PermissionActivity {

	public String logTag = LoadingActivity.class.getSimpleName();
	boolean needsNewFeature = false;
	boolean fromNotify = false;
	private boolean processRunning;
	boolean backPressed = false;
	protected boolean exitRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		Intent intent = getIntent();

		savedPassword = LocalConfig.getInstance().getSavedPassword();
		// An empty saved password means no password prompt.
		boolean pwdGiven = (savedPassword.length() == 0) ? false : true;
		// True only if DisplayConfigurator.configure already ran in this process and back has not
		// cleared it.
		processRunning = GlobalApplication.getInstance().isLandscapeLock();
		// A null intent counts as not launched from a notification.
		fromNotify = (intent == null) ? false : intent.getBooleanExtra(
				"IS_FROM_CLOUDMESSAGE", false);

		String tag = this.logTag;
		String msg = " mIsProcessRunning:  " + processRunning
				+ " mIsFromNotify: " + fromNotify;
		LogUtil.log();

		if (fromNotify) {
			// Missing keys give defaults: null for strings, 0 for ints and the long time.
			Bundle bundle = intent.getExtras();
			String messageSource = bundle
					.getString("notification_message_type");
			int messageKindIndex = bundle
					.getInt("notification_message_type_index");
			String messageId = bundle
					.getString("notification_device_serial");
			String messageTitle = bundle
					.getString("notification_device_name");
			int channel = bundle
					.getInt("notification_channel_number");
			String status = bundle
					.getString("notification_channel_name");
			String extra = bundle
					.getString("notification_version");
			long time = bundle
					.getLong("notification_message_time");
			CloudMessage cloudMessage = new CloudMessage();
			cloudMessage.source = messageSource;
			cloudMessage.kind = messageKindIndex;
			cloudMessage.messageId = messageId;
			cloudMessage.title = messageTitle;
			cloudMessage.channel = channel;
			cloudMessage.status = status;
			// The same millisecond time is stored both through setTime and in the receivedAt
			// calendar.
			cloudMessage.setTime(time);
			cloudMessage.receivedAt.setTimeInMillis(time);
			cloudMessage.extra = extra;
			CloudMessageManager cmManager = CloudMessageManager.getInstance();
			cmManager.addMessage(cloudMessage);
		}

		// Not initialized with a saved password: prompt. Already initialized: only a notification
		// tap may continue. Otherwise: run full startup without a prompt.
		if (!processRunning && pwdGiven) {
			passwordDialog.show();
		} else if (processRunning) {
			if (fromNotify) {
				launchCloudInfo();
			} else {
				// Thrown and caught at once, so a stack trace is logged before the activity
				// closes.
				try {
					throw new Exception(
							"ERROR: LOADING FROM OTHER APPLICATION OR HOME SHELL!");
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}
		} else {
			// The byte argument only selects the package-visible constructor; doInBackground
			// ignores the null parameters.
			new StartupTask(this, (byte) 0).execute(new Object[] { null, null,
					null });
		}
	}

	@Override
	public final void execute2() {
		StartupTask initTask = new StartupTask(this, (byte) 0);
		initTask.execute(new Object[] { null, null, null });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Makes launchCloudInfo and StartupTask.onPostExecute skip opening the next screen
			// while still finishing.
			backPressed = true;
			GlobalApplication.getInstance().setLandscapeLock(false);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Always finishes; CloudInfoActivity opens only if back was not pressed.
	 */
	final void launchCloudInfo() {
		if (!backPressed) {
			Intent intent = new Intent();
			intent.setClass(this, CloudInfoActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onStart() {
		// Cleared on each start, so coming back to this activity allows navigation again.
		backPressed = false;
		super.onStart();
	}
}
