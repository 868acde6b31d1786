// Part of the stand-in for the cloud stream client (com.hik.CASClient), which no registry serves: what a stream of
// a cloud device is asked with.
package com.hik.CASClient;

public class ST_STREAM_INFO {
    public int iChannel;
    public int iStreamType;
    public String szClientSession;
    public String szDevIP;
    public int iDevCmdPort;
    public int iDevStreamPort;
    public String szDevSerial;
    public String szPermanetkey;
    public String szKey;
    public String szOperationCode;
    public int enEncryptType;
    public String szServerIP;
    public int iServerPort;
}
