package com.elvoro.Intcomex.devicemanager;

import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.ArrayList;

/**
 * Stores LAN devices as IP/Domain devices with the add form's default account, the way
 * DeviceSaveTask stores a new device: login, then insert and channels, then the managed list.
 */
final class LanDeviceSaveThread extends Thread {
    private final ArrayList devices;

    LanDeviceSaveThread(ArrayList devices) {
        this.devices = devices;
    }

    @Override
    public final void run() {
        for (DiscoveredDevice discovered : (ArrayList<DiscoveredDevice>) this.devices) {
            DeviceConnection device = new DeviceConnection();
            device.setName(discovered.serialNo);
            device.setLoginType(1);
            device.setIpAddress(discovered.ip);
            device.setPort(discovered.port);
            device.setInfo("admin");
            device.setPassword("12345");
            device.login(true);
            device.releaseLogin();
            DeviceManager manager = DeviceManager.getInstance();
            // Same limits as a saved device: not when the list holds 256, nor a second time.
            if (manager.devices.size() != 256 && !manager.hasDuplicate(device)) {
                DatabaseManager dataAccess = GlobalApplication.getInstance().getDataAccess();
                long deviceId = dataAccess.deviceDao.insertDevice(device);
                if (-1L != deviceId) {
                    device.setDeviceId(deviceId);
                    dataAccess.saveDevice(device);
                    manager.devices.add(device);
                }
            }
        }
    }
}
