package com.elvoro.Intcomex.sysconfig;

import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Process-wide byte counters with daily, monthly and all-time totals. Type A loads from the stored
 * mobile values and type B from the stored Wi-Fi values.
 */
public final class TrafficStatistics
{
  long dailyBytesTypeA = LocalConfig.getInstance().getMobileTodayTraffic();
  long dailyBytesTypeB = LocalConfig.getInstance().getWifiTodayTraffic();
  private String lastDate = LocalConfig.getInstance().getCurrentTime();
  long monthlyBytesTypeA = LocalConfig.getInstance().getMobileMonthTraffic();
  long monthlyBytesTypeB = LocalConfig.getInstance().getWifiMonthTraffic();
  long totalBytesTypeA = LocalConfig.getInstance().getMobileHistoryTraffic();
  long totalBytesTypeB = LocalConfig.getInstance().getWifiHistoryTraffic();
  private static TrafficStatistics instance = null;

  /**
   * Lazy singleton. It is synchronized so two threads cannot build two instances.
   */
  public static synchronized TrafficStatistics getInstance()
  {
    TrafficStatistics localTrafficStatistics;
    if (instance == null)
      instance = new TrafficStatistics();
    localTrafficStatistics = instance;
    return localTrafficStatistics;
  }

  /**
   * Gives a readable size with two decimals, each unit step dividing by 1024. Values under 10
   * print "0KB", 1536 gives "1.50KB" and 1048576 gives "1.00MB". Anything above the GB range stays
   * in TB.
   */
  public static String formatBytes(long paramLong)
  {
    if (paramLong < 10L)
      return "0KB";
    if (paramLong < 1048576L)
    {
      float f3 = (float)paramLong / 1024.0F;
      DecimalFormat localDecimalFormat = new DecimalFormat("0.00");
      String str = String.valueOf(localDecimalFormat.format(f3));
      return new StringBuilder(String.valueOf(str)).append("KB").toString();
    }
    long l1 = paramLong / 1024L;
    if (l1 < 1048576L)
    {
      float f2 = (float)l1 / 1024.0F;
      DecimalFormat localDecimalFormat = new DecimalFormat("#.00");
      String str = String.valueOf(localDecimalFormat.format(f2));
      return new StringBuilder(String.valueOf(str)).append("MB").toString();
    }
    long l2 = l1 / 1024L;
    if (l2 < 1048576L)
    {
      float f1 = (float)l2 / 1024.0F;
      DecimalFormat localDecimalFormat = new DecimalFormat("#.00");
      String str = String.valueOf(localDecimalFormat.format(f1));
      return new StringBuilder(String.valueOf(str)).append("GB").toString();
    }
    float f = (float)(l2 / 1024L) / 1024.0F;
    DecimalFormat localDecimalFormat = new DecimalFormat("#.00");
    String str = String.valueOf(localDecimalFormat.format(f));
    return new StringBuilder(String.valueOf(str)).append("TB").toString();
  }

  private static String todayDate()
  {
    return new SimpleDateFormat("yyyyMMdd").format(new Date());
  }

  /**
   * Adds to the type chosen by GlobalApplication.sdkReady: 0 counts as A, 1 as B, and any other
   * value drops the bytes. Nothing is stored until saveTraffic runs.
   */
  public final synchronized void addTraffic(long paramLong)
  {
    if (GlobalApplication.sdkReady == 0) 
    {
      this.totalBytesTypeA += paramLong;
      this.monthlyBytesTypeA += paramLong;
      this.dailyBytesTypeA += paramLong;
    }
    else if(1 == GlobalApplication.sdkReady)
    {
	    this.totalBytesTypeB += paramLong;
	    this.monthlyBytesTypeB += paramLong;
	    this.dailyBytesTypeB += paramLong;
    }
  }

  // Clears the daily counters on a new day and the monthly counters on a new month.
  public final void checkDateRollover()
  {
    // An empty lastDate, meaning nothing was stored yet, only records today and clears nothing.
    if (!"".equals(this.lastDate))
    {
      if (!todayDate().equals(this.lastDate))
      {
        this.dailyBytesTypeA = 0L;
        this.dailyBytesTypeB = 0L;
        String today = todayDate();
        // Dates are yyyyMMdd, so dropping the last two characters compares year and month.
        if (!today.substring(0, today.length() - 2).equals(this.lastDate.substring(0, this.lastDate.length() - 2)))
        {
          this.monthlyBytesTypeA = 0L;
          this.monthlyBytesTypeB = 0L;
        }
        this.lastDate = todayDate();
      }
    }
    else
    {
      this.lastDate = todayDate();
    }
  }

  public final void saveTraffic()
  {
    // Stamps today's date, not lastDate.
    LocalConfig.getInstance().setTrafficStats(this.dailyBytesTypeA,
        this.monthlyBytesTypeA,
        this.totalBytesTypeA,
        this.dailyBytesTypeB,
        this.monthlyBytesTypeB,
        this.totalBytesTypeB,
        todayDate());
  }
}
