/*
 * Pair of flags; every constructed instance is valid, with enabled taken from the argument.
 */
package com.elvoro.Intcomex.devicemanager;

public final class StatusFlag {
    public boolean valid   = false;
    public boolean enabled = false;
    
    public StatusFlag(boolean enableFlag) {
        valid = true;
        enabled = enableFlag;
    }
}
