/*
 * Receives the version result that VersionQueryTask posts as a Bundle and handles it on the
 * handler's thread. It first cancels any progress dialog. For a new version it stores the update
 * info in LocalConfig, notifies the callback and may show a confirm/cancel dialog; otherwise it
 * may show an already-latest toast.
 */
package com.elvoro.Intcomex.sysconfig;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.util.LogUtil;

final class UpdateHandler extends Handler
{
  final UpdateChecker owner;

  UpdateHandler(UpdateChecker checker)
  {
    this.owner = checker;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (this.owner.progressDialog != null)
      this.owner.progressDialog.cancel();
    Bundle data = msg.getData();
    // The keys must match those written by VersionQueryTask.postResult; a missing key yields
    // false, 0 or null.
    boolean hasNewVersion = data.getBoolean("has_new_version");
    int versionCode = data.getInt("new_version_code");
    String versionName = data.getString("new_version");
    String recentChanges = data.getString("recent_changes");
    String logMessage = "Query verion succ, version: " + versionName;
    LogUtil.debugLog();
    if (hasNewVersion)
    {
      // Stored before the dialog is shown, so a later VersionQueryTask can report this version
      // from LocalConfig without a new query.
      LocalConfig.getInstance().setUpdateInfo(versionCode, versionName, recentChanges);
      if (this.owner.callback != null)
        this.owner.callback.onNewVersionAvailable();
      // The dialog is skipped only when both this check was cancelled and the user earlier
      // dismissed an update dialog; with cancelled false it always shows.
      if ((!this.owner.cancelled) || (!LocalConfig.getInstance().isUpdateSetCancel()))
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
        builder.setTitle(this.owner.context.getString(R.string.kFindNewVersion) + "(" + versionName + ")");
        builder.setMessage(this.owner.context.getString(R.string.kNewVersionInfo) + ":\r\n" + recentChanges);
        builder.setPositiveButton(R.string.kConfirm, new UpdateConfirmListener(this));
        builder.setNegativeButton(R.string.kCancel, new UpdateDismissListener(this));
        builder.create().show();
      }
    }
    else if (!this.owner.cancelled)
    {
      ToastUtil.makeCenteredToast(this.owner.context, R.string.kAlreadyLatest, Toast.LENGTH_LONG).show();
    }
  }
}
