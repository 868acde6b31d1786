// Part of the stand-in for the cloud stream client (com.hik.CASClient), which no registry serves: one recording
// that CASClient.serchRecordFileEx found.
package com.hik.CASClient;

public class ST_FINDFILE_V17 {
    public String szFileName;
    public int iFileType;
    public int iFileSize;
    public int nChannelIndex;
    public int nChannelType;
    public String szDevSerial;
    public String szStartTime;
    public String szStopTime;
}
