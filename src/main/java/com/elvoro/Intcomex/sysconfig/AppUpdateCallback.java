package com.elvoro.Intcomex.sysconfig;

import com.gc.android.market.api.MarketSession;
import com.gc.android.market.api.model.Market;

/**
 * Turns the first matching app in the response into an AppUpdateInfo for the checker's listener.
 */
final class AppUpdateCallback
  implements MarketSession.Callback
{
  final AppUpdateChecker checker;

  AppUpdateCallback(AppUpdateChecker paramAppUpdateChecker)
  {
    this.checker = paramAppUpdateChecker;
  }

  @Override
  public final void onResult(Market.ResponseContext paramResponseContext, Object paramObject)
  {
    Market.AppsResponse localAppsResponse = (Market.AppsResponse)paramObject;
    synchronized (this.checker)
    {
      // When nothing matches, the listener receives null.
      if (localAppsResponse.getAppCount() == 0)
      {
        if (this.checker.listener != null)
          this.checker.listener.onUpdateResult(null);
      }
      else
      {
        Market.App localApp = localAppsResponse.getApp(0);
        AppUpdateInfo localAppUpdateInfo = new AppUpdateInfo();
        localAppUpdateInfo.versionCode = localApp.getVersionCode();
        localAppUpdateInfo.versionName = localApp.getVersion();
        // recentChanges stays null unless extended info came back.
        if (localApp.hasExtendedInfo())
          localAppUpdateInfo.recentChanges = localApp.getExtendedInfo().getRecentChanges();
        if (this.checker.listener != null)
          this.checker.listener.onUpdateResult(localAppUpdateInfo);
      }
      // Cleared whatever the outcome, even when no listener is attached.
      this.checker.requestPending = false;
      return;
    }
  }
}
