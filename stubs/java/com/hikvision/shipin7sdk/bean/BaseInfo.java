package com.hikvision.shipin7sdk.bean;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the base of the request beans; a call with no arguments sends a bare one.
 */
public class BaseInfo {
}
