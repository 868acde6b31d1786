// A plain stand-in for the device SDK (see HCNetSDK): an int that a call writes back.
package com.hikvision.netsdk;

public class INT_PTR {
    public int iValue;
}
