/*
 * Runs app startup off the UI thread, then chooses the first screen. doInBackground configures the
 * display and data access. On a version upgrade it resets config flags, marks the new-feature
 * screen and starts the cloud thread. It re-registers push messaging when needed, optionally waits
 * for SP7 auto-login, and saves channel data. onPostExecute reads the activity's flags to open the
 * new-feature screen, the cloud info screen or live play. If back was pressed, it opens nothing
 * and only finishes.
 */
package com.elvoro.Intcomex.login;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroupManager;
import com.elvoro.Intcomex.cloudmessage.CloudServerManager;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.newfeature.NewFeatureActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.sysconfig.UpdateChecker;

final class StartupTask extends AsyncTask {
	final LoadingActivity activity;

	private StartupTask(LoadingActivity loadingactivity) {
		super();
		activity = loadingactivity;
	}

	/**
	 * The byte argument is ignored; it only delegates to the private constructor.
	 */
	StartupTask(LoadingActivity loadingactivity, byte byte0) {
		this(loadingactivity);
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		long startTime = System.currentTimeMillis();
		// Runs on the background thread and sets the landscape lock that LoadingActivity checks.
		DisplayConfigurator.configure(activity, false);
		GlobalApplication.getInstance().initDataAccess(activity);

		int oldVersion = GlobalApplication.getInstance().getVersionCode();
		int newVersion = UpdateChecker.getVersionCode(activity);
		// Only an upgrade enters this branch; a downgrade or the same version skips it.
		if (oldVersion < newVersion) {
			// Read by onPostExecute to open NewFeatureActivity instead of the usual screen.
			activity.needsNewFeature = true;
			LocalConfig.getInstance().setCurrentVersionCode(newVersion);
			LocalConfig.getInstance().setRealPlay(true);
			LocalConfig.getInstance().setCheckChannel(true);
			LocalConfig.getInstance().setStartLive(true);
			DeviceManager.getInstance().saveDevices();
			CloudServiceThread cloudthread = new CloudServiceThread(
					activity);
			cloudthread.start();
		}

		// update cloud token
		CloudServerManager cm = CloudServerManager.getInstance();
		boolean versionChanged = oldVersion < newVersion;
		try {
			String token = CloudServerManager.fetchPushToken();
			boolean isTokenEmpty = TextUtils.isEmpty(token);

			// register again when the token is missing, the version changed or six days have passed
			if ((isTokenEmpty) || versionChanged || (System.currentTimeMillis()
					- LocalConfig.getInstance().getServerExpirationTimeMs() > 6L * 24 * 60 * 60 * 1000L)) {
				GlobalApplication app = GlobalApplication.getInstance();
				Context ctx = app.getApplicationContext();
				GCMRegistrar.register(ctx, "YOUR_GCM_SENDER_ID");
				// Stored only after register returns without throwing, which restarts the six-day
				// window.
				LocalConfig.getInstance().setServerExpirationTimeMs(System.currentTimeMillis());
			}
		} catch (Exception ce) {
			ce.printStackTrace();
		}
		DeviceManager.getInstance().saveDevices();
		// Elapsed time since start, despite the name.
		long remain = System.currentTimeMillis() - startTime;
		// auto login to sp7 server
		LocalConfig local = LocalConfig.getInstance();
		if (local.isSp7AutoLogin()) {
			LoginResultTask sp7Login = new LoginResultTask(
					activity, activity, LocalConfig.getInstance().
					getSp7Username(), LocalConfig.getInstance().getSp7Password(),
					"", "");
			sp7Login.execute(new Void[] { null, null, null });

			// Polls every 500 ms for up to about 10 s. A failed login sets -1, which does not end
			// the loop early, so a failure waits the full timeout.
			while (1 != Sp7Manager.getInstance().state
					&& remain < 10000) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				remain = System.currentTimeMillis() - startTime;
			}
		} else if (remain < 2000) {
			try {
				Thread.sleep(2000 - remain);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}

		ChannelGroupManager.getInstance().saveAllGroups();
		SelectedChannelManager.getInstance().persistChannels();
		SelectedChannelManager.getInstance().removeInvalidChannels();

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (activity.needsNewFeature) {
			if (!activity.backPressed) {
				Intent intent = new Intent();
				intent.setClass(activity, NewFeatureActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
		} else {
			if (activity.fromNotify) {
				activity.launchCloudInfo();
			} else {
				if (!activity.backPressed) {
					Intent intent = new Intent();
					intent.setClass(activity, RealPlayActivity.class);
					activity.startActivity(intent);
				}
				activity.finish();
			}
		}
	}
}
