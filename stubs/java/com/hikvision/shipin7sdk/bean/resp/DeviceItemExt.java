package com.hikvision.shipin7sdk.bean.resp;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the extension block of a DeviceItem (nothing of it is read).
 */
public class DeviceItemExt {
}
