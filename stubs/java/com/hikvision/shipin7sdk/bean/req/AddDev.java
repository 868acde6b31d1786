package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the request bean of adding a device to the account.
 */
public class AddDev extends BaseInfo {
    private String deviceSerial;
    private String validateCode;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
