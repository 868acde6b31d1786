package com.elvoro.Intcomex.sysconfig;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.util.LogUtil;

/**
 * Turns a posted query result into an update dialog or a toast on the owner's thread.
 */
final class UpdateHandler extends Handler
{
  final UpdateChecker owner;

  UpdateHandler(UpdateChecker paramUpdateChecker)
  {
    this.owner = paramUpdateChecker;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Closes the progress dialog before any result UI appears.
    if (this.owner.progressDialog != null)
      this.owner.progressDialog.cancel();
    Bundle localBundle = paramMessage.getData();
    boolean bool = localBundle.getBoolean("has_new_version");
    int i = localBundle.getInt("new_version_code");
    String str1 = localBundle.getString("new_version");
    String str2 = localBundle.getString("recent_changes");
    String str3 = "Query verion succ, version: " + str1;
    LogUtil.debugLog();
    if (bool)
    {
      // Stored before the callback runs, so the callback can read the new info.
      LocalConfig.getInstance().setUpdateInfo(i, str1, str2);
      if (this.owner.callback != null)
        this.owner.callback.getMenuIndexMap();
      // The prompt is skipped only when this check was cancelled and the user had earlier
      // dismissed the update prompt.
      if ((!this.owner.cancelled) || (!LocalConfig.getInstance().isUpdateSetCancel()))
      {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.owner.context);
        localBuilder.setTitle(this.owner.context.getString(R.string.kFindNewVersion) + "(" + str1 + ")");
        localBuilder.setMessage(this.owner.context.getString(R.string.kNewVersionInfo) + ":\r\n" + str2);
        localBuilder.setPositiveButton(R.string.kConfirm, new UpdateConfirmListener(this));
        localBuilder.setNegativeButton(R.string.kCancel, new UpdateDismissListener(this));
        localBuilder.create().show();
      }
    }
    else if (!this.owner.cancelled)
    {
      ToastUtil.makeCenteredToast(this.owner.context, R.string.kAlreadyLatest, 1).show();
    }
  }
}
