/*
 * Three outcomes a device login reports; ChannelNameLoader stops only on FAIL.
 */
package com.elvoro.Intcomex.devicemanager;

public enum ConnectResult {
    SUCC, READY, FAIL
}
