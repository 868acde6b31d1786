/*
 * Applies each SADP discovery event to SadpDeviceFinder's device map. Serial and IP are cut at
 * their NUL terminator. Events with a missing serial or IP, a port outside 0 to 65535, or a
 * negative channel count are ignored. Result codes 1 and 2 insert or replace an entry keyed by
 * serial, code 3 removes it, and codes 4 and 5 are only logged.
 */
package com.elvoro.Intcomex.devicemanager;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;

final class SadpFindCallback implements DeviceFindCallBack {
   final SadpDeviceFinder owner;

   SadpFindCallback(SadpDeviceFinder owner) {
      this.owner = owner;
   }

   @Override
   public final void fDeviceFindCallBack(SADP_DEVICE_INFO info) {
      byte[] serialBytes = SadpDeviceFinder.trimAtNul(info.szSerialNO);
      byte[] ipBytes = SadpDeviceFinder.trimAtNul(info.szCmsIPv4);
      int port = info.dwCmdPort;
      short channelCount = info.wDigitalChannelNum;
      // The checks apply to the raw fields before any string is built. A null from trimAtNul means
      // the field was empty or had no terminator.
      if(serialBytes != null && ipBytes != null && port >= 0 && port <= 65535 && channelCount >= 0) {
         String serial = new String(serialBytes);
         String ip = new String(ipBytes);
         System.out.println("qrs...deviceIp=" + serial);
         System.out.println("qrs...deviceIp=" + ip);
         System.out.println("qrs...devicePort=" + port);
         int resultCode = info.iResult;
         if(1 != resultCode && 2 != resultCode) {
            if(3 == resultCode) {
               System.out.println("qrs...delete");
               this.owner.devices.remove(serial);
            } else if(5 == resultCode) {
               System.out.println("qrs...updateFail");
            } else if(4 == resultCode) {
               System.out.println("qrs...restart");
            }
         } else {
            if(1 == resultCode) {
               System.out.println("qrs...add");
            } else if(2 == resultCode) {
               System.out.println("qrs...update");
            }

            // A new object replaces any earlier entry for the same serial, so an update fully
            // overwrites the stored IP, port and channel count.
            DiscoveredDevice discovered = new DiscoveredDevice(this.owner);
            discovered.serialNo = serial;
            discovered.ip = ip;
            discovered.port = port;
            discovered.channelCount = channelCount;
            this.owner.devices.put(discovered.serialNo, discovered);
         }
      }

   }
}
