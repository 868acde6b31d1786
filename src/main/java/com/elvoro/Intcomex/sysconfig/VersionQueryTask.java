package com.elvoro.Intcomex.sysconfig;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.LocalConfig;

/**
 * Runs the version query off the main thread and passes each result to owner.handler as a Bundle.
 */
final class VersionQueryTask extends AsyncTask
{
  final UpdateChecker owner;

  VersionQueryTask(UpdateChecker paramUpdateChecker)
  {
    this.owner = paramUpdateChecker;
  }

  /**
   * These keys must match the ones read in UpdateHandler.handleMessage.
   */
  final void postResult(boolean paramBoolean, int paramInt, String paramString1, String paramString2)
  {
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("has_new_version", paramBoolean);
    localBundle.putInt("new_version_code", paramInt);
    localBundle.putString("new_version", paramString1);
    localBundle.putString("recent_changes", paramString2);
    Message localMessage = new Message();
    localMessage.setData(localBundle);
    this.owner.handler.sendMessage(localMessage);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    boolean posted = false;
    // Starts true so that a cached result or an already running request counts as success and no
    // failure toast is shown.
    boolean bool = true;
    // A stored update newer than the installed version is reported without a query
    int i = LocalConfig.getInstance().getUpdateVersionCode();
    if (i > UpdateChecker.getVersionCode(this.owner.context))
    {
      String str1 = LocalConfig.getInstance().getUpdateVersion();
      String str2 = LocalConfig.getInstance().getUpdateRecentChanges();
      // An empty stored version name falls through to a fresh query.
      if (str1.length() != 0)
      {
        postResult(true, i, str1, str2);
        posted = true;
      }
    }
    if (!posted)
    {
      AppUpdateChecker localAppUpdateChecker = this.owner.requestTask;
      VersionQueryCallback localVersionQueryCallback = new VersionQueryCallback(this);
      // A request that is already running is not restarted.
      if (!localAppUpdateChecker.requestPending)
      {
        localAppUpdateChecker.listener = localVersionQueryCallback;
        bool = localAppUpdateChecker.checkUpdate();
      }
    }
    return Boolean.valueOf(bool);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    // On failure the progress dialog is closed here, and the toast is suppressed if the check was
    // cancelled.
    if (!((Boolean)paramObject).booleanValue())
    {
      if (this.owner.progressDialog != null)
        this.owner.progressDialog.cancel();
      if (!this.owner.cancelled)
        ToastUtil.makeCenteredToast(this.owner.context, R.string.kCheckNewVersionFail, 0).show();
    }
  }
}
