package com.elvoro.Intcomex.sysconfig;

/**
 * One Wi-Fi network saved for a QR code, as a row of the wifiQrcode table (WifiQrcodeDao).
 * encryptionType indexes the network types of WiFiConfigActivity (0 to 2).
 */
public final class SavedNetwork
{
  public long id;
  public String ssid;
  public String password;
  public int encryptionType;

  public SavedNetwork(long id, String ssid, String password, int encryptionType)
  {
    this.id = id;
    this.ssid = ssid;
    this.password = password;
    this.encryptionType = encryptionType;
  }
}
