/*
 * Callback reporting a check-box state change for one list row index.
 */
package com.elvoro.Intcomex.channelmanager;

public interface OnChannelSelectListener {
    void onCheckStateChanged(boolean fromGroupClick, int index, int state);
}
