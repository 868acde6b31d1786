/*
 * Holds one device found by a SADP search. SadpFindCallback fills it, and it is stored in
 * SadpDeviceFinder's map under its serial number.
 */
package com.elvoro.Intcomex.devicemanager;

final class DiscoveredDevice {
   int channelCount;
   String ip;
   boolean isOnline;
   boolean isReachable;
   String serialNo;
   final SadpDeviceFinder owner;
   int port;

   DiscoveredDevice(SadpDeviceFinder owner) {
      this.owner = owner;
   }
}
