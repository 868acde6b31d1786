/*
 * Fixed set of seven page kinds, carrying no data beyond their names.
 */
package com.elvoro.Intcomex.util;

public enum PageType
{
    LIVE,
    PLAYBACK, 
    DEVICEMANAGER, 
    CLOUDMESSAGE,  
    CONFIGURE,   
    IMAGEANDRECORD,
    SHIPING7;
}
