/*
 * Keeps a singleton set of byte counters for two traffic types, A and B, each with a daily, a
 * monthly and an all-time total, seeded from LocalConfig when the instance is first built.
 * addTraffic picks the type from GlobalApplication.sdkReady, checkDateRollover zeroes daily and
 * monthly counters once the remembered date changes, and saveTraffic writes all six counters plus
 * today's date back to LocalConfig. Counts change only in memory until saveTraffic runs, so call
 * checkDateRollover before saving: saving stamps today's date even on counters that still hold an
 * earlier day's totals. formatBytes renders a count for display.
 */
package com.elvoro.Intcomex.sysconfig;

import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TrafficStatistics
{
  /**
   * Type A counters are seeded from LocalConfig's mobile getters and type B from its Wi-Fi
   * getters.
   */
  long dailyBytesTypeA = LocalConfig.getInstance().getMobileTodayTraffic();
  long dailyBytesTypeB = LocalConfig.getInstance().getWifiTodayTraffic();
  /**
   * Compared with todayDate() in checkDateRollover, so it must be in yyyyMMdd form; an empty value
   * means no date has been recorded.
   */
  private String lastDate = LocalConfig.getInstance().getCurrentTime();
  long monthlyBytesTypeA = LocalConfig.getInstance().getMobileMonthTraffic();
  long monthlyBytesTypeB = LocalConfig.getInstance().getWifiMonthTraffic();
  long totalBytesTypeA = LocalConfig.getInstance().getMobileHistoryTraffic();
  long totalBytesTypeB = LocalConfig.getInstance().getWifiHistoryTraffic();
  private static TrafficStatistics instance = null;

  /**
   * Synchronized so only one instance is built; that first call reads every counter from
   * LocalConfig.
   */
  public static synchronized TrafficStatistics getInstance()
  {
    if (instance == null)
      instance = new TrafficStatistics();
    return instance;
  }

  /**
   * Scales by 1024 per unit. Under 10 bytes gives "0KB"; 512 gives 0.5 and "0.50KB"; 5000 gives
   * "4.88KB". Negative input also returns "0KB".
   */
  public static String formatBytes(long bytes)
  {
    if (bytes < 10L)
      return "0KB";
    if (bytes < 1048576L)
    {
      float sizeKb = (float)bytes / 1024.0F;
      // "0.00" keeps a leading zero below 1 KB; the larger units use "#.00" because their values
      // are at least 1.00 there. DecimalFormat uses the default locale's decimal separator.
      DecimalFormat decimalFormat = new DecimalFormat("0.00");
      String number = String.valueOf(decimalFormat.format(sizeKb));
      return new StringBuilder(String.valueOf(number)).append("KB").toString();
    }
    // Each unit is derived from the truncated count of the one below: 1,572,864 bytes is 1536 KB,
    // giving "1.50MB".
    long kilobytes = bytes / 1024L;
    if (kilobytes < 1048576L)
    {
      float sizeMb = (float)kilobytes / 1024.0F;
      DecimalFormat decimalFormat = new DecimalFormat("#.00");
      String number = String.valueOf(decimalFormat.format(sizeMb));
      return new StringBuilder(String.valueOf(number)).append("MB").toString();
    }
    long megabytes = kilobytes / 1024L;
    if (megabytes < 1048576L)
    {
      float sizeGb = (float)megabytes / 1024.0F;
      DecimalFormat decimalFormat = new DecimalFormat("#.00");
      String number = String.valueOf(decimalFormat.format(sizeGb));
      return new StringBuilder(String.valueOf(number)).append("GB").toString();
    }
    // TB is the last unit and has no upper bound.
    float sizeTb = (float)(megabytes / 1024L) / 1024.0F;
    DecimalFormat decimalFormat = new DecimalFormat("#.00");
    String number = String.valueOf(decimalFormat.format(sizeTb));
    return new StringBuilder(String.valueOf(number)).append("TB").toString();
  }

  private static String todayDate()
  {
    // Uses the default time zone, so the day boundary is local midnight.
    return new SimpleDateFormat("yyyyMMdd").format(new Date());
  }

  public final synchronized void addTraffic(long bytes)
  {
    // sdkReady 0 counts toward type A and 1 toward type B; any other value drops the bytes.
    if (GlobalApplication.sdkReady == 0) 
    {
      this.totalBytesTypeA += bytes;
      this.monthlyBytesTypeA += bytes;
      this.dailyBytesTypeA += bytes;
    }
    else if(1 == GlobalApplication.sdkReady)
    {
	    this.totalBytesTypeB += bytes;
	    this.monthlyBytesTypeB += bytes;
	    this.dailyBytesTypeB += bytes;
    }
  }

  // Clears the daily counters on a new day and the monthly counters on a new month.
  public final void checkDateRollover()
  {
    // With no stored date the counters are kept and today is only recorded.
    if (!"".equals(this.lastDate))
    {
      if (!todayDate().equals(this.lastDate))
      {
        this.dailyBytesTypeA = 0L;
        this.dailyBytesTypeB = 0L;
        String today = todayDate();
        // Dropping the last two characters compares the yyyyMM parts, so moving from a day in
        // month 01 to one in month 02 also clears the monthly counters; lastDate needs at least
        // two characters here.
        if (!today.substring(0, today.length() - 2).equals(this.lastDate.substring(0, this.lastDate.length() - 2)))
        {
          this.monthlyBytesTypeA = 0L;
          this.monthlyBytesTypeB = 0L;
        }
        // Recording today makes further calls on the same day leave the counters alone.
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
    // Stores today's date rather than lastDate, together with the six counters in type A then type
    // B order.
    LocalConfig.getInstance().setTrafficStats(this.dailyBytesTypeA,
        this.monthlyBytesTypeA,
        this.totalBytesTypeA,
        this.dailyBytesTypeB,
        this.monthlyBytesTypeB,
        this.totalBytesTypeB,
        todayDate());
  }
}
