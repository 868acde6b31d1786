/*
 * Cloud account screen with two tabs, a device list and an account panel, switched by
 * showDeviceTab and handleTabBarButton2Click. Devices are copied from Sp7Manager into deviceList
 * as single-entry maps under "device_item_key"; the adapter displays them and the item handlers
 * read them back by position. Clicks go to RemoteManagerClickListener and the list item listeners,
 * which call the static helpers here. Those open a device, scan a QR code, confirm and run
 * deletion or logout, or change the password. The list is rebuilt on resume only when the latest
 * intent carries sp7_add_device_back.
 */
package com.elvoro.Intcomex.sp7;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.devicemanager.CaptureActivity;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.devicemanager.model.DeviceListAdapter;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SP7RemoteManagerActivity extends BaseActivity {

	ListView deviceListView;
	DeviceListAdapter deviceAdapter;

	/**
	 * Raw list shared with deviceAdapter; reloadDeviceList refills it in place, so the adapter
	 * keeps the same reference.
	 */
	List deviceList = new ArrayList();
	Handler handler = new Handler();
	/**
	 * Set from the saved auto-login setting when onCreate runs, and the toggle icon is chosen from
	 * the same value.
	 */
	boolean autoLoginEnabled = false;
	View.OnClickListener clickListener = new RemoteManagerClickListener(this);

	ImageView autoLoginView;
	LinearLayout accountLayout;
	TableRow modifyPasswordRow;

	private TextView usernameView;
	private TextView phoneOrEmailLabel;
	private TextView phoneOrEmailView;

	Button logoutButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sp7_remote_manage_layout);
		// Fills deviceList before the adapter exists; the adapter is built on this same list
		// below.
		reloadDeviceList();
		setTitle(R.string.kCloudAccount);
		tabBar.setVisibility(View.VISIBLE); // 显示tab栏按钮
		super.setToolbarContainerVisible(false);

		// rightButton and both tab bar buttons are inherited and routed to the shared listener.
		rightButton.setOnClickListener(clickListener);
		tabBarButton1.setOnClickListener(clickListener);
		tabBarButton2.setOnClickListener(clickListener);

		deviceListView = (ListView) findViewById(R.id.sp7_devicemanager_listview);
		deviceAdapter = new DeviceListAdapter(this, deviceList);
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(new RemoteManagerItemClickListener(
				this));
		deviceListView
				.setOnItemLongClickListener(new RemoteManagerItemLongClickListener(
						this));
		accountLayout = (LinearLayout) findViewById(R.id.sp7_account_manager_layout);
		modifyPasswordRow = (TableRow) findViewById(R.id.modify_password);
		modifyPasswordRow.setOnClickListener(clickListener);

		usernameView = (TextView) findViewById(R.id.username);
		Sp7Manager sp7Manager = Sp7Manager.getInstance();
		String username = sp7Manager.getUserIndexCode();
		usernameView.setText(username);

		phoneOrEmailLabel = (TextView) findViewById(R.id.phone_or_email_prompt);
		phoneOrEmailView = (TextView) findViewById(R.id.phone_or_email);
		// The domesticRegion flag picks the label and value: phone number when set, email otherwise.
		// LoginClickListener uses the same flag for its length message.
		if (GlobalApplication.domesticRegion) {
			phoneOrEmailLabel.setText(R.string.kPhoneNum);
			String phoneNum = sp7Manager.getUserPhone();
			phoneOrEmailView.setText(phoneNum);
		} else {
			phoneOrEmailLabel.setText(R.string.kEmail);
			String email = sp7Manager.getUserEmail();
			phoneOrEmailView.setText(email);
		}

		autoLoginView = (ImageView) findViewById(R.id.autologin);
		autoLoginView.setOnClickListener(clickListener);
		if (LocalConfig.getInstance().isSp7AutoLogin()) {
			autoLoginEnabled = true;
			autoLoginView.setImageResource(R.drawable.all_alarm_open);
		} else {
			autoLoginEnabled = false;
			autoLoginView.setImageResource(R.drawable.all_alarm_close);
		}

		logoutButton = (Button) findViewById(R.id.shiping7_logout);
		logoutButton.setOnClickListener(clickListener);

		// The device tab is shown first. This must come last, because showDeviceTab uses
		// deviceListView and accountLayout, which are assigned above.
		showDeviceTab();
	}

	private void reloadDeviceList() {
		// Clearing first makes a repeat call replace the entries instead of appending duplicates,
		// e.g. three cloud devices yield three maps.
		deviceList.clear();
		ArrayList<CloudDevice> sourceList = Sp7Manager.getInstance()
				.getDeviceListCopy();

		for (CloudDevice info : sourceList) {
			Map item = new HashMap();
			item.put("device_item_key", info);
			deviceList.add(item);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets onResume read the extra from the newest launch rather
		// than the first one.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean isAddDeviceClicked = getIntent().getBooleanExtra(
				"sp7_add_device_back", false);
		// Without this extra, or with it false, the list built at creation is kept as is.
		if (isAddDeviceClicked) {
			reloadDeviceList();
			deviceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Mirror of handleTabBarButton2Click. The right button is shown in its add style only on this tab.
	 */
	final void showDeviceTab() {
		setRightButtonVisibility(View.VISIBLE);
		setRightButtonAddStyle();
		tabBarButton1.setBackgroundResource(R.drawable.tab_left_stay);
		tabBarButton1.setTextColor(Color.RED);
		tabBarButton2.setTextColor(Color.BLACK);
		tabBarButton2
				.setBackgroundResource(R.drawable.base_tab_button2_bg_selector);
		deviceListView.setVisibility(View.VISIBLE);
		accountLayout.setVisibility(View.GONE);
	}

	// Opens the QR code scanner for adding a device.
	static void handleRightButtonClick(SP7RemoteManagerActivity activity) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		intent.putExtra("scan_device_qrcode_type", "shipin7");
		activity.startActivity(intent);
	}

	// Opens the detail view of the device at the given list position.
	static void onDeviceItemClick(SP7RemoteManagerActivity activity, int position) {
		// position must be a valid index into deviceList, and entries must be HashMaps keyed as in
		// reloadDeviceList.
		CloudDevice device = (CloudDevice) ((HashMap) activity.deviceList
				.get(position)).get("device_item_key");
		// The value sent as the device id extra is the device's last-update time from
		// getLastUpdate.
		long deviceId = device.getLastUpdate();
		String name = device.getName();
		// The channel count is the size of the device's channels collection, e.g. 4 when it holds
		// four channels.
		int channelCount = device.channels.size();
		Intent intent = new Intent(activity, SP7DeviceViewActivity.class);
		intent.putExtra("device_item_device_id", deviceId);
		intent.putExtra("device_item_name", name);
		intent.putExtra("device_item_channal_count", channelCount);
		activity.startActivity(intent);
	}

	/**
	 * The confirm button carries the position to SP7DeviceDeleteClickListener; Cancel has a null
	 * listener, so it only closes the dialog.
	 */
	static void onDeviceItemLongClick(SP7RemoteManagerActivity activity, int position) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.kPrompt)
				.setMessage(activity.getResources().getString(
						R.string.kConformDelete) + "?")
				.setPositiveButton(R.string.kConfirm,
						new SP7DeviceDeleteClickListener(activity, position))
				.setNegativeButton(R.string.kCancel, null).show();
	}

	/**
	 * Logout also goes through a confirmation dialog, and the work is left to
	 * SP7ManagerClickListener on the confirm button.
	 */
	static void performLogout(SP7RemoteManagerActivity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.kPrompt)
				.setMessage(R.string.kConfirmLogout)
				.setPositiveButton(R.string.kConfirm,
						new SP7ManagerClickListener(activity))
				.setNegativeButton(R.string.kCancel, null).show();
	}

	static void deleteDevice(SP7RemoteManagerActivity activity, int position) {
		// The wait dialog is created here on the UI thread and handed, with the list position, to
		// a task on a new plain thread.
		AlertDialog dialog = DialogUtils.createWaitDialog(activity);
		new Thread(new SP7DeviceDeleteTask(activity, position, dialog)).start();
	}

	// Switches to the account tab.
	static void handleTabBarButton2Click(SP7RemoteManagerActivity activity) {
		// The add button is hidden on the account tab as INVISIBLE rather than GONE, so the bar
		// keeps its layout space.
		activity.setRightButtonVisibility(View.INVISIBLE);
		activity.tabBarButton2.setBackgroundResource(R.drawable.tab_right_stay);
		activity.tabBarButton1
				.setBackgroundResource(R.drawable.base_tab_button1_bg_selector);
		activity.tabBarButton2.setTextColor(Color.RED);
		activity.tabBarButton1.setTextColor(Color.BLACK);
		activity.deviceListView.setVisibility(View.GONE);
		activity.accountLayout.setVisibility(View.VISIBLE);
	}

	static void openModifyPassword(SP7RemoteManagerActivity activity) {
		// Opens the password screen on top; this activity stays in the back stack.
		activity.startActivity(new Intent(activity, SP7ModifyPasswordActivity.class));
	}

	// Returns to the login screen after logging out.
	static void onLogoutSuccess(SP7RemoteManagerActivity activity) {
		Intent intent = new Intent(activity, SP7LoginActivity.class);
		intent.putExtra("login_username", LocalConfig.getInstance()
				.getSp7Username());
		activity.startActivity(intent);
		// finish removes this screen from the back stack, so Back from the login screen does not
		// return to the account view.
		activity.finish();
	}
}
