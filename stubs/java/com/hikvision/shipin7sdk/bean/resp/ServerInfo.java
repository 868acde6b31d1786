package com.hikvision.shipin7sdk.bean.resp;

/*
 * Stands in for the missing part of the shipin7 cloud SDK (com.hikvision.shipin7sdk), written from its
 * callers with only the members they use: the cloud's server addresses (token, stream relay, STUN).
 */
public class ServerInfo {
    private String authAddr;
    private String vtmAddr;
    private int vtmPort;
    private String stun1Addr;
    private int stun1Port;
    private String stun2Addr;
    private int stun2Port;

    public String getAuthAddr() {
        return authAddr;
    }

    public void setAuthAddr(String authAddr) {
        this.authAddr = authAddr;
    }

    public String getVtmAddr() {
        return vtmAddr;
    }

    public void setVtmAddr(String vtmAddr) {
        this.vtmAddr = vtmAddr;
    }

    public int getVtmPort() {
        return vtmPort;
    }

    public void setVtmPort(int vtmPort) {
        this.vtmPort = vtmPort;
    }

    public String getStun1Addr() {
        return stun1Addr;
    }

    public void setStun1Addr(String stun1Addr) {
        this.stun1Addr = stun1Addr;
    }

    public int getStun1Port() {
        return stun1Port;
    }

    public void setStun1Port(int stun1Port) {
        this.stun1Port = stun1Port;
    }

    public String getStun2Addr() {
        return stun2Addr;
    }

    public void setStun2Addr(String stun2Addr) {
        this.stun2Addr = stun2Addr;
    }

    public int getStun2Port() {
        return stun2Port;
    }

    public void setStun2Port(int stun2Port) {
        this.stun2Port = stun2Port;
    }
}
