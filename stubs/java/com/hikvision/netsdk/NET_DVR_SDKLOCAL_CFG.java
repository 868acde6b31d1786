// A plain stand-in for the device SDK (see HCNetSDK): the SDK's local settings.
package com.hikvision.netsdk;

public class NET_DVR_SDKLOCAL_CFG {
    public byte byEnableAbilityParse;
}
