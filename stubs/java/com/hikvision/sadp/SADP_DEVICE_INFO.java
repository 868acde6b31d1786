// A plain stand-in for the LAN discovery library (see Sadp): one device found on the LAN.
package com.hikvision.sadp;

public class SADP_DEVICE_INFO {
    /** serial number, ASCII, NUL-padded */
    public byte[] szSerialNO = new byte[48];
    /** IPv4 address, ASCII, NUL-padded */
    public byte[] szCmsIPv4 = new byte[16];
    /** the port that a login uses */
    public int dwCmdPort;
    public short wDigitalChannelNum;
    /** 1 newly found, 2 found again */
    public int iResult;
}
