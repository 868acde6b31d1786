/*
 * Runs a recorded-file search on a device through HCNetSDK and collects the hits as time ranges
 * clipped to the requested window. searchFiles resets all state, opens a find handle, and polls it
 * until the SDK reports an end or an error, storing each hit and widening earliestTime and
 * latestTime to cover it. addRecords instead turns an already fetched list of ST_FINDFILE_V17
 * entries into FileRecordInfo objects by parsing their 16-character time strings. Both paths
 * append to the same records list, which reset empties. formatSearchTime produces the same
 * 16-character layout that parseTime reads.
 */
package com.elvoro.Intcomex.playback;

import com.hik.CASClient.ST_FINDFILE_V17;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.elvoro.Intcomex.util.LogUtil;
import com.elvoro.Intcomex.util.MiscUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

public final class FileSearcher {

    /**
     * Holds plain TimeRange entries from searchFiles and FileRecordInfo entries from addRecords;
     * both methods append to it, and reset empties it.
     */
    final List<TimeRange> records = new LinkedList<TimeRange>();

    // When all records are added, what period of time does it cover?
    Calendar earliestTime;
    /**
     * Moved by widenBounds, which searchFiles calls for each hit; addRecords never calls it, and
     * reset sets both back to null.
     */
    Calendar latestTime;

    // Period of time passed to the last search
    Calendar searchStart;
    Calendar searchEnd;
    /**
     * Holds the last status code from NET_DVR_FindNextFile_V30, or the SDK's error code when
     * opening or polling fails; it is -1 until a search runs, and reset does not clear it.
     */
    int lastError = -1;
    boolean searching = false;

    /**
     * Formats in the default time zone, then swaps the comma and dot placeholders, giving eight
     * date digits, 'T', six time digits and a literal 'Z': 16 characters, the layout parseTime
     * reads back. The 'Z' is only a character, not a zone conversion.
     */
    public final static String formatSearchTime(Calendar cal) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd,HHmmss.");

        String formatted = formatter.format(cal.getTime()).replace(',', 'T').replace('.','Z');

        String msg = new StringBuilder().append("FileSearch time: ").append(formatted).toString();
        LogUtil.log();

        return formatted;
    }
    /**
     * Accepts only 16-character strings, reading digits at indexes 0-7 and 9-14 and skipping the
     * characters at 8 and 15; null or any other length yields null. The month is reduced by one
     * because Calendar months start at zero, so "03" becomes index 2. A non-digit field makes
     * Integer.valueOf throw NumberFormatException.
     */
    private static Calendar parseTime(String raw) {
        Calendar ret = null;
        if ((null != raw) && (16 == raw.length())) {
            String year = raw.substring(0, 4);
            String month = raw.substring(4, 6);
            String date = raw.substring(6, 8);
            String hour = raw.substring(9, 11);
            String minute = raw.substring(11, 13);
            String second = raw.substring(13, 15);
            ret = new GregorianCalendar(Integer.valueOf(year),
                    Integer.valueOf(month) - 1, Integer.valueOf(date),
                    Integer.valueOf(hour), Integer.valueOf(minute),
                    Integer.valueOf(second));
        }
        return ret;
    }
    /**
     * Changes the passed calendars in place: a start before min becomes min, and an end after max
     * becomes max. A range lying wholly outside min..max is not rejected, so start can end up
     * after end.
     */
    private static void clampToRange(Calendar start, Calendar end, Calendar min, Calendar max) {
        if (start.before(min)) {
            start.setTime(min.getTime());
        }
        if (end.after(max)) {
            end.setTime(max.getTime());
        }
    }
    /**
     * Runs at the start of searchFiles so hits and bounds from an earlier search don't merge into
     * the new result.
     */
    public final void reset() {
    	LogUtil.log();
        searchStart = null;
        searchEnd = null;
        earliestTime = null;
        latestTime = null;
        records.clear();
    }
    /**
     * Stores the given Calendar objects themselves, so later changes to a record's calendars also
     * move these bounds.
     */
    final void widenBounds(Calendar earliest, Calendar latest) {
        // Widen the covered span to include the given times
        if (null == earliestTime) {
            earliestTime = earliest;
        } else if (earliest.before(earliestTime)) {
            earliestTime = earliest;
        }

        if (null == latestTime) {
            latestTime = latest;
        } else if (latest.after(latestTime)) {
            latestTime = latest;
        }
    }
    /**
     * Each entry's times are parsed, clamped to min..max, and stored together with the raw
     * strings. Unlike searchFiles, this neither resets first nor widens the bounds.
     */
    final void addRecords(List<ST_FINDFILE_V17> data, Calendar min, Calendar max) {

        for (int i = 0; i < data.size(); ++i) {

            ST_FINDFILE_V17 datum = data.get(i);
            Calendar start = FileSearcher.parseTime(datum.szStartTime);
            Calendar stop = FileSearcher.parseTime(datum.szStopTime);
            FileSearcher.clampToRange(start, stop, min, max);

            FileRecordInfo record = new FileRecordInfo(datum.iFileType, start, stop);
            record.setFileName(datum.szFileName);
            record.setFileSize(datum.iFileSize);
            record.setFileSize(datum.iFileSize);
            record.setChannelIndex(datum.nChannelIndex);
            record.setChannelType(datum.nChannelType);
            record.setDeviceSerial(datum.szDevSerial);
            record.setStartTime(datum.szStartTime);
            record.setStopTime(datum.szStopTime);

            this.records.add(record);
        }
    }
    /**
     * Returns true if at least one hit arrived or the SDK reported 1003. It returns false when the
     * handle can't be opened, or when polling ends on 1001 or an unknown code before any hit;
     * callers read lastError for the cause.
     */
    public final boolean searchFiles(final int userId,
                                     final int channel,
                                     Calendar start,
                                     Calendar stop)
    {
        reset();

        // Kept by reference; the same start and stop objects are also the clamp bounds for every
        // hit below.
        searchStart = start;
        searchEnd = stop;

        boolean success = false;
        HCNetSDK sdk = HCNetSDK.getInstance();
        NET_DVR_FILECOND findfileCond = new NET_DVR_FILECOND();
        findfileCond.lChannel = channel;
        findfileCond.dwFileType = 0xff;
        findfileCond.dwIsLocked = 0xff;
        findfileCond.dwUseCardNo = 0;

        findfileCond.struStartTime.dwYear = start.get(Calendar.YEAR);
        // Calendar months are zero-based, so the +1 sends March (index 2) as 3.
        findfileCond.struStartTime.dwMonth = start.get(Calendar.MONTH) + 1;
        findfileCond.struStartTime.dwDay = start.get(Calendar.DAY_OF_MONTH);
        findfileCond.struStartTime.dwHour = start.get(Calendar.HOUR_OF_DAY);
        findfileCond.struStartTime.dwMinute = start.get(Calendar.MINUTE);
        findfileCond.struStartTime.dwSecond = start.get(Calendar.SECOND);

        findfileCond.struStopTime.dwYear = stop.get(Calendar.YEAR);
        findfileCond.struStopTime.dwMonth = stop.get(Calendar.MONTH) + 1;
        findfileCond.struStopTime.dwDay = stop.get(Calendar.DAY_OF_MONTH);
        findfileCond.struStopTime.dwHour = stop.get(Calendar.HOUR_OF_DAY);
        findfileCond.struStopTime.dwMinute = stop.get(Calendar.MINUTE);
        findfileCond.struStopTime.dwSecond = stop.get(Calendar.SECOND);

        // -1 means the search could not be opened; any other value is a handle, which
        // NET_DVR_FindClose_V30 closes once polling ends.
        int handle = sdk.NET_DVR_FindFile_V30(userId, findfileCond);
        if (-1 != handle) {
            int ret = -1;
            NET_DVR_FINDDATA_V30 find_data = new NET_DVR_FINDDATA_V30();
            // 1000 yields a record, 1002 means retry, 1001 ends the search, 1003 ends it successfully
            while (true) {
                ret = sdk.NET_DVR_FindNextFile_V30(handle, find_data);
                // Overwritten on every poll, so after a normal end it holds 1001 or 1003 rather
                // than an SDK error code.
                lastError = ret;
                if (1000 == ret) {
                    Calendar eventStart = MiscUtils.toCalendar( find_data.struStartTime );
                    Calendar eventStop = MiscUtils.toCalendar( find_data.struStopTime );
                    // Clips the hit in place to the requested window before it is stored and used
                    // to widen the bounds.
                    FileSearcher.clampToRange(eventStart, eventStop, start, stop);
                    TimeRange record = new TimeRange(find_data.byFileType, eventStart, eventStop);
                    records.add(record);
                    this.widenBounds(eventStart, eventStop);

                    success = true;
                } else if (1001 == ret) {
                    break;
                } else if (1002 == ret) {
                    try {
                        // A short pause before polling again; an interrupt is only printed and the
                        // loop goes on.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (1003 == ret) {
                    success = true;
                    break;
                } else {
                    // An unknown status is replaced by the SDK's error code, and polling stops.
                    lastError = sdk.NET_DVR_GetLastError();
                    break;
                }
            }
            sdk.NET_DVR_FindClose_V30(handle);
        } else {
            lastError = sdk.NET_DVR_GetLastError();
        }
        return success;
    }
    /**
     * Counts the entries from both searchFiles and addRecords since the last reset.
     */
    public final int getRecordCount() {
        return this.records.size();
    }
}
