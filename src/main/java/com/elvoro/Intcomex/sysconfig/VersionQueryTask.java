/*
 * Background step of the update check. doInBackground either reports a stored newer update from
 * LocalConfig or hands a VersionQueryCallback to the owner's AppUpdateChecker and runs
 * checkUpdate. postResult carries results to the UI as a Message sent to the owner's
 * UpdateHandler. onPostExecute acts only when the result is false, closing the progress dialog and
 * showing a failure toast.
 */
package com.elvoro.Intcomex.sysconfig;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.LocalConfig;

final class VersionQueryTask extends AsyncTask
{
  final UpdateChecker owner;

  VersionQueryTask(UpdateChecker checker)
  {
    this.owner = checker;
  }

  /**
   * Can be called from the worker thread because it only sends a Message; UpdateHandler reads back
   * these same Bundle keys.
   */
  final void postResult(boolean hasNewVersion, int versionCode, String versionName, String recentChanges)
  {
    Bundle data = new Bundle();
    data.putBoolean("has_new_version", hasNewVersion);
    data.putInt("new_version_code", versionCode);
    data.putString("new_version", versionName);
    data.putString("recent_changes", recentChanges);
    Message message = new Message();
    message.setData(data);
    this.owner.handler.sendMessage(message);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    boolean posted = false;
    boolean success = true;
    // A stored update newer than the installed version is reported without a query
    int storedVersionCode = LocalConfig.getInstance().getUpdateVersionCode();
    if (storedVersionCode > UpdateChecker.getVersionCode(this.owner.context))
    {
      String storedVersion = LocalConfig.getInstance().getUpdateVersion();
      String storedChanges = LocalConfig.getInstance().getUpdateRecentChanges();
      // An empty stored version name falls through to a live query even when the stored code is
      // newer. Example: installed 5 and stored 7 with a name posts true with 7.
      if (storedVersion.length() != 0)
      {
        postResult(true, storedVersionCode, storedVersion, storedChanges);
        posted = true;
      }
    }
    if (!posted)
    {
      AppUpdateChecker requestTask = this.owner.requestTask;
      VersionQueryCallback callback = new VersionQueryCallback(this);
      // If a request is already pending, nothing starts and success stays true, so no failure
      // toast appears.
      if (!requestTask.requestPending)
      {
        requestTask.listener = callback;
        success = requestTask.checkUpdate();
      }
    }
    return Boolean.valueOf(success);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    if (!((Boolean)result).booleanValue())
    {
      if (this.owner.progressDialog != null)
        this.owner.progressDialog.cancel();
      if (!this.owner.cancelled)
        ToastUtil.makeCenteredToast(this.owner.context, R.string.kCheckNewVersionFail, Toast.LENGTH_SHORT).show();
    }
  }
}
