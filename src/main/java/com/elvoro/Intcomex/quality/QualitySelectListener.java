/*
 * Callback that is given a StreamQuality when the quality settings change.
 */
package com.elvoro.Intcomex.quality;

public abstract interface QualitySelectListener
{
    public abstract void onQualityChanged(StreamQuality streamQuality);
}
