package com.elvoro.Intcomex.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提供抓图、录像、缩略图和日志的目录与文件名。
 * Pictures go to {root}/capture/yyyy-MM-dd/{name}.jpg, records to {root}/record/yyyy-MM-dd/{name}.mp4
 * and the thumbnail of either to {root}/thumbnail/{name}.jpg, which is where MediaCache looks for
 * them. A name is "{prefix}_{index}_{time}", the form LocalPlayActivity takes apart again. The
 * path methods create the folder they point into.
 */
public final class FileNaming {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "Intcomex";
    }

    public static String getThumbnailFolder() {
        return getRootPath() + File.separator + "thumbnail";
    }

    /**
     * The time part has milliseconds, so two captures of one channel get two names.
     */
    public static String buildFileName(String prefix, int index) {
        return buildName(prefix, String.valueOf(index));
    }

    public static String buildName(String prefix, int index) {
        return buildName(prefix, String.valueOf(index));
    }

    public static String buildName(String deviceName, String channelName) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        return deviceName + "_" + channelName + "_" + time;
    }

    /** 抓图文件的完整路径 */
    public static String buildPath(String name) {
        return makeFolder(getRootPath() + File.separator + "capture" + File.separator + today())
                + File.separator + name + ".jpg";
    }

    public static String getPicturePath(String name) {
        return buildPath(name);
    }

    public static String getDirectoryPath(String name) {
        return buildPath(name);
    }

    /** 录像文件的完整路径 */
    public static String buildFilePath(String name) {
        return makeFolder(getRootPath() + File.separator + "record" + File.separator + today())
                + File.separator + name + ".mp4";
    }

    /** 缩略图的完整路径，抓图和录像都用 */
    public static String buildThumbnailPath(String name) {
        return makeFolder(getThumbnailFolder()) + File.separator + name + ".jpg";
    }

    public static String getThumbnailPath(String name) {
        return buildThumbnailPath(name);
    }

    public static String getFileName(String name) {
        return buildThumbnailPath(name);
    }

    public static String buildRecordKey(String name) {
        return buildThumbnailPath(name);
    }

    /** The index and cover files of one date group. */
    public static String getBinPath(String dateKey) {
        return getThumbnailFolder() + File.separator + dateKey + ".bin";
    }

    public static String getLogoPath(String dateKey) {
        return getThumbnailFolder() + File.separator + dateKey + "_logo.jpg";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String makeFolder(String path) {
        new File(path).mkdirs();
        return path;
    }
}
