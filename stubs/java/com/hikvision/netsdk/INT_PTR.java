// A plain stand-in for the device SDK (see HCNetSDK): an int that a call writes back. The app reads none back, so
// it holds none here.
package com.hikvision.netsdk;

public class INT_PTR {
}
