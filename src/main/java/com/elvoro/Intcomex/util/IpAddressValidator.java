package com.elvoro.Intcomex.util;

import android.text.TextUtils;

public final class IpAddressValidator
{
    public static boolean isValidIp(String paramString)
    {
    	boolean arg1 = false;
    	
        if (!TextUtils.isEmpty(paramString))
        {
            String trimStr = paramString.trim();
            if ((!trimStr.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")))
            {
            	return arg1;
            }
            String[] ipinfo = trimStr.split("\\.");
            if ((Integer.parseInt(ipinfo[0]) < 255)
                    && (Integer.parseInt(ipinfo[1]) < 255)
                        && (Integer.parseInt(ipinfo[2]) < 255)
                            && (Integer.parseInt(ipinfo[3]) < 255))
            {
            	
            	arg1 = true;
            }
        }  
        return arg1;
    }
}
