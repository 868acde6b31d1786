package com.elvoro.Intcomex.sysconfig;

final class VersionQueryCallback
  implements UpdateListener
{
  final VersionQueryTask owner;

  VersionQueryCallback(VersionQueryTask paramVersionQueryTask)
  {
    this.owner = paramVersionQueryTask;
  }

  /**
   * Flags a new version only when the fetched code is strictly greater than the installed one; an
   * equal code posts false, and so does no app found (null).
   */
  @Override
  public final void onUpdateResult(AppUpdateInfo paramAppUpdateInfo)
  {
    if (paramAppUpdateInfo == null)
    {
      this.owner.postResult(false, 0, null, null);
      return;
    }
    boolean bool = false;
    if (UpdateChecker.getVersionCode(this.owner.owner.context) < paramAppUpdateInfo.versionCode)
      bool = true;
    this.owner.postResult(bool, paramAppUpdateInfo.versionCode, paramAppUpdateInfo.versionName, paramAppUpdateInfo.recentChanges);
  }
}
