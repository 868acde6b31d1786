/*
 * Recording outcome states; NO_ENOUGH_SPACE marks a stop for low storage.
 */
package com.elvoro.Intcomex.record;

public enum RecordState
{
  NO_ENOUGH_SPACE;
}
