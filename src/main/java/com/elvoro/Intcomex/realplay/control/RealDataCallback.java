/*
 * Forwards each packet of the HCNetSDK stream started by startLiveView, unchanged, to the owner's
 * handleStreamData.
 */
package com.elvoro.Intcomex.realplay.control;

import com.hikvision.netsdk.RealPlayCallBack;

final class RealDataCallback implements RealPlayCallBack {
    final LivePlayer owner;

    RealDataCallback(LivePlayer livePlayer) {
        owner = livePlayer;
    }

    @Override
    public final void fRealDataCallBack(int handle, int type, byte[] buffer, int size) {
        owner.handleStreamData(type, buffer, size);
    }
}
