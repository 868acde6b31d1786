/*
 * Device list screen that mirrors DeviceManager's devices into a list of single-entry maps (key
 * device_item_key) backing DeviceListAdapter. That list is rebuilt on every onStart unless a
 * live-view restart is pending. Its static helpers start the add flow, delete a device and drop
 * its list entry, or set the shared currentDevice and add-mode flag in DeviceBaseActivity. Adding
 * a device first asks whether to use the local add form or a LAN scan.
 */
package com.elvoro.Intcomex.devicemanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.realplay.RealPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceListActivity extends DeviceBaseActivity {
    
    private ListView deviceListView;
    /**
     * Each element maps device_item_key to a DeviceConnection. The adapter reads this same list,
     * so every change must be followed by notifyDataSetChanged.
     */
    List             devices = new ArrayList();
    
    /**
     * Sets currentDevice before opening DeviceEditActivity with action 1, because the edit form
     * reads currentDevice's login type, seeded here from LocalConfig's last register mode.
     */
    static void startAddDevice(DeviceListActivity activity) {
        DeviceBaseActivity.isAddMode = true;
        DeviceBaseActivity.currentDevice = new DeviceConnection();
        DeviceBaseActivity.currentDevice.setLoginType(LocalConfig.getInstance().getLastRegMode());
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 1);
        intent.setClass(activity, DeviceEditActivity.class);
        activity.launchActivity(intent, false);
    }
    
    /**
     * Deletes through DeviceManager, then removes the first entry whose device's getLastUpdate
     * equals id. Breaking right after remove keeps the for-each iterator from being advanced over
     * a modified list. If nothing matches, the list stays as is and the adapter is still notified.
     */
    static void removeDevice(DeviceListActivity activity, long id, String name) {
        DeviceManager.getInstance().deleteDevice(id, name);
        for (HashMap deviceItem : (List<HashMap>) activity.devices) {
            if (((DeviceConnection) deviceItem.get("device_item_key")).getLastUpdate() == id) {
                activity.devices.remove(deviceItem);
                break;
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
    
    /**
     * Index 0 of sourceNames opens the add form, index 1 the LAN scan. The choice is kept and
     * shown checked the next time.
     */
    static void openDeviceSource(DeviceListActivity activity, int index) {
        activity.selectedIndex = index;
        if (index == 0) {
            startAddDevice(activity);
        } else {
            AddLANDeviceActivity.initDeviceStore();
            Intent intent = new Intent();
            intent.setClass(activity, AddLANDeviceActivity.class);
            activity.launchActivity(intent, false);
        }
    }
    
    // Asks where the new device comes from, with sourceNames as the choice.
    void chooseDeviceSource() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.kAddDevice);
        // sourceNames is built in onCreate, so this works only after onCreate. selectedIndex
        // starts at 0.
        builder.setSingleChoiceItems(this.sourceNames, this.selectedIndex, new DeviceSourceClickListener(this));
        builder.create().show();
    }
    
    static void setCurrentDevice(DeviceConnection device) {
        DeviceBaseActivity.currentDevice = device;
    }
    
    static void clearAddMode() {
        DeviceBaseActivity.isAddMode = false;
    }
    
    /**
     * Rebuilds every entry from DeviceManager, so devices added, deleted or changed on other
     * screens appear.
     */
    private void refreshDeviceList() {
        this.devices.clear();
        for (DeviceConnection device : DeviceManager.getInstance().devices) {
            HashMap<String, DeviceConnection> deviceItem = new HashMap<String, DeviceConnection>();
            deviceItem.put("device_item_key", device);
            this.devices.add(deviceItem);
        }
        this.adapter.notifyDataSetChanged();
    }
    
    DeviceListAdapter adapter;          // list for device
    DeviceRemoveListener refreshHandler;

    ProgressDialog progressDialog;
    
    private String[] sourceNames;
    private int      selectedIndex = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        super.setToolbarContainerVisible(false);
        setContentView(R.layout.devicelist_activity);
        contentContainer.setBackgroundResource(R.drawable.tab_under_bg);
        setTitle(R.string.kDeviceManage);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonAddStyle();
        deviceListView = ((ListView)findViewById(R.id.devicemanager_device_list));

        adapter = new DeviceListAdapter(this, devices);
        deviceListView.setAdapter(adapter);
        this.rightButton.setOnClickListener(new DeviceAddClickListener(this));
        this.deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
        this.deviceListView.setOnItemLongClickListener(new DeviceItemLongClickListener(this));
        // The handler field holds a DeviceRemoveHandler built here.
        refreshHandler = new DeviceRemoveHandler(this);
        progressDialog = new ProgressDialog(this);

        this.sourceNames = new String[] { getString(R.string.kLocalDevice), getString(R.string.kLANDevice) };
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // A pending live restart takes precedence: RealPlayActivity opens with need_restart_live,
        // the flag is cleared, and the list is not refreshed on that start.
        if (DeviceInfoActivity.restartLiveOnStart) {
            Intent liveIntent = new Intent();
            liveIntent.setClass(this, RealPlayActivity.class);
            liveIntent.putExtra("need_restart_live", true);
            launchActivity(liveIntent, true);
            DeviceInfoActivity.restartLiveOnStart = false;
        } else {
            refreshDeviceList();
        }
    }
}
