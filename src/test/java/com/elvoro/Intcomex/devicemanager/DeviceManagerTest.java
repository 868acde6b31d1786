/*
 * Checks DeviceManager's duplicate rule and its round trip through the database. The helper builds
 * an unsaved DeviceConnection from a login type, address, port, host and domain. The first test
 * fills the shared singleton list directly. The second stores two devices through the data access
 * layer and reads them back with saveDevices, findDeviceById and deleteDevice.
 */
package com.elvoro.Intcomex.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.Intcomex.global.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    private static DeviceConnection device(int loginType, String address, int port, String host, String domain) {
        DeviceConnection device = new DeviceConnection();
        device.setLoginType(loginType);
        device.setIpAddress(address);
        device.setPort(port);
        device.setResolveHost(host);
        device.setResolveDomain(domain);
        // The resolve port follows the login type, 7071 for type 2 and 80 for the others, so
        // entries of one type differ only in the fields passed in.
        device.setResolvePort(loginType == 2 ? 7071 : 80);
        return device;
    }

    @Test
    public void theSameAddressOrDomainOfAnotherEntryIsADuplicate() {
        DeviceManager manager = DeviceManager.getInstance();
        // The singleton list is cleared first and last so that entries from other tests do not
        // count.
        manager.devices.clear();
        DeviceConnection byAddress = device(1, "192.0.2.10", 8000, "", "");
        byAddress.setDeviceId(7);
        DeviceConnection byDomain = device(0, "", 8000, "www.hiddns.com", "office");
        byDomain.setDeviceId(8);
        manager.devices.add(byAddress);
        manager.devices.add(byDomain);

        // Same address and port as entry 7 is a duplicate; port 8001 is not.
        assertTrue(manager.hasDuplicate(device(1, "192.0.2.10", 8000, "", "")));
        assertFalse(manager.hasDuplicate(device(1, "192.0.2.10", 8001, "", "")));
        // Same host and domain as the type-0 entry 8 is a duplicate. The same host and domain
        // under login type 2 is not.
        assertTrue(manager.hasDuplicate(device(0, "", 8000, "www.hiddns.com", "office")));
        assertFalse(manager.hasDuplicate(device(2, "", 8000, "www.hiddns.com", "office")));
        // the device being edited is not a duplicate of its own entry
        DeviceConnection edited = device(1, "192.0.2.10", 8000, "", "");
        edited.setDeviceId(7);
        assertFalse(manager.hasDuplicate(edited));
        manager.devices.clear();
    }

    @Test
    public void aStoredDeviceAndItsChannelsComeBackAndDeleteRemovesThem() {
        DeviceConnection device = device(1, "127.0.0.1", 8001, "", "");
        device.setName("Store");
        device.setInfo("admin");
        device.setPassword("nvr54321");
        // Login must succeed for the record to carry the serial and the channels checked below.
        assertEquals(ConnectResult.SUCC, device.login(false));
        device.releaseLogin();
        DeviceConnection other = device(1, "127.0.0.1", 8002, "", "");
        other.setName("Door");
        other.setInfo("admin");
        // Non-ASCII characters check that the stored password text comes back unchanged.
        other.setPassword("Zürich-密码");
        for (DeviceConnection stored : new DeviceConnection[] { device, other }) {
            // insertDevice gives the row id, which is set on the device before saveDevice stores
            // it.
            long id = GlobalApplication.getInstance().getDataAccess().deviceDao.insertDevice(stored);
            stored.setDeviceId(id);
            GlobalApplication.getInstance().getDataAccess().saveDevice(stored);
        }

        DeviceManager manager = DeviceManager.getInstance();
        // After this call the manager's list holds the stored records, read back with password,
        // serial and channels.
        manager.saveDevices();
        DeviceConnection loaded = manager.findDeviceById(device.getLastUpdate());
        assertEquals("Store", loaded.getName());
        assertEquals("SIMNVR08B0002", loaded.getSerial());
        assertEquals("nvr54321", loaded.getPassword());
        assertEquals(9, loaded.getChannelsCopy().size());
        // The ninth channel, at index 8, has channel type 3 and points back to the loaded device.
        CameraChannel zero = (CameraChannel) loaded.getChannelsCopy().get(8);
        assertEquals(3, zero.channelType);
        assertEquals(loaded, zero.getDevice());
        assertEquals("Zürich-密码", manager.findDeviceById(other.getLastUpdate()).getPassword());

        // Deleting by id and serial reports true, and a reload leaves only the other record.
        assertTrue(manager.deleteDevice(device.getLastUpdate(), device.getSerial()));
        manager.saveDevices();
        assertEquals(1, manager.devices.size());
        assertEquals(other.getLastUpdate(), manager.devices.get(0).getLastUpdate());
    }
}
