/*
 * String keys for the fields of a cloud push message payload.
 */
package com.elvoro.Intcomex.cloudmessage;

public final class CloudMessageKeys
{
    public static String messageKey = "message";
    public static String extKey = "ext";
    public static String fromKey = "from";
    public static String collapseKey = "collapse_key";
}
