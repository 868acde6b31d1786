/*
 * Takes the cloud device and channel number of each playback request and posts a WindowInfoUpdater
 * to the main handler, which rewrites that window's info text for the channel.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.playback.PlayRequestListener;

// 回放请求回调，更新窗口信息
final class PlaybackProgressListener implements PlayRequestListener {
    final PlayWindow window;

    PlaybackProgressListener(PlayWindow window) {
        this.window = window;
    }

    @Override
    public void onPlayRequest(final CloudDevice cloudDevice, final int channelNumber) {
        GlobalApplication.getInstance().getMainHandler().post(new WindowInfoUpdater(this, cloudDevice, channelNumber));
    }
}
