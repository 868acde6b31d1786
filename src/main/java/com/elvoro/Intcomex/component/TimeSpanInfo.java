/*
 * Holds the on-screen offset, size and start and end times of one time span. The int width and
 * height are widened to float.
 */
package com.elvoro.Intcomex.component;

import java.util.Calendar;

final class TimeSpanInfo {
   Calendar endTime;
   private int index;
   float offsetX;
   float offsetY;
   Calendar startTime;
   float width;
   float height;

   TimeSpanInfo(float offsetX, float offsetY, int width, int height, int index, Calendar startTime, Calendar endTime) {
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.width = width;
      this.height = height;
      this.index = index;
      this.startTime = startTime;
      this.endTime = endTime;
   }
}
