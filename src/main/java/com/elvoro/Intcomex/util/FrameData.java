/*
 * Mutable holder for one captured JPEG frame: its bytes, the valid byte count and the picture
 * size.
 */
package com.elvoro.Intcomex.util;

final class FrameData
{
    public byte[] data;
    public int height;
    public int length;
    public int width;
    
    FrameData()
    {
        data = null;
        length = 0;
        width = 0;
        height = 0;
    }
}
