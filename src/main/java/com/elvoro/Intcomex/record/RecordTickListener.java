/*
 * Implemented by anything the RecordPoller calls about once a second.
 */
package com.elvoro.Intcomex.record;

public abstract interface RecordTickListener
{
  public abstract void tick();
}
