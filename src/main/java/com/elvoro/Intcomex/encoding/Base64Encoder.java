package com.elvoro.Intcomex.encoding;

import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64编码
 */
public final class Base64Encoder extends BaseEncoder {

    /**
     * Writes one group of 1 to 3 bytes as 4 characters; a group of 2 ends in "=", of 1 in "==".
     */
    @Override
    protected void encodeLine(OutputStream out, byte buff[], int offset, int length)
            throws IOException {
        out.write(Base64.encode(buff, offset, length, Base64.NO_WRAP));
    }
}
