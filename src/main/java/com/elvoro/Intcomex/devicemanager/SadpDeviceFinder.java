/*
 * Singleton for SADP device discovery. It holds the callback passed to the SADP library and a map
 * of found devices keyed by serial number, which that callback updates. trimAtNul turns
 * fixed-size, NUL-padded byte fields into arrays of just their content.
 */
package com.elvoro.Intcomex.devicemanager;

import com.hikvision.sadp.DeviceFindCallBack;

import java.util.HashMap;

public final class SadpDeviceFinder {
   private static SadpDeviceFinder instance;
   HashMap devices = new HashMap();
   DeviceFindCallBack callback = new SadpFindCallback(this);

   public static SadpDeviceFinder getInstance() {
      if(instance == null) {
         instance = new SadpDeviceFinder();
      }

      return instance;
   }

   // copies the bytes before the first NUL; null when empty or no NUL is found
   public static byte[] trimAtNul(byte[] bytes) {
      // Example: {65, 66, 0, 67} gives length 2 and returns {65, 66}. A leading 0, or an array
      // with no 0 at all, resets length to 0 and gives null.
      int length = 0;

      while(true) {
         if(length >= bytes.length) {
            length = 0;
            break;
         }

         if(bytes[length] == 0) {
            break;
         }

         ++length;
      }

      byte[] trimmed;
      if(length == 0) {
         trimmed = null;
      } else {
         trimmed = new byte[length];
         System.arraycopy(bytes, 0, trimmed, 0, length);
      }

      return trimmed;
   }
}
