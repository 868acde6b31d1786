/*
 * Static helpers for the cloud messaging code: reading an HTTP reply into one string, hashing a
 * password, pulling a value out of a reply by plain text search, checking GCM support, and testing
 * which package owns the foreground task.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.app.ActivityManager;
import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.List;

public final class CloudUtils {
    /**
     * 将输入流按行读取并拼接为字符串（不含换行符）
     * 
     * @param is
     * @return
     */
    public static String readStream(final InputStream is) {
        // Bytes are decoded with the platform default charset.
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        String line = null;
        try {
            // readLine strips line endings, so "<ret>" followed by a newline and then "0</ret>"
            // becomes "<ret>0</ret>"; any IOException discards the partial text and returns null.
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }

    /**
     * 进行MD5加密
     * 
     * @param text
     * @return
     */
    public static String md5(final String text) {
    	String result = null;
        try {
            // Returns the Base64 of the MD5 digest of text's bytes in the default charset, or null
            // if hashing fails.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte[] md5 = md.digest();
            com.elvoro.Intcomex.encoding.Base64Encoder b64 = new com.elvoro.Intcomex.encoding.Base64Encoder();
            result = b64.encode(md5);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return result;
    }

    /**
     * 得到指定之间的字符串
     * 
     * @param src
     * @param tagStart
     * @param tagEnd
     * @return
     */
    public static String extractBetween(final String src, final String tagStart, final String tagEnd) {

        // This is a plain text search, not XML parsing: the first tagStart is used, and tagEnd is
        // searched for after it. For example, "<ret>0</ret>" gives start 0 and end 6, so
        // substring(5, 6) is "0"; "<ret></ret>" gives end 5, which equals 0 + 5, so the result is
        // null, as it is for a missing tag.
        int start = src.indexOf(tagStart);
        int end = src.indexOf(tagEnd, start + tagStart.length());
        
        if (start < 0 || end < 0 || start + tagStart.length() >= end) {
            return null;
        }

        return src.substring(start + tagStart.length(), end);
    }

    /**
     * 检查设备及清单配置是否支持GCM
     */
    public static boolean checkGcmSupport(final Context context) {
        try {
            // Any exception from either check, such as an unsupported device or a missing manifest
            // entry, becomes false.
            GCMRegistrar.checkDevice(context);
            GCMRegistrar.checkManifest(context);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    /**
     * 判断堆栈顶部的activity是否属于指定的包.
     * 
     * @param activityClsName 包名.
     * @param context 上下文.
     * @return true if top, vice versa.
     */
    public static boolean isTopActivity(final String activityClsName, final Context context) {
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	// Only the most recent task is fetched. Its top activity's trimmed package name is
    	// compared, ignoring case, with the trimmed argument, so the argument must be a package
    	// name rather than a class name.
    	List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
        if (task.size() > 0) {
            String p1 = task.get(0).topActivity.getPackageName();
            p1 = p1.trim();
            
            if (activityClsName.trim().equalsIgnoreCase(p1)) {
                return true;
            }
        }
        return false;
    }
}
