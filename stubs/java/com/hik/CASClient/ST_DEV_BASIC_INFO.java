// Part of the stand-in for the cloud stream client (com.hik.CASClient), which no registry serves: what
// CASClient.queryBasicInfo reports of a device.
package com.hik.CASClient;

public class ST_DEV_BASIC_INFO {
    public String szDevSerial;
}
