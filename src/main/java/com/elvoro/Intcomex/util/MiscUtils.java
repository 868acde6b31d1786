/*
 * Collects unrelated static helpers: screen and status-bar measurements, two-digit formatting,
 * byte and time conversions, external storage checks, and the label text shown over a PlayWindow.
 * Each label builder starts with the device name, a dash and the channel name, then adds a quality
 * suffix, a bracketed tag, an error string or a playback-finished string. Only the two builders
 * that take a PlayWindow write the text into its container's info view and set its paused flag. No
 * state is kept between calls.
 */
package com.elvoro.Intcomex.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.Display;

import com.hikvision.netsdk.NET_DVR_TIME;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.devicemanager.CameraChannel;
import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.realplay.PlayWindow;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 提供处理各种琐碎小事的静态方法。
 * 这些方法非常难以归类到某个特定领域。
 */
public final class MiscUtils {

	/**
	 * Euclidean distance between the first two elements of each array, read as x and y; for
	 * example (0,0) to (3,4) gives 5.
	 */
	public static float distance(float[] a, float[] b) {
		float dx = a[0] - b[0];
		float dy = a[1] - b[1];
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static int getDisplayHeight(Activity activity,
			boolean checkActionBar, boolean checkStatusBar) {
		// 获取窗口大小，屏幕大小
		Display display = activity.getWindowManager().getDefaultDisplay();
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		int displayHeight = display.getHeight();
		// 是否要取出总高度
		boolean fullHeight = checkActionBar ? currentApiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2
				: checkStatusBar;
		// fullHeight comes from the API level when checkActionBar is set, otherwise from
		// checkStatusBar; when it is false the status bar is subtracted, for example 1920 minus 75
		// gives 1845.
		if (!fullHeight) {
			// 取出状态栏高度
			int statusBarHeight = MiscUtils.getStatusBarHeight(activity);
			displayHeight = display.getHeight() - statusBarHeight;
		}
		return displayHeight;
	}

	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		int resID = 0;
		try {
			// Reads the status_bar_height resource id by reflection on the internal dimen class;
			// any failure is caught and 0 is returned, so getDisplayHeight then subtracts nothing.
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimenInstance = dimenClass.newInstance();
			Field field = dimenClass.getField("status_bar_height");
			resID = Integer.parseInt(field.get(dimenInstance).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(
					resID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Values below 10 get a leading zero, so 7 becomes "07" while 12 stays "12".
	 */
	public static String formatTwoDigits(int value) {
		if (value >= 10) {
			return String.valueOf(value);
		} else {
			return "0" + String.valueOf(value);
		}
	}

	public static String describeChannelQuality(DeviceBase device,
			Device channel) {
		StringBuffer windowInfoStringBuffer = new StringBuffer();

		String channelName = channel.getName();

		windowInfoStringBuffer.append(device.getName());
		windowInfoStringBuffer.append("-");
		windowInfoStringBuffer.append(channelName);

		// Only type 0 devices get a quality suffix, and their channel must be a CameraChannel for
		// this cast.
		switch (device.deviceType) {
		default:
			break;
		case 0:
			CameraChannel videoChannelInfo = (CameraChannel) channel;
			// Level 3 adds the custom label, levels 0 to 2 add kQuality1 to kQuality3, and any
			// other level adds no suffix; level 1 gives "Cam-Ch1 (" plus the kQuality2 text plus
			// ")".
			if (videoChannelInfo.streamState.qualityLevel == 3) {
				windowInfoStringBuffer.append(" ");
				windowInfoStringBuffer.append("(");
				windowInfoStringBuffer.append(GlobalApplication.getInstance()
						.getResources().getString(R.string.kQualityCustom));
				windowInfoStringBuffer.append(")");
			} else {
				switch (videoChannelInfo.streamState.qualityLevel) {
				case 0:
					windowInfoStringBuffer.append(" ");
					windowInfoStringBuffer.append("(");
					windowInfoStringBuffer.append(GlobalApplication
							.getInstance().getResources()
							.getString(R.string.kQuality1));
					windowInfoStringBuffer.append(")");
					break;
				case 1:
					windowInfoStringBuffer.append(" ");
					windowInfoStringBuffer.append("(");
					windowInfoStringBuffer.append(GlobalApplication
							.getInstance().getResources()
							.getString(R.string.kQuality2));
					windowInfoStringBuffer.append(")");
					break;
				case 2:
					windowInfoStringBuffer.append(" ");
					windowInfoStringBuffer.append("(");
					windowInfoStringBuffer.append(GlobalApplication
							.getInstance().getResources()
							.getString(R.string.kQuality3));
					windowInfoStringBuffer.append(")");
					break;
				case 3:
					windowInfoStringBuffer.append(" ");
					windowInfoStringBuffer.append("(");
					windowInfoStringBuffer.append(GlobalApplication
							.getInstance().getResources()
							.getString(R.string.kQualityCustom));
					windowInfoStringBuffer.append(")");
					break;
				default:
					break;
				}
			}
			break;
		}

		return windowInfoStringBuffer.toString();
	}

	public static String showWindowInfoWithTag(PlayWindow window,
			DeviceBase device, Device channel, String tag) {
		StringBuffer windowInfoStringBuffer = new StringBuffer();

		String channelName = channel.getName();
		windowInfoStringBuffer.append(device.getName());
		windowInfoStringBuffer.append("-");
		windowInfoStringBuffer.append(channelName);
		windowInfoStringBuffer.append(" [");
		windowInfoStringBuffer.append(tag);
		windowInfoStringBuffer.append("]");

		// Marks the window paused before showing the tagged text; showWindowInfoWithStatus clears
		// the same flag instead.
		window.setPaused(true);
		window.getContainer().getWindowInfoText()
				.setText(windowInfoStringBuffer.toString());

		return windowInfoStringBuffer.toString();
	}

	public static Calendar toCalendar(NET_DVR_TIME time) {
		// GregorianCalendar months are zero-based, so dwMonth 1 becomes January; the other fields
		// pass through unchanged.
		return new GregorianCalendar(time.dwYear, time.dwMonth - 1, time.dwDay,
				time.dwHour, time.dwMinute, time.dwSecond);
	}

	public static void showWindowInfoWithStatus(PlayWindow window,
			DeviceBase device, Device channel, int errorMsgId) {
		window.setPaused(false);

		StringBuffer windowInfoStringBuffer = new StringBuffer();

		String channelName = channel.getName();
		String errorString = GlobalApplication.getInstance().getResources()
				.getString(errorMsgId);
		windowInfoStringBuffer.append(device.getName());
		windowInfoStringBuffer.append("-");
		windowInfoStringBuffer.append(channelName);
		windowInfoStringBuffer.append(" ");
		windowInfoStringBuffer.append(errorString);

		window.getContainer().getWindowInfoText()
				.setText(windowInfoStringBuffer.toString());
		window.getContainer().getWindowInfoText().requestLayout();
	}

	public static boolean isSdCardMounted() {
		// Only the MEDIA_MOUNTED state counts, so a read-only card returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 截取从起始位置至第一个NUL字节之间的字节。
	 * 
	 * @param buffer
	 *            来源的字节缓冲区
	 * @return 截取过的字节缓冲区
	 */
	public static byte[] trimToNul(byte[] buffer) {
		// endIndex counts the bytes before the first zero: {7, 8, 0, 9} gives {7, 8}, a buffer
		// with no zero is copied whole, and an empty buffer or one starting with zero returns null
		// rather than an empty array.
		int endIndex = 0;
		for (int i = 0; i < buffer.length; ++i) {
			if (buffer[i] == 0) {
				break;
			}
			++endIndex;
		}

		if (endIndex == 0) {
			return null;
		} else {
			byte[] result = new byte[endIndex];
			System.arraycopy(buffer, 0, result, 0, endIndex);
			return result;
		}
	}

	/** 获取外部存储的可用大小 **/
	public static long getAvailableStorageBytes() {
		File path = Environment.getExternalStorageDirectory();
		StatFs statFs = new StatFs(path.getPath());
		long blockSize = statFs.getBlockSize();
		long blockCount = statFs.getAvailableBlocks();
		// Both factors are longs, so the product does not wrap at int range: 1,000,000 blocks of
		// 4096 bytes gives 4,096,000,000. Unlike StorageUtils, the mount state is not checked
		// first.
		return blockCount * blockSize;
	}

	public static String formatTwoDigitsPadded(int value) {
		// Pads only one-character strings, so 5 gives "05" and -5 stays "-5", whereas
		// formatTwoDigits prefixes any value below 10.
		String datePart = "" + value;
		if (datePart.length() == 1) {
			datePart = "0" + datePart;
		}
		return datePart;
	}

	public static String describePlaybackFinished(DeviceBase device,
			Device channel) {
		StringBuffer windowInfoStringBuffer = new StringBuffer();

		String channelName = channel.getName();
		windowInfoStringBuffer.append(device.getName());
		windowInfoStringBuffer.append("-");
		windowInfoStringBuffer.append(channelName);
		// Appends a space and the playback-finished string after the name pair; unlike the window
		// helpers, nothing is written to a view.
		windowInfoStringBuffer.append(" ");
		windowInfoStringBuffer.append(GlobalApplication.getInstance()
				.getResources().getString(R.string.kPlaybackFinished));

		return windowInfoStringBuffer.toString();
	}
}
