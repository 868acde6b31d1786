package com.elvoro.Intcomex.util;

import java.io.File;
import java.text.SimpleDateFormat;

public final class LogUtil
{
    private static final SimpleDateFormat dateFormat;
    
    static
    {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    
  	public static void noOp()
    {
    }
    
    public static void noOpB()
    {
    }
    
    public static void noOpC()
    {
    }
    
    public static void noOpD()
    {
    }
    
    public static void log()
    {
    }
    
    public static void debug()
    {
    }
    
    public static void trace()
    {
    }
    
    public static void debugLog()
    {
    }
    
    public static void info()
    {
    }
    
    public static void infoLog()
    {
    }
    
    public static void errorLog()
    {
    }
    
    public static void verbose()
    {
    }
    
    /**
     * Runs only when external storage is mounted. The log file is deleted before the Log directory
     * because File.delete removes only empty directories. Any other file left inside keeps the
     * directory.
     */
    public static void clearLogFiles()
    {
        if (StorageUtils.isExternalStorageMounted())
        {
            String str1 = getLogDirectory();
            String str2 = "ivms_log.txt";
            String str3 = str1 + File.separator + str2;
            File file = new File(str3);
            
            if (file.exists()) 
                file.delete();
            
            String logDir = getLogDirectory();
            File localFile = new File(logDir);
            if (localFile.exists())
            	localFile.delete();
        }  
    }
    
    private static String getLogDirectory()
    {
        String str = FileNaming.getRootPath();
        return str + File.separator + "Log";
    }
}
