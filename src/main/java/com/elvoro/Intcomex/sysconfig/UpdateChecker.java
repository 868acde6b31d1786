/*
 * Runs the app's update check and offers package-info helpers. checkForUpdate stores the callback,
 * builds an AppUpdateChecker from the Google services android_id and the package name, shows a
 * cancelable progress dialog, and starts a VersionQueryTask. The task posts its result to the
 * shared UpdateHandler, which closes the dialog and shows either a new-version dialog or an
 * up-to-date toast. The fields are package-private so those helper classes read and write them
 * directly.
 */
package com.elvoro.Intcomex.sysconfig;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.elvoro.Intcomex.R;

public final class UpdateChecker
{
  private static final Uri gservicesUri = Uri.parse("content://com.google.android.gsf.gservices");
  Context context = null;
  ProgressDialog progressDialog = null;
  AppUpdateChecker requestTask = null;
  /**
   * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
   * that creates this checker, and posted results are handled there.
   */
  UpdateHandler handler = new UpdateHandler(this);
  /**
   * Set to false at the start of each check; the handler and the task read it before showing a
   * dialog or a toast.
   */
  boolean cancelled = false;
  UpdateCallback callback = null;

  public UpdateChecker(Context context)
  {
    this.context = context;
  }

  public static boolean hasAndroidId(Context context)
  {
    // Returns true when the gservices provider answers the query at all, without reading any row;
    // the cursor is closed at once.
    Cursor cursor = context.getContentResolver().query(gservicesUri, null, null, new String[] { "android_id" }, null);
    if (cursor != null)
    {
      cursor.close();
      return true;
    }
    return false;
  }

  public static int getVersionCode(Context context)
  {
    int versionCode;
    try
    {
      versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      // Falls back to 1 when the package lookup fails; VersionQueryTask and VersionQueryCallback
      // compare stored and fetched codes against this value.
      versionCode = 1;
    }
    return versionCode;
  }

  public static String getAppName(Context context)
  {
    ApplicationInfo appInfo = null;
    PackageManager packageManager = null;
    try
    {
      packageManager = context.getPackageManager();
      appInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return (String)packageManager.getApplicationLabel(appInfo);
  }

  public static String getVersionName(Context context)
  {
    String versionName;
    try
    {
      versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      // Falls back to "3.0.0" when the package lookup fails.
      versionName = "3.0.0";
    }
    return versionName;
  }

  private static String getAndroidId(Context context)
  {
    String androidId = null;
    Cursor cursor = context.getContentResolver().query(gservicesUri, null, null, new String[] { "android_id" }, null);
    // Needs a first row with at least two columns; column 1 is parsed as a decimal long and
    // returned in hex, so "255" becomes "ff". In every other case, including a parse failure, the
    // result is null.
    if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getColumnCount() >= 2))
      try
      {
        Long idValue = Long.valueOf(Long.parseLong(cursor.getString(1)));
        androidId = Long.toHexString(idValue.longValue());
      }
      catch (NumberFormatException e)
      {
        e.printStackTrace();
      }
    // The cursor is closed on every path, including after a parse failure.
    if (cursor != null)
      cursor.close();
    return androidId;
  }

  // Opens the app's page in the market app
  static void openMarketPage(UpdateChecker checker)
  {
    Uri marketUri = Uri.parse("http://market.android.com/details?id=com.elvoro.Intcomex");
    Intent intent = new Intent("android.intent.action.VIEW", marketUri);
    // Static and takes the checker explicitly so the dialog listeners can call it; the VIEW intent
    // is started from the checker's context.
    checker.context.startActivity(intent);
  }

  public final void checkForUpdate(UpdateCallback callback)
  {
    this.cancelled = false;
    this.callback = callback;
    this.requestTask = new AppUpdateChecker(getAndroidId(this.context), this.context.getPackageName());
    if (!this.cancelled)
    {
      this.progressDialog = new ProgressDialog(this.context);
      this.progressDialog.setMessage(this.context.getString(R.string.kCheckNewVersion) + "...");
      this.progressDialog.setCanceledOnTouchOutside(false);
      // Cancelling the dialog resets requestTask through UpdateCancelListener, which is why
      // requestTask is assigned before the dialog exists.
      this.progressDialog.setOnCancelListener(new UpdateCancelListener(this));
      this.progressDialog.show();
    }
    // The task starts after the dialog is shown, so when the handler or onPostExecute cancels
    // progressDialog, they find this dialog.
    new VersionQueryTask(this).execute(new Void[0]);
  }
}
