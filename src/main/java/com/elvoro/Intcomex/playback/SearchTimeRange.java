/*
 * Keeps one process-wide search window as two static calendars, start and end, set at first use to
 * the three days ending now. setStart and setEnd each overwrite one end from year, month, day,
 * hour and minute fields, then move the other end so the span stays between one minute and three
 * days. copyRange and toFieldArrays read the window back out. Every caller shares the same two
 * calendars, and getEnd hands out the end calendar itself.
 */
package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.MiscUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class SearchTimeRange {

    /**
     * Index 0 is the start and index 1 the end; because they are static, every caller sees and
     * changes the same window.
     */
    private final static Calendar[] calendars = new GregorianCalendar[2];

    static {
        LogUtil.trace();
        calendars[1] = Calendar.getInstance();
        int year = calendars[1].get(Calendar.YEAR);
        int month = calendars[1].get(Calendar.MONTH);
        int day = calendars[1].get(Calendar.DATE);
        int hour = calendars[1].get(Calendar.HOUR_OF_DAY);
        int minute = calendars[1].get(Calendar.MINUTE);
        calendars[1].set(Calendar.MONTH, month);

        // By default, the range starts three days before now
        calendars[0] = Calendar.getInstance();
        // Calendar is lenient by default, so day - 3 rolls back across month and year ends; for
        // example, day 2 becomes the 30th of a 31-day previous month. Seconds are set to zero.
        calendars[0].set(year, month, day - 3, hour, minute, 0);
    }

    /**
     * Returns the stored calendar itself, so any change the caller makes to it alters the window's
     * end.
     */
    public static Calendar getEnd() {
    	return calendars[1];
    }
    /**
     * Copies the instants into the caller's calendars, so later changes to those leave the stored
     * window alone.
     */
    public static void copyRange(Calendar start, Calendar end) {
        start.setTimeInMillis(calendars[0].getTimeInMillis());
        end.setTimeInMillis(calendars[1].getTimeInMillis());
    }
    /**
     * fields[1] goes straight into Calendar.MONTH and is therefore zero-based, unlike the
     * one-based month from toFieldArrays.
     */
    public static void setStart(int[] fields) {
        calendars[0].set(Calendar.YEAR, fields[0]);
        calendars[0].set(Calendar.MONTH, fields[1]);
        calendars[0].set(Calendar.DAY_OF_MONTH, fields[2]);
        calendars[0].set(Calendar.HOUR_OF_DAY, fields[3]);
        calendars[0].set(Calendar.MINUTE, fields[4]);
        calendars[0].set(Calendar.SECOND, 0);

        // Keep the range between one minute and three days
        final int defaultRangeSpan = 1000 * 60 * 60 * 24 * 3;
        if (calendars[1].getTimeInMillis() - calendars[0].getTimeInMillis() > defaultRangeSpan) {
            calendars[1].setTimeInMillis(calendars[0].getTimeInMillis() + defaultRangeSpan);
        } else if (calendars[1].getTimeInMillis() - calendars[0].getTimeInMillis() < 60 * 1000) {
            calendars[1].setTimeInMillis(calendars[0].getTimeInMillis() + 1000 * 60);
        }
    }
    /**
     * Mirrors setStart, but here the new end wins and the start moves; an end set four days after
     * the start pulls the start to exactly three days before the end.
     */
    public static void setEnd(int fields[]) {
        calendars[1].set(Calendar.YEAR, fields[0]);
        calendars[1].set(Calendar.MONTH, fields[1]);
        calendars[1].set(Calendar.DATE, fields[2]);
        calendars[1].set(Calendar.HOUR_OF_DAY, fields[3]);
        calendars[1].set(Calendar.MINUTE, fields[4]);
        calendars[1].set(Calendar.SECOND, 0);

        final int defaultRangeSpan = 1000 * 60 * 60 * 24 * 3;
        if (calendars[1].getTimeInMillis() - calendars[0].getTimeInMillis() > defaultRangeSpan) {
            calendars[0].setTimeInMillis(calendars[1].getTimeInMillis() - defaultRangeSpan);
        } else if (calendars[1].getTimeInMillis() - calendars[0].getTimeInMillis() < 60 * 1000) {
            calendars[0].setTimeInMillis(calendars[1].getTimeInMillis() - 1000 * 60);
        }
    }
    /**
     * Returns [start, end], each as year, one-based month, day, hour and minute; seconds are
     * dropped.
     */
    public static int[][] toFieldArrays() {
    	
    	int[][] ret = new int[2][5];
        for (int i = 0; i < 2; i++) {
        	ret[i][0] = calendars[i].get(Calendar.YEAR);
        	ret[i][1] = calendars[i].get(Calendar.MONTH) + 1;
        	ret[i][2] = calendars[i].get(Calendar.DATE);
        	ret[i][3] = calendars[i].get(Calendar.HOUR_OF_DAY);
        	ret[i][4] = calendars[i].get(Calendar.MINUTE);
        }
        return ret;
    }
    /**
     * Expects the toFieldArrays layout and joins it as year-month-day, two spaces, then
     * hour:minute, passing every field but the year through MiscUtils.formatTwoDigits.
     */
    public static String formatDateTime(int[] fields) {
        final String year = String.valueOf(fields[0]);
        String month = MiscUtils.formatTwoDigits(fields[1]);
        String day = MiscUtils.formatTwoDigits(fields[2]);
        String hour = MiscUtils.formatTwoDigits(fields[3]);
        String minute = MiscUtils.formatTwoDigits(fields[4]);
        return new StringBuilder().append(year).append("-")
                .append(month).append("-")
                .append(day).append("  ")
                .append(hour).append(":")
                .append(minute).toString();
    }
}
