/*
 * The two stream modes a camera channel can be in; CameraChannel starts in NORMAL.
 */
package com.elvoro.Intcomex.devicemanager;

public enum StreamMode {
    NORMAL,
    CODE_COMPRESS;

}
