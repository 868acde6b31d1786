/*
 * Accepts a trimmed string of four dot-separated 1-3 digit parts, each below 255; null or empty
 * input gives false.
 */
package com.elvoro.Intcomex.util;

import android.text.TextUtils;

public final class IpAddressValidator
{
    public static boolean isValidIp(String ip)
    {
    	boolean valid = false;
    	
        if (!TextUtils.isEmpty(ip))
        {
            String trimmed = ip.trim();
            if ((!trimmed.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")))
            {
            	return valid;
            }
            String[] octets = trimmed.split("\\.");
            if ((Integer.parseInt(octets[0]) < 255)
                    && (Integer.parseInt(octets[1]) < 255)
                        && (Integer.parseInt(octets[2]) < 255)
                            && (Integer.parseInt(octets[3]) < 255))
            {
            	
            	valid = true;
            }
        }  
        return valid;
    }
}
