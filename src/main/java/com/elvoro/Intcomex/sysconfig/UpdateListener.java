/*
 * Receives AppUpdateChecker's result: an AppUpdateInfo, or null when the market returned no app.
 */
package com.elvoro.Intcomex.sysconfig;

public abstract interface UpdateListener
{
  public abstract void onUpdateResult(AppUpdateInfo info);
}
