/*
 * Runs a camera scan screen whose decoded text opens the next device screen. On resume the preview
 * surface is either used at once or awaited through surfaceCreated; either path ends in
 * initCamera, which creates the decode handler. A beep player is prepared only when the ringer is
 * in normal mode. On pause the handler is released and cleared, so the next resume builds a new
 * one. handleDecode sends the text to the device edit screen, or, when started with the shipin7
 * scan type, first checks it as a nine-digit serial before opening the SP7 add screen.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.sp7.AddSP7DeviceActivity;
import com.zijunlin.Zxing.Demo.a.c;
import com.zijunlin.Zxing.Demo.b.a;
import com.zijunlin.Zxing.Demo.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	/**
	 * Replaced in onCreate by the launching intent, so any extras it already carries go on to the
	 * next screen along with the scan result.
	 */
	Intent resultIntent = new Intent();
	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet;
	private TextView resultView;
	private com.zijunlin.Zxing.Demo.b.g inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private boolean isShipin7 = false;
	private Handler mainHandler = new Handler();

	private a captureHandler;
	private ViewfinderView viewfinderView;

	View.OnClickListener editClickListener = new CaptureClickListener(this);

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.capture_activity);
		c.a(this);
		resultIntent = this.getIntent();
		String scan_type = resultIntent.getStringExtra("scan_device_qrcode_type");
		// Only the shipin7 scan type shows the navigation bar with an edit button; for every other
		// type the bar is hidden.
		if ("shipin7".equals(scan_type)) {
			isShipin7 = true;
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setBackgroundResource(R.drawable.navigationbar_edit_button_selector);
			rightButton.setOnClickListener(editClickListener);
			super.setTitle(R.string.kSerialNoScan);
		}
		this.setNavigationBarVisible(isShipin7);
		super.setToolbarContainerVisible(false);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		resultView = ((TextView) findViewById(R.id.txtResult));
		hasSurface = false;
		inactivityTimer = new com.zijunlin.Zxing.Demo.b.g(this);
	}

	@Override
	protected void onDestroy() {
		com.zijunlin.Zxing.Demo.b.g timer = inactivityTimer;
		timer.b();
		timer.a.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check covers a pause that comes before any surface was ready. Clearing the
		// field lets initCamera create a fresh handler on the next resume.
		if (captureHandler != null) {
			captureHandler.a();
			captureHandler = null;
		}
		c.a().b();
	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public final Handler getHandler() {
		return captureHandler;
	}

	public final void drawViewfinder() {
		viewfinderView.a();
	}

	void startAddSp7Device() {
		resultIntent.setClass(this, AddSP7DeviceActivity.class);
		startActivity(resultIntent);
	}

	/**
	 * If the camera fails to open with an IOException or RuntimeException, the method returns
	 * quietly and captureHandler stays null, so no decoding starts.
	 */
	private void initCamera(SurfaceHolder holder) {
		try {
			c.a().a(holder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new a(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// hasSurface is true only between surfaceCreated and surfaceDestroyed. Without a surface,
		// this activity registers as the holder callback, and initCamera then runs from
		// surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(3);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService("audio");
		// Ringer mode 2 is AudioManager.RINGER_MODE_NORMAL, so silent and vibrate modes turn the
		// beep off.
		if (audioService.getRingerMode() != 2) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	private void initBeepSound() {
		// The player is built at most once. If preparing it throws IOException, it is set back to
		// null and handleDecode skips the beep.
		if ((playBeep) && (mediaPlayer == null)) {
			setVolumeControlStream(3);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(3);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1F, 0.1F);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new ReplayOnCompletionListener(this);

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!this.hasSurface) {
			this.hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public final void handleDecode(Result rawResult) {
		this.inactivityTimer.a();
		if ((this.playBeep) && (this.mediaPlayer != null)) {
			this.mediaPlayer.start();
		}
		if (this.vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService("vibrator");
			vibrator.vibrate(200L);
		}
		String resultString = rawResult.getText();
		// An empty text becomes null. Text with a carriage return keeps its second segment, so
		// "ABC\r123456789" becomes "123456789". If only one segment remains, as with "ABC\r" where
		// split drops the trailing empty part, the text is kept unchanged.
		if ((resultString != null) && (!"".equals(resultString))) {
			if (resultString.contains("\r")) {
				String[] strings = resultString.split("\r");
				if (strings.length > 1)
					resultString = strings[1];
			}
		} else {
			resultString = null;
		}
		if (isShipin7) {
			// For example, "123456789" passes, while "12345678", "12345678A" or null fail.
			boolean valid = resultString != null && resultString.length() == 9 && TextUtils.isDigitsOnly(resultString);
			if (valid) {
				resultIntent.setClass(this, AddSP7DeviceActivity.class);
			} else {
				ToastUtil.makeCenteredToast(this, R.string.kSerialNoInvalid, Toast.LENGTH_SHORT).show();
				// After an invalid serial, a toast is shown and StartCaptureRunnable is posted
				// three seconds later; no activity is started.
				mainHandler.postDelayed(new StartCaptureRunnable(this), 3000L);
				return;
			}
		} else {
			resultIntent.setClass(this, DeviceEditActivity.class);
		}
		// Both targets receive action value 4 and the decoded text, which may be null in the
		// non-shipin7 path.
		resultIntent.putExtra("device_action_key", 4);
		resultIntent.putExtra("two_dimension_code_key", resultString);
		startActivity(resultIntent);
	}
}
