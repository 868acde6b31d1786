package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the request bean of deleting a device from the account.
 */
public class DelDev extends BaseInfo {
    private String deviceSerial;
    private String featureCode;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }
}
