/*
 * Turns a byte array into text. It feeds the bytes in 57-byte blocks, split into groups of up to
 * three bytes, to the subclass's encodeLine and writes a newline after each full block. encode
 * returns the collected output as Latin-1 text.
 */
package com.elvoro.Intcomex.encoding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * 编码基类
 */
public abstract class BaseEncoder {

    protected PrintStream out;

    /** Reads up to buffer.length bytes into the buffer and returns the number read.*/
    private static int readFully(InputStream in, byte buffer[])
            throws IOException {
        // Reads one byte at a time until end of stream or a full buffer, so a count below
        // buffer.length means the input ended.
        int i = 0;
        for (;;) {
            int q = in.read();
            if (q == -1) {
                break;
            }
            buffer[i++] = (byte) q;
            if (i == buffer.length) {
                break;
            }
        }
        return i;
    }

    /**
     * Encodes the input stream and writes it to the output stream.
     */
    private void encodeStream(InputStream in, OutputStream out)
            throws IOException {
        byte inBuffer[] = new byte[57];
        this.out = new PrintStream(out);
        for (;;) {
            int count = readFully(in, inBuffer);
            if (count == 0) {
                break;
            }
            // Only the last group of the input can be shorter than three bytes; e.g. 58 bytes give
            // 19 full groups and a newline, then one 1-byte group.
            for (int i = 0; i < count; i += 3) {
                if (i + 3 <= count) {
                    encodeLine(out, inBuffer, i, 3);
                }
                else
                    encodeLine(out, inBuffer, i, count - i);
            }
            // A full block gets a newline even when the input ends exactly there; the next read
            // then returns 0 and the loop stops.
            if (count < 57) {
                break;
            }
            else {
                this.out.println();
            }
        }
    }

    public final String encode(byte abyte0[]) {
        ByteArrayOutputStream pos = new ByteArrayOutputStream();
        ByteArrayInputStream pis = new ByteArrayInputStream(abyte0);
        try {
            encodeStream(pis, pos);
            return pos.toString("8859_1");// 编码表 Latin-1: 用于英文、西欧主要语言
        }
        catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    protected abstract void encodeLine(OutputStream out, byte buff[],
            int offset, int length) throws IOException;

}
