// Part of the stand-in for the cloud stream client (com.hik.CASClient), which no registry serves: a cloud device's
// serial and access codes.
package com.hik.CASClient;

public class ST_DEV_INFO {
    public String szDevSerial;
    public String szOperationCode;
    public String szKey;
    public int enEncryptType;
}
