package com.elvoro.Intcomex.sysconfig;

import com.gc.android.market.api.MarketSession;
import com.gc.android.market.api.model.Market;

/**
 * Asks the market service for this app's listing by package name. The answer arrives later through
 * AppUpdateCallback.
 */
public final class AppUpdateChecker
{
  private String androidId;
  UpdateListener listener = null;
  private String packageName;
  boolean requestPending = false;

  public AppUpdateChecker(String paramString1, String paramString2)
  {
    this.androidId = paramString1;
    this.packageName = paramString2;
  }

  /**
   * Synchronized on the same object the callback locks, so a cleared listener gets no late result.
   */
  final synchronized void reset()
  {
    this.listener = null;
    this.requestPending = false;
  }

  /**
   * Returns false when login fails, the android id is null or empty, or the request cannot be
   * sent. True means a request went out.
   */
  final boolean checkUpdate()
  {
    boolean result = true;
    MarketSession localObject = new MarketSession();
    try {
      localObject.login("account@mail.example ", "PASSWORD_PLACEHOLDER");
    } catch (Exception e) {
      return false;
    }

    String str1 = this.androidId;
    if ((str1 != null) && (!str1.equals("")))
    {
      try
      {
        localObject.getContext().setAndroidId(str1);
        String str2 = "pname:" + this.packageName;
        Market.AppsRequest localAppsRequest = Market.AppsRequest.newBuilder().setQuery(str2).setStartIndex(0L).setEntriesCount(10).setWithExtendedInfo(true).build();
        // Set before sending. It is cleared here on failure, and by the callback once a response
        // arrives.
        this.requestPending = true;
        localObject.append(localAppsRequest, new AppUpdateCallback(this));
        localObject.flush();
      }
      catch (Exception localException)
      {
        this.requestPending = false;
        result = false;
      }
    }
    else
    {
      result = false;
    }
    return result;
  }
}
