// Stands in for the native STUN client library (com.hik.stunclient.StunClient), which no registry serves. It
// sends nothing: it answers from its arguments as a host with no NAT in front of it would be answered. With a
// local address and a first STUN server given, the NAT type is 0 (open) and the NAT address is the local one;
// otherwise the type is -1 (no answer) and the address stays empty.
package com.hik.stunclient;

public class StunClient {

    private static final StunClient instance = new StunClient();

    private String natIp = null;

    public static StunClient getInstance() {
        return instance;
    }

    public synchronized int stunGetNATType(String localIp, String stun1Addr, short stun1Port, String stun2Addr,
            short stun2Port) {
        if (localIp == null || localIp.length() == 0 || stun1Addr == null || stun1Addr.length() == 0) {
            natIp = null;
            return -1;
        }
        natIp = localIp;
        return 0;
    }

    public synchronized String stunGetNATIP() {
        return natIp;
    }
}
