/*
 * A RecordSession calls refresh once it stops, and showStorageWarning after it stops for low
 * storage.
 */
package com.elvoro.Intcomex.record;

public abstract interface RecordListener
{
  public abstract void refresh();

  public abstract void showStorageWarning();
}
