/*
 * Reads a stream to its end in 4096-byte chunks and decodes it as ISO-8859-1, where each byte
 * becomes one char; the stream is left open for the caller to close.
 */
package com.elvoro.Intcomex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    public static String readStreamAsString(InputStream stream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[4096];
        int length;
        while ((length = stream.read(buffer, 0, buffer.length)) != -1) {
            byteArrayOutputStream.write(buffer, 0, length);
        }
        return new String(byteArrayOutputStream.toByteArray(), "ISO-8859-1");
    }
}
