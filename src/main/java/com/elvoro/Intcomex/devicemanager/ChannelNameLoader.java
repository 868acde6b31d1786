/*
 * Background thread that logs in to a device, reads each channel's name from its picture
 * configuration through HCNetSDK, and writes any change to the stored channel record. The owning
 * DeviceConnection supplies the login, the channel list and an optional listener. After the loop
 * over every channel, run() notifies the listener and then releases the login.
 */
package com.elvoro.Intcomex.devicemanager;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PICCFG_V30;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.ArrayList;

final class ChannelNameLoader extends Thread {
    final DeviceConnection owner;
    
    private ChannelNameLoader(DeviceConnection device) {
        this.owner = device;
    }
    
    /**
     * The byte argument is never read. It only gives this constructor a signature distinct from
     * the private one.
     */
    ChannelNameLoader(DeviceConnection device, byte ignored) {
        this(device);
    }
    
    @Override
    public final void run() {
        // A FAIL login returns at once, without touching any channel or notifying the listener.
        if (ConnectResult.FAIL == this.owner.login(false)) {
            return;
        }
        ArrayList list = this.owner.getChannelsCopy();
        for (CameraChannel channel: (ArrayList<CameraChannel>) list) {
            // Channels whose channelType is 3 are skipped and keep their stored name.
            if (3 != channel.channelType) {
                NET_DVR_PICCFG_V30 picConfig = new NET_DVR_PICCFG_V30();
                String identity = "channelNo: " + channel.channelNo + " deviceID: " + this.owner.getLoginId() + " listSize: " + list.size();
                LogUtil.noOpB();
                // 1002: picture configuration, which carries the channel name
                if (HCNetSDK.getInstance()
                        .NET_DVR_GetDVRConfig(this.owner.getLoginId(), 1002, channel.channelNo, picConfig)) {
                    // If the config call fails, the channel is left unchanged. A missing or
                    // zero-length name buffer clears useNameOnly. A null decode also clears it. An
                    // empty decoded name leaves the channel untouched. Any other name replaces
                    // channelName and sets useNameOnly. Each changed channel is written through
                    // the data access layer immediately.
                    if ((picConfig.sChanName != null) && (picConfig.sChanName.length > 0)) {
                        String name =DeviceConnection.decodeText(picConfig.sChanName);
                        if (name == null) {
                            channel.useNameOnly = false;
                            GlobalApplication.getInstance().getDataAccess().updateChannel(channel);    
                        } else if (!"".equals(name)) {
                            channel.channelName = name;
                            channel.useNameOnly = true;
                            GlobalApplication.getInstance().getDataAccess().updateChannel(channel);
                        }
                    } else {
                        channel.useNameOnly = false;
                        GlobalApplication.getInstance().getDataAccess().updateChannel(channel);
                    }
                }
            }
        }
        // When a listener is set, it hears onFinished only after every channel has been tried and
        // before the login is released.
        if (this.owner.listener != null) {
            this.owner.listener.onFinished();
        }
        this.owner.releaseLogin();
    }
}
