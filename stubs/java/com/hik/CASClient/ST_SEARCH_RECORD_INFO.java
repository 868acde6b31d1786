// Part of the stand-in for the cloud stream client (com.hik.CASClient), which no registry serves: a recording
// search on a cloud device (times as yyyyMMdd'T'HHmmss'Z').
package com.hik.CASClient;

public class ST_SEARCH_RECORD_INFO {
    public int iChannelNo;
    public String szDevSerial;
    public int iRecordType;
    public String szRes;
    public int iSearchType;
    public String szStartTime;
    public String szStopTime;
}
