package com.elvoro.Intcomex.encoding;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64编码
 */
public final class Base64Encoder extends BaseEncoder {

    private static final char ALPHABET[] = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/' };

    /**
     * Writes one group of 1 to 3 bytes as 4 characters; a group of 2 ends in "=", of 1 in "==".
     */
    @Override
    protected void encodeLine(OutputStream out, byte buff[], int offset, int length)
            throws IOException {
        int b0 = buff[offset] & 0xff;
        int b1 = (length > 1) ? buff[offset + 1] & 0xff : 0;
        int b2 = (length > 2) ? buff[offset + 2] & 0xff : 0;
        out.write(ALPHABET[b0 >>> 2]);
        out.write(ALPHABET[((b0 << 4) & 0x30) | (b1 >>> 4)]);
        out.write((length > 1) ? ALPHABET[((b1 << 2) & 0x3c) | (b2 >>> 6)] : '=');
        out.write((length > 2) ? ALPHABET[b2 & 0x3f] : '=');
    }
}
