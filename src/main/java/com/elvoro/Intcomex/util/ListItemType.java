/*
 * Fixed set of five list item kinds, carrying no data beyond their names.
 */
package com.elvoro.Intcomex.util;

public enum ListItemType
{
    FAVORITE,
    DEVICE,
    DEVICE_SP7,
    PLAY_BACK_START_TIME,
    PLAY_BACK_END_TIME;
}
