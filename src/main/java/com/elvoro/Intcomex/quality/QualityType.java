/*
 * Kinds of quality setting a QualityGroup can edit: the stream, its resolution, frame rate or
 * bitrate.
 */
package com.elvoro.Intcomex.quality;

public enum QualityType
{
    STREAM, RESOLUTION, FRAMERATE, BITRATE;
}
