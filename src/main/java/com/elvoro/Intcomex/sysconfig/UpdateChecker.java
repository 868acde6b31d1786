package com.elvoro.Intcomex.sysconfig;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.elvoro.Intcomex.R;

/**
 * Runs one update check: shows a progress dialog, queries on a background task, and reports the
 * result through UpdateHandler on the thread that created this object.
 */
public final class UpdateChecker
{
  private static final Uri gservicesUri = Uri.parse("content://com.google.android.gsf.gservices");
  Context context = null;
  ProgressDialog progressDialog = null;
  AppUpdateChecker requestTask = null;
  UpdateHandler handler = new UpdateHandler(this);
  boolean cancelled = false;
  UpdateCallback callback = null;

  public UpdateChecker(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * True whenever the gservices provider returns any cursor, even one with no rows.
   */
  public static boolean hasAndroidId(Context paramContext)
  {
    Cursor localCursor = paramContext.getContentResolver().query(gservicesUri, null, null, new String[] { "android_id" }, null);
    if (localCursor != null)
    {
      localCursor.close();
      return true;
    }
    return false;
  }

  /**
   * Falls back to 1 when the package can't be found, so any stored or fetched code above 1 counts
   * as newer.
   */
  public static int getVersionCode(Context paramContext)
  {
    int i;
    try
    {
      i = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
      i = 1;
    }
    return i;
  }

  public static String getAppName(Context paramContext)
  {
    ApplicationInfo localApplicationInfo = null;
    PackageManager localPackageManager = null;
    try
    {
      localPackageManager = paramContext.getPackageManager();
      localApplicationInfo = localPackageManager.getApplicationInfo(paramContext.getPackageName(), 0);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    return (String)localPackageManager.getApplicationLabel(localApplicationInfo);
  }

  /**
   * Falls back to "3.0.0" when the package info can't be read.
   */
  public static String getVersionName(Context paramContext)
  {
    String str;
    try
    {
      str = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
      str = "3.0.0";
    }
    return str;
  }

  /**
   * Reads the second column of the first row as a decimal long and returns it in lower-case hex,
   * e.g. "255" becomes "ff". Returns null when there is no row, fewer than two columns, or the
   * value doesn't parse.
   */
  private static String getAndroidId(Context paramContext)
  {
    String str = null;
    Cursor localCursor = paramContext.getContentResolver().query(gservicesUri, null, null, new String[] { "android_id" }, null);
    if ((localCursor != null) && (localCursor.moveToFirst()) && (localCursor.getColumnCount() >= 2))
      try
      {
        Long localLong = Long.valueOf(Long.parseLong(localCursor.getString(1)));
        str = Long.toHexString(localLong.longValue());
      }
      catch (NumberFormatException localNumberFormatException)
      {
        localNumberFormatException.printStackTrace();
      }
    if (localCursor != null)
      localCursor.close();
    return str;
  }

  // Opens the app's page in the market app
  static void openMarketPage(UpdateChecker paramUpdateChecker)
  {
    Uri localUri = Uri.parse("http://market.android.com/details?id=com.elvoro.Intcomex");
    Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
    paramUpdateChecker.context.startActivity(localIntent);
  }

  /**
   * requestTask must exist before the dialog is shown, because cancelling the dialog calls
   * requestTask.reset().
   */
  public final void checkForUpdate(UpdateCallback paramUpdateCallback)
  {
    this.cancelled = false;
    this.callback = paramUpdateCallback;
    this.requestTask = new AppUpdateChecker(getAndroidId(this.context), this.context.getPackageName());
    if (!this.cancelled)
    {
      this.progressDialog = new ProgressDialog(this.context);
      this.progressDialog.setMessage(this.context.getString(R.string.kCheckNewVersion) + "...");
      this.progressDialog.setCanceledOnTouchOutside(false);
      this.progressDialog.setOnCancelListener(new UpdateCancelListener(this));
      this.progressDialog.show();
    }
    // The query runs off the main thread, and its results come back through handler.
    new VersionQueryTask(this).execute(new Void[0]);
  }
}
