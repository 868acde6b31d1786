/*
 * Tests Sp7Manager login against the account server that CloudTestSupport sets up. The cases are:
 * a good login caches and stores the account's devices; a failed login records the server's error
 * code; a captcha or an SMS code lets a blocked login through; and stored cloud favourites are
 * dropped only when a different account logs in. Every test uses the Sp7Manager singleton, so it
 * is set up and torn down again for each test.
 */
package com.elvoro.Intcomex.sp7;

import static com.elvoro.Intcomex.sp7.CloudTestSupport.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.Intcomex.channelmanager.config.ChannelGroup;
import com.elvoro.Intcomex.channelmanager.config.ChannelItem;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.LoginInfo;

import java.util.ArrayList;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Sp7Manager against the stand-in account server (accounts of standin-cloud.txt). Conscrypt is off: as
 * a security provider of this JVM it breaks the JDK TLS of the https stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Sp7ManagerTest {

    @Before
    public void setUp() {
        CloudTestSupport.setUp("sp7-manager-test");
    }

    @After
    public void tearDown() {
        CloudTestSupport.tearDown();
    }

    /**
     * The login is built with the application context; an empty image or SMS code means that none
     * is sent.
     */
    private static LoginInfo login(String account, String password, String imageCode, String smsCode) {
        return new LoginInfo(RuntimeEnvironment.getApplication(), account, password, imageCode, smsCode);
    }

    @Test
    public void loginCachesAndStoresTheAccountsDevices() {
        Sp7Manager manager = Sp7Manager.getInstance();
        assertTrue(manager.login2(login("demo", "demo1234", "", "")));
        assertEquals("demo", manager.getUserIndexCode());

        ArrayList<CloudDevice> devices = manager.getDeviceListCopy();
        // The TreeMap orders devices by serial, so the string comparison works whatever order the
        // server lists them in: 520000001 has 4 channels and 520000002 has 8.
        TreeMap<String, Integer> channels = new TreeMap<String, Integer>();
        for (CloudDevice device : devices) {
            channels.put(device.getSerial(), device.channels.size());
        }
        assertEquals("{520000001=4, 520000002=8}", channels.toString());
        // Clearing the returned list leaves the cache at 2, so each call returns a separate list.
        devices.clear();
        assertEquals(2, manager.getDeviceListCopy().size());
        ArrayList<CloudDevice> stored = new ArrayList<CloudDevice>();
        // The login also wrote both devices into the shipin7 device table.
        GlobalApplication.getInstance().getDatabaseManager().shipin7DeviceDao.loadDevices(stored);
        assertEquals(2, stored.size());

        // a network change refreshes the online state of the cached devices
        manager.getDeviceListCopy().get(0).setOnline(false);
        // Reloading with true returns true, and the first cached device is online again.
        assertTrue(manager.reloadDevices(true));
        assertTrue(manager.getDeviceListCopy().get(0).isOnline());
        assertEquals(554, manager.getServerInfo2(false).getVtmPort());
    }

    @Test
    public void failedLoginKeepsTheServersErrorCode() {
        Sp7Manager manager = Sp7Manager.getInstance();
        // A wrong password gives 101014 and an unknown account gives 1010132. A correct login
        // afterwards still succeeds, so two failures do not block the account.
        assertFalse(manager.login2(login("demo", "wrong-password", "", "")));
        assertEquals(101014, manager.lastErrorCode);
        assertFalse(manager.login2(login("nobody", "demo1234", "", "")));
        assertEquals(1010132, manager.lastErrorCode);
        assertTrue(manager.login2(login("demo", "demo1234", "", "")));
    }

    @Test
    public void captchaAndSmsCodeLetTheLoginThrough() {
        Sp7Manager manager = Sp7Manager.getInstance();
        // Three wrong passwords are enough that even the right password is refused with 101015
        // until a captcha code comes with it.
        for (int i = 0; i < 3; i++) {
            manager.login2(login("demo", "wrong-password", "", ""));
        }
        assertFalse(manager.login2(login("demo", "demo1234", "", "")));
        assertEquals(101015, manager.lastErrorCode);
        // Requesting an image code makes the server print it; printed pulls the digits from the
        // first regex group, and that value goes in as imageCode.
        Shipin7NetSDK.getInstace().getImageCode("demo");
        assertTrue(manager.login2(login("demo", "demo1234", printed("captcha (\\d+) for demo"), "")));

        // The "guard" account is refused with 106002 until it logs in with an SMS code.
        // requestBindSmsCode triggers that code, and its digits are read back from the printed
        // line.
        assertFalse(manager.login2(login("guard", "guard1234", "", "")));
        assertEquals(106002, manager.lastErrorCode);
        assertTrue(manager.requestBindSmsCode("guard", "guard1234"));
        assertTrue(manager.login2(login("guard", "guard1234", "", printed("code (\\d+) sent to \\S+ to bind"))));
    }

    @Test
    public void onlyAnotherUsersLoginDropsTheCloudFavourites() {
        DatabaseManager database = GlobalApplication.getInstance().getDatabaseManager();
        // A favourite in group 7 of type 1, named after a serial of the demo account, which the
        // logins below may drop.
        ChannelItem favourite = new ChannelItem();
        favourite.groupId = 7;
        favourite.type = 1;
        favourite.typeName = "520000001";
        database.favoriteItemDao.insertFavoriteItem(favourite);

        // the first login: no account stored yet
        assertTrue(Sp7Manager.getInstance().login2(login("demo", "demo1234", "", "")));
        // With no stored account, the first login keeps the favourite.
        assertEquals(1, favouritesOfGroup7(database));

        // The stored account is now "guard", so logging in as "demo" counts as a different user
        // and the group is emptied.
        LocalConfig.getInstance().saveSp7Account("guard", "guard1234");
        assertTrue(Sp7Manager.getInstance().login2(login("demo", "demo1234", "", "")));
        assertEquals(0, favouritesOfGroup7(database));
    }

    /**
     * Loads the items of group id 7 into a new ChannelGroup and counts them.
     */
    private static int favouritesOfGroup7(DatabaseManager database) {
        ChannelGroup group = new ChannelGroup();
        group.id = 7;
        database.favoriteItemDao.loadItemsOfFavorite(group);
        return group.items.size();
    }
}
