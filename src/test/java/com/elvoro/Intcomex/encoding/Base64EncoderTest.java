/*
 * Checks Base64Encoder against fixed encodings. Inputs of 12, 11 and 10 bytes give no padding, one
 * = and two =, and the two high bytes produce the / and + characters.
 */
package com.elvoro.Intcomex.encoding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64EncoderTest {

    /** The Authorization header of the alarm-host request and CloudUtils.md5 need standard Base64. */
    @Test
    public void encodesStandardBase64WithPadding() {
        Base64Encoder b64 = new Base64Encoder();
        assertEquals("YWRtaW46MTIzNDU2", b64.encode("admin:123456".getBytes()));
        assertEquals("YWRtaW46MTIzNDU=", b64.encode("admin:12345".getBytes()));
        assertEquals("YWRtaW46MTIzNA==", b64.encode("admin:1234".getBytes()));
        assertEquals("/+8=", b64.encode(new byte[] { (byte) 0xff, (byte) 0xef }));
    }
}
