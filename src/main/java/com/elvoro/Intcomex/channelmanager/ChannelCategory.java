/*
 * Names the eight kinds of list row, covering playback times, devices, channels and favorites.
 */
package com.elvoro.Intcomex.channelmanager;

public enum ChannelCategory
{
    PLAY_BACK_START_TIME,
    PLAY_BACK_END_TIME,
    DEVICE_SP7,
    CHANNEL_SP7,
    DEVICE,
    FAVORITE,
    CHANNEL,
    FAVORITE_ITEM;
}
