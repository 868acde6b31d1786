// A plain stand-in for the device SDK (see HCNetSDK): a device-local date and time (the default time zone);
// months 1-12.
package com.hikvision.netsdk;

public class NET_DVR_TIME {
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
}
