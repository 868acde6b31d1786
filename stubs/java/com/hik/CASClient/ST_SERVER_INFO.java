// Part of the stand-in for the cloud stream client (com.hik.CASClient), which no registry serves: the address of a
// CAS server.
package com.hik.CASClient;

public class ST_SERVER_INFO {
    public String szServerIP;
    public int nServerPort;
}
