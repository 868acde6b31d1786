package com.elvoro.Intcomex.devicemanager;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.hikvision.sadp.Sadp;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.util.DialogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddLANDeviceActivity extends BaseActivity {
	DeviceListAdapter2 adapter;
	Dialog loadingDialog;

	private ListView deviceListView;
	List devices = new ArrayList();
	Handler handler = new Handler();
	private Timer timer = new Timer();
	TimerTask scanTask = new TimerPostTask(this);

	View.OnClickListener clickListener = new AddDeviceClickListener(this);

	// Makes sure the shared LAN device store exists.
	static void initDeviceStore() {
		SadpDeviceFinder.getInstance();
	}

	// Adds the selected devices that are not added yet. Each is marked at once, so its flag hides
	// and a second click does not add it again; the logins run on their own thread.
	static void startSadpScan() {
		ArrayList selected = new ArrayList();
		for (DiscoveredDevice device : (Collection<DiscoveredDevice>) SadpDeviceFinder.getInstance().devices.values()) {
			if (device.isOnline && !device.isReachable) {
				device.isReachable = true;
				selected.add(device);
			}
		}
		new LanDeviceSaveThread(selected).start();
	}

	// Replaces the shown list with the latest scan result, keeping the per-device state of entries already shown.
	void refreshDevices() {
		HashMap deviceMap = SadpDeviceFinder.getInstance().devices;
		List latest = new ArrayList();
		latest.addAll(deviceMap.values());
		// Selected and edited flags are copied by identifier so that a rescan does not undo the
		// user's choices. The cost grows with the product of the two list sizes.
		for (DiscoveredDevice device : (List<DiscoveredDevice>) latest) {
			for (DiscoveredDevice previous : (List<DiscoveredDevice>) devices) {
				if (device.serialNo.equals(previous.serialNo)) {
					device.isOnline = previous.isOnline;
					device.isReachable = previous.isReachable;
				}
			}
		}
		// The list is refilled in place, so any holder of this same list object sees the new
		// contents.
		devices.clear();
		devices.addAll(latest);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lan_device_list_activity);
		// SADP is started on its own thread, so onCreate does not wait for it to come up.
		new Thread(new SadpStartRunnable(this)).start();
		
		super.setTitle(R.string.kLANDevice);
		leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
		leftButton.setOnClickListener(clickListener);
		
		rightButton.setBackgroundResource(R.drawable.navigationbar_save_button_selector);
		rightButton.setOnClickListener(clickListener);
		
		super.setToolbarContainerVisible(false);
		deviceListView = (ListView) findViewById(R.id.lan_device_listview);
		adapter = new DeviceListAdapter2(this);
		deviceListView.setAdapter(adapter);
		
		loadingDialog = DialogUtils.createWaitDialog(this);

		// The first scan runs 5 seconds after creation and then every 10 seconds, on the Timer's
		// own thread.
		timer.schedule(scanTask, 5000L, 10000L);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("xzh..SADP...onDestroy");
		// Cancelling stops any further scan runs before SADP is stopped. A cancelled Timer cannot
		// be scheduled again.
		timer.cancel();
		timer = null;
		Sadp.getInstance().SADP_Stop();
	}
}
