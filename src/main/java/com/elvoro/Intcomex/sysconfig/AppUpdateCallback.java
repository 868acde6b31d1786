/*
 * Receives the reply to AppUpdateChecker's market query and hands the first returned app, as an
 * AppUpdateInfo, to the checker's listener. All reads and writes of the checker's listener and
 * requestPending happen while holding the checker's monitor, the same lock that reset() takes.
 */
package com.elvoro.Intcomex.sysconfig;

import com.gc.android.market.api.MarketSession;
import com.gc.android.market.api.model.Market;

final class AppUpdateCallback
  implements MarketSession.Callback
{
  final AppUpdateChecker checker;

  AppUpdateCallback(AppUpdateChecker checker)
  {
    this.checker = checker;
  }

  @Override
  public final void onResult(Market.ResponseContext context, Object response)
  {
    Market.AppsResponse appsResponse = (Market.AppsResponse)response;
    synchronized (this.checker)
    {
      // An empty reply is reported to the listener as a null info.
      if (appsResponse.getAppCount() == 0)
      {
        if (this.checker.listener != null)
          this.checker.listener.onUpdateResult(null);
      }
      else
      {
        Market.App app = appsResponse.getApp(0);
        AppUpdateInfo info = new AppUpdateInfo();
        info.versionCode = app.getVersionCode();
        info.versionName = app.getVersion();
        if (app.hasExtendedInfo())
          info.recentChanges = app.getExtendedInfo().getRecentChanges();
        if (this.checker.listener != null)
          this.checker.listener.onUpdateResult(info);
      }
      // Cleared after either outcome so the checker no longer counts a reply as outstanding.
      this.checker.requestPending = false;
      return;
    }
  }
}
