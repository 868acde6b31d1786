package com.elvoro.Intcomex.sysconfig;

final class VersionQueryCallback
  implements UpdateListener
{
  final VersionQueryTask owner;

  VersionQueryCallback(VersionQueryTask task)
  {
    this.owner = task;
  }

  /**
   * Flags a new version only when the fetched code is strictly greater than the installed one; an
   * equal code posts false, and so does no app found (null).
   */
  @Override
  public final void onUpdateResult(AppUpdateInfo info)
  {
    if (info == null)
    {
      this.owner.postResult(false, 0, null, null);
      return;
    }
    boolean hasNewVersion = false;
    if (UpdateChecker.getVersionCode(this.owner.owner.context) < info.versionCode)
      hasNewVersion = true;
    this.owner.postResult(hasNewVersion, info.versionCode, info.versionName, info.recentChanges);
  }
}
