/*
 * Sends the user back to live view with the current device's online channels selected. The click
 * looks up the live DeviceManager entry whose getLastUpdate value equals that of
 * DeviceViewActivity's current device. It replaces the selected channels with that entry's first
 * channels, raises the static restartLiveOnStart flag and finishes the activity. If no entry
 * matches, the click does nothing.
 */
package com.elvoro.Intcomex.devicemanager;

import android.view.View;

import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;

import java.util.ArrayList;
import java.util.Iterator;

final class DeviceChannelClickListener implements View.OnClickListener {
   final DeviceViewActivity activity;

   DeviceChannelClickListener(DeviceViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Iterator iterator = DeviceManager.getInstance().devices.iterator();

      DeviceConnection device;
      // Linear search: the loop leaves device set to the first entry whose id matches the current
      // device, or to null once the list runs out.
      while(true) {
         if(iterator.hasNext()) {
            device = (DeviceConnection)iterator.next();
            long deviceId = device.getLastUpdate();
            long currentId = DeviceViewActivity.getCurrentDevice().getLastUpdate();
            if(deviceId != currentId) {
               continue;
            }
         } else {
            device = null;
         }
         break;
      }

      if(device != null) {
         SelectedChannelManager.getInstance().clearChannels();
         // Each entry becomes a ChannelItem with type 0 and the channel's device id, type and
         // number. With 20 online channels, only indexes 0 to 15 are added.
         ArrayList channels = new ArrayList();

         // at most 16 channels are selected
         for(int i = 0; i < device.getOnlineChannels().size() && i < 16; ++i) {
            CameraChannel channel = (CameraChannel)device.getOnlineChannels().get(i);
            channels.add(new ChannelItem(0, channel.deviceId, (String)null, channel.channelType, channel.channelNo));
         }

         // An empty list is not passed on, so a device with no online channels leaves the
         // selection cleared.
         if(channels.size() > 0) {
            SelectedChannelManager.getInstance().addChannels(channels);
         }

         DeviceViewActivity.restartLiveOnStart = true;
         this.activity.finish();
      }
   }
}
