/*
 * Version code, name and change notes copied from a market result by AppUpdateCallback.
 */
package com.elvoro.Intcomex.sysconfig;

public final class AppUpdateInfo
{
  String recentChanges;
  int versionCode;
  String versionName;
}
