// A plain stand-in for the LAN discovery library of the surveillance devices. It sends nothing on the network: the
// devices "on the LAN" are the ones that the device SDK stand-in simulates (HCNetSDK.simulatedDevices(), the lines
// of the class-path file simulated-devices.txt in stubs/resources; columns: address port user password
// analog-channels ip-channels zero-channels alarm-outputs serial http-port ddns-name). Starting a scan reports each
// of them to the callback, from a thread of its own, as newly found (1); each inquiry reports them again, as found
// again (2) once reported.
package com.hikvision.sadp;

import com.hikvision.netsdk.HCNetSDK;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Sadp {
    private static Sadp instance;

    private DeviceFindCallBack callBack;
    private final Set<String> reported = new HashSet<String>();

    public static synchronized Sadp getInstance() {
        if (instance == null) {
            instance = new Sadp();
        }
        return instance;
    }

    public synchronized boolean SADP_Start_V30(DeviceFindCallBack callBack) {
        this.callBack = callBack;
        reported.clear();
        announce(callBack);
        return true;
    }

    /** False when no scan runs. */
    public synchronized boolean SADP_SendInquiry() {
        if (callBack == null) {
            return false;
        }
        announce(callBack);
        return true;
    }

    public synchronized boolean SADP_Stop() {
        callBack = null;
        return true;
    }

    private void announce(final DeviceFindCallBack scan) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String[] device : devices()) {
                    SADP_DEVICE_INFO info = new SADP_DEVICE_INFO();
                    synchronized (Sadp.this) {
                        if (callBack != scan) {
                            return;
                        }
                        info.iResult = reported.add(device[8]) ? 1 : 2;
                    }
                    putText(info.szSerialNO, device[8]);
                    putText(info.szCmsIPv4, device[0]);
                    info.dwCmdPort = Integer.parseInt(device[1]);
                    info.wDigitalChannelNum = Short.parseShort(device[5]);
                    scan.fDeviceFindCallBack(info);
                }
            }
        }, "sadp-scan");
        thread.setDaemon(true);
        thread.start();
    }

    private static void putText(byte[] field, String text) {
        Arrays.fill(field, (byte) 0);
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, field.length - 1));
    }

    private static List<String[]> devices() {
        try {
            return HCNetSDK.simulatedDevices();
        } catch (IOException e) {
            // a device list that cannot be read finds no devices
            return new ArrayList<String[]>();
        }
    }
}
