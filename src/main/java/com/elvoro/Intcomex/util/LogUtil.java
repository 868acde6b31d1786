/*
 * Holds logging entry points whose bodies are all empty, so calling them has no effect.
 * clearLogFiles is the only one with behavior: it removes the log file and its folder under
 * FileNaming.getRootPath(), but only when external storage is mounted.
 */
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
     * Deletes ivms_log.txt first because File.delete on a directory succeeds only when the
     * directory is empty; any other files in the Log folder keep the folder in place. Nothing
     * happens when storage is not mounted.
     */
    public static void clearLogFiles()
    {
        if (StorageUtils.isExternalStorageMounted())
        {
            String logDirectory = getLogDirectory();
            String logFileName = "ivms_log.txt";
            File logFile = new File(logDirectory + File.separator + logFileName);
            
            if (logFile.exists()) 
                logFile.delete();
            
            String logDir = getLogDirectory();
            File logDirFile = new File(logDir);
            if (logDirFile.exists())
            	logDirFile.delete();
        }  
    }
    
    /**
     * Both the file path and the folder path come from here, so the two always agree.
     */
    private static String getLogDirectory()
    {
        return FileNaming.getRootPath() + File.separator + "Log";
    }
}
