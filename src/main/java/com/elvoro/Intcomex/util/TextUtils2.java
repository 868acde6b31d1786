/*
 * Groups small string checks and cleanups with a network-type probe and a line reader. The regex
 * helpers match or replace over the whole string and hold no state, and getNetworkType queries
 * ConnectivityManager afresh on each call.
 */
package com.elvoro.Intcomex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.widget.Toast;

import com.elvoro.Intcomex.global.GlobalApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextUtils2 {
	private static PowerManager.WakeLock mWakeLock = null;
	private static Toast toast = null;

	// 获取当前网络状况 1：wifi 0：移动网络 -1：无网
	public static int getNetworkType() {
		int netType = -1;
		ConnectivityManager connectivityManager = (ConnectivityManager) GlobalApplication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager.getActiveNetworkInfo() == null
				|| connectivityManager.getActiveNetworkInfo().isAvailable() == false) {
			return netType;
		}
		NetworkInfo networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State state = networkInfo.getState();
		// Mobile is checked after Wi-Fi, so when both are connected or connecting the result is 0,
		// not 1.
		if (NetworkInfo.State.CONNECTED == state
				|| NetworkInfo.State.CONNECTING == state) {
			netType = 1;
		}

		try {
			networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			state = networkInfo.getState();
			if (NetworkInfo.State.CONNECTED == state
					|| NetworkInfo.State.CONNECTING == state) {
				netType = 0;
			}
		} catch (Exception e) {
		}

		return netType;
	}

	public static String readAllLines(InputStream inputStream) {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		StringBuffer stringBuffer = new StringBuffer();
		String line;
		try {
			// Lines are joined with no separator, so "ab" and "cd" yield "abcd"; on IOException or
			// OutOfMemoryError the text read so far is returned, and closing the reader also
			// closes the stream.
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stringBuffer.toString();
	}

	public static boolean isAllSameChar(String strings) {
		// Needs a non-empty string, since charAt(0) throws on "".
		char tmpFirstChar = strings.charAt(0);
		for (int i = 0; i < strings.length(); i++) {
			if (tmpFirstChar != strings.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	public static boolean isAlphabetic(String name) {
		// The * lets an empty string pass, so "" returns true.
		return name.matches("[a-zA-Z]*");
	}

	/**
	 * 判断是否全部为数字
	 */
	public static boolean isNumeric(String name) {
		// As in isAlphabetic, "" matches; only ASCII 0 to 9 count as digits.
		return Pattern.compile("[0-9]*").matcher(name).matches();
	}

	/**
	 * 清除字母、数字和下划线以外的字符
	 */
	public static String stripNonWordChars(String original) {
		// Every character outside the class is removed, so "a-b c_1" becomes "abc_1".
		Pattern pattern = Pattern.compile("[^0-9a-zA-Z_]");
		Matcher m = pattern.matcher(original);
		return m.replaceAll("");
	}

	/**
	 * 清除空白字符
	 */
	public static String stripWhitespace(String original) {
		Pattern pattern = Pattern.compile("[\\s]");
		Matcher m = pattern.matcher(original);
		return m.replaceAll("");
	}

	/**
	 * 验证邮箱
	 */
	public static boolean isEmail(String email) {
		return Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}")
				.matcher(email).matches();
	}

}
