/*
 * Checks DeviceConnection's shared login against the device built by ScreenTestSupport. The first
 * login connects and reads the serial and channels, and a second reuses it. Each releaseLogin
 * followed by logoutAfterDelay ends the session only when no holder is left. A wrong password then
 * fails with error 1, and a stream change on that device's channel reports failure.
 */
package com.elvoro.Intcomex.devicemanager;

import static com.elvoro.Intcomex.ScreenTestSupport.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.streamconfig.StreamPara;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceConnectionTest {

    @Test
    public void aLoginIsSharedAndEndsWithItsLastHolder() {
        DeviceConnection device = device(8000, "12345", null);

        assertEquals(ConnectResult.SUCC, device.login(false));
        assertEquals("SIMDVR04A0001", device.getSerial());
        assertEquals(4, device.getOnlineChannels().size());
        assertEquals(4, device.getChannelsCopy().size()); // analog only: no IP channels
        // A second login while the first is held returns READY instead of connecting again. It
        // also adds a holder, which is why two releases are needed before the id drops to -1.
        assertEquals(ConnectResult.READY, device.login(false));

        device.releaseLogin();
        device.logoutAfterDelay();
        assertTrue(device.getLoginId() >= 0);
        device.releaseLogin();
        device.logoutAfterDelay();
        assertEquals(-1, device.getLoginId());

        device.setPassword("54321");
        // The password change takes effect on the next login, which must fail and leave no login
        // id.
        assertEquals(ConnectResult.FAIL, device.login(false));
        assertEquals(1, device.getLastError());
        assertEquals(-1, device.getLoginId());
        // a quality change that cannot log in is not reported as saved
        CameraChannel channel = (CameraChannel) device.getChannelsCopy().get(0);
        assertFalse(channel.streamConfig.setStreamParameter(new StreamPara()));
    }
}
