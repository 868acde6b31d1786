/*
 * Checks IpAddressValidator.isValidIp on a padded address, one ending in 255, a host name and an
 * empty string.
 */
package com.elvoro.Intcomex.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IpAddressValidatorTest {

    @Test
    public void acceptsDottedQuadsBelow255AndRefusesTheRest() {
        // Surrounding spaces do not make the address invalid.
        assertTrue(IpAddressValidator.isValidIp(" 192.168.1.64 "));
        // A last octet of 255 is refused.
        assertFalse(IpAddressValidator.isValidIp("192.168.1.255"));
        assertFalse(IpAddressValidator.isValidIp("www.hiddns.com"));
        assertFalse(IpAddressValidator.isValidIp(""));
    }
}
