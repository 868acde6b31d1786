/*
 * UpdateHandler calls this when a version check reports a newer version.
 */
package com.elvoro.Intcomex.sysconfig;

public abstract interface UpdateCallback
{
  public abstract void onNewVersionAvailable();
}
