/*
 * Time range for one recorded file that also carries the file's name, size, raw start and stop
 * strings, channel index and type, and device serial, each filled in by its own setter after
 * construction.
 */
package com.elvoro.Intcomex.playback;

import java.util.Calendar;

public final class FileRecordInfo extends TimeRange {

    private String fileName;
    private int fileSize;
    private String startTime;
    private String stopTime;
    private int channelIndex;
    private int channelType;

    private String deviceSerial;

    /**
     * Only the type and calendars go to TimeRange; every other field stays null or zero until its
     * setter runs.
     */
    public FileRecordInfo(int recordType, Calendar start, Calendar stop) {
        super(recordType, start, stop);
    }

    public final void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public final void setFileName(String name) {
        this.fileName = name;
    }
    public final void setChannelIndex(int channel) {
        channelIndex = channel;
    }
    public final void setDeviceSerial(String serial) {
        this.deviceSerial = serial;
    }
    public final void setFileSize(int size) {
        this.fileSize = size;
    }
    public final void setStartTime(String start) {
        this.startTime = start;
    }
    public final void setStopTime(String stop) {
        this.stopTime = stop;
    }
}
