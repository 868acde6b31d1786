/*
 * Asks the market service for the app matching this package name and reports the answer through
 * AppUpdateCallback to the UpdateListener in the listener field. checkUpdate logs in, sets the
 * device id on the session context, queues the query with its callback and flushes it. It returns
 * false when login fails, when androidId is null or empty, or when building or sending the request
 * throws. requestPending and listener are shared with the callback, and reset() clears both under
 * the same lock.
 */
package com.elvoro.Intcomex.sysconfig;

import com.gc.android.market.api.MarketSession;
import com.gc.android.market.api.model.Market;

public final class AppUpdateChecker
{
  private String androidId;
  UpdateListener listener = null;
  private String packageName;
  boolean requestPending = false;

  public AppUpdateChecker(String androidId, String packageName)
  {
    this.androidId = androidId;
    this.packageName = packageName;
  }

  /**
   * Synchronized on the same object the callback locks, so a reply handled after this sees a null
   * listener and reaches no one.
   */
  final synchronized void reset()
  {
    this.listener = null;
    this.requestPending = false;
  }

  final boolean checkUpdate()
  {
    boolean result = true;
    MarketSession session = new MarketSession();
    try {
      session.login("account@mail.example ", "PASSWORD_PLACEHOLDER");
    } catch (Exception e) {
      return false;
    }

    String id = this.androidId;
    // With no device id nothing is sent and the method returns false.
    if ((id != null) && (!id.equals("")))
    {
      try
      {
        session.getContext().setAndroidId(id);
        String query = "pname:" + this.packageName;
        // Asks for up to 10 matches with extended info, though the callback reads only the first.
        Market.AppsRequest request = Market.AppsRequest.newBuilder().setQuery(query).setStartIndex(0L).setEntriesCount(10).setWithExtendedInfo(true).build();
        // Raised before append and flush so the flag is already set when a reply arrives.
        this.requestPending = true;
        session.append(request, new AppUpdateCallback(this));
        session.flush();
      }
      catch (Exception e)
      {
        // A failed request leaves no reply pending.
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
