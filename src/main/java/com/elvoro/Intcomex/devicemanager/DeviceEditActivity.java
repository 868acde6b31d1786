/*
 * Edits the shared current device through form fields inherited from the parent screen.
 * validateInputs checks the fields in a fixed order and returns the first error text. applyInputs
 * copies the fields into a DeviceConnection, and putDeviceExtras copies them into an intent.
 * isDeviceConflicting checks a device against DeviceManager's stored list. The login type always
 * comes from DeviceBaseActivity.currentDevice rather than the form, so currentDevice must be set
 * before these methods run.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.errors.ErrorMessages;

import java.util.Iterator;

public class DeviceEditActivity extends DeviceInfoActivity {

	void backToDeviceList() {
		Intent intent = new Intent();
		intent.setClass(this, DeviceListActivity.class);
		launchActivity(intent, true);
	}

	// Copies the form input into the given device.
	void applyInputs(DeviceConnection device) {
		String deviceName = deviceNameEdit.getText().toString();
		int loginType = DeviceBaseActivity.currentDevice.getLoginType();
		String domainHost = ipDomainAddressEdit.getText().toString();
		String ddnsHost = ddnsAddressEdit.getText().toString();
		String ddnsDomain = ddnsMarkerEdit.getText().toString();
		String domainPort = portEdit.getText().toString();
		// An empty port falls back to 8000, so "" gives 8000 and "554" gives 554. The resolve port
		// is 7071 for login type 2 and 80 for any other type.
		int port = domainPort != null && !"".equals(domainPort) ? Integer.valueOf(domainPort).intValue() : 8000;
		int resolvePort = 2 == loginType ? 7071 : 80;
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		device.setName(deviceName);
		device.setLoginType(loginType);
		device.setIpAddress(domainHost);
		device.setResolveHost(ddnsHost);
		device.setResolveDomain(ddnsDomain);
		device.setPort(port);
		device.setResolvePort(resolvePort);
		device.setInfo(username);
		device.setPassword(password);
	}

	// Returns the error message for the first invalid input, or null when the form is valid.
	String validateInputs() {
		String deviceName = deviceNameEdit.getText().toString();
		int loginType = DeviceBaseActivity.currentDevice.getLoginType();
		String domainHost = ipDomainAddressEdit.getText().toString();
		String ddnsHost = ddnsAddressEdit.getText().toString();
		String ddnsDomain = ddnsMarkerEdit.getText().toString();
		String domainPort = portEdit.getText().toString();
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		ErrorMessages messages = ErrorMessages.getInstance();
		String error;
		// Checks run in this order: name, then fields that depend on the login type, then
		// username. Type 1 needs an address and a port from 1 to 65535, so "70000" fails with
		// 8039. Types 0 and 2 need a DDNS host and marker, each type with its own marker error
		// code. Any other type goes straight to the username check.
		if (deviceName != null && !"".equals(deviceName)) {
			if (1 == loginType) {
				if (domainHost == null || "".equals(domainHost)) {
					return messages.getErrorMessage(8032);
				}
				if (domainPort == null || "".equals(domainPort)) {
					return messages.getErrorMessage(8036);
				}
				int portValue = Integer.valueOf(domainPort);
				if (portValue <= 0 || portValue > 65535) {
					return messages.getErrorMessage(8039);
				}
			} else if (loginType == 0 || 2 == loginType) {
				if (ddnsHost == null || "".equals(ddnsHost)) {
					return messages.getErrorMessage(8033);
				}
				if (loginType == 0) {
					if (ddnsDomain == null || "".equals(ddnsDomain)) {
						return messages.getErrorMessage(8034);
					}
				} else if (2 == loginType && (ddnsDomain == null || "".equals(ddnsDomain))) {
					return messages.getErrorMessage(8035);
				}
			}
			// Only the username is required; an empty password is accepted.
			if (username != null && !"".equals(username)) {
				if (password == null) {
					passwordEdit.setText("");
				}
				error = null;
			} else {
				error = messages.getErrorMessage(8037);
			}
		} else {
			error = messages.getErrorMessage(8030);
		}
		return error;
	}

	// Shows a message and returns true when the device clashes with an already stored one.
	boolean isDeviceConflicting(DeviceConnection device) {
		// The scan stops at the first stored device that has the same name but a different
		// getLastUpdate value. A stored entry whose value equals the device's own is not counted
		// as a clash.
		Iterator iterator = DeviceManager.getInstance().devices.iterator();
		boolean nameTaken;
		while (true) {
			if (!iterator.hasNext()) {
				nameTaken = false;
				break;
			}
			DeviceConnection other = (DeviceConnection) iterator.next();
			if (other.getLastUpdate() != device.getLastUpdate() && other.getName().equals(device.getName())) {
				nameTaken = true;
				break;
			}
		}
		boolean conflicting;
		// A name clash is reported before the duplicate check, so at most one toast is shown.
		if (nameTaken) {
			ToastUtil.makeCenteredToast(this, ErrorMessages.getInstance().getErrorMessage(8031), Toast.LENGTH_SHORT).show();
			conflicting = true;
		} else if (DeviceManager.getInstance().hasDuplicate(device)) {
			ToastUtil.makeCenteredToast(this, ErrorMessages.getInstance().getErrorMessage(8040), Toast.LENGTH_SHORT).show();
			conflicting = true;
		} else {
			conflicting = false;
		}
		return conflicting;
	}

	public final void putDeviceExtras(Intent intent) {
		int loginType = DeviceBaseActivity.getCurrentDevice().getLoginType();
		String deviceName = deviceNameEdit.getText().toString();
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String ddnsHost = ddnsAddressEdit.getText().toString();
		String ddnsDomain = ddnsMarkerEdit.getText().toString();
		String domainHost = ipDomainAddressEdit.getText().toString();
		String domainPort = portEdit.getText().toString();
		// A blank port is sent as -1 here, whereas applyInputs uses 8000 for the same case.
		int domainPortInt = -1;
		if (domainPort != null && !"".equals(domainPort))
			domainPortInt = Integer.valueOf(domainPort).intValue();
		intent.putExtra("saved_device_name", deviceName);
		intent.putExtra("saved_device_username", username);
		intent.putExtra("saved_device_passeord", password);
		// Login types 0 and 2 put the DDNS address and marker. Any other type puts the domain
		// address and port instead.
		if (loginType == 0
				|| 2 == loginType) {
			intent.putExtra("saved_device_ddns_address", ddnsHost);
			intent.putExtra("saved_device_ddns_marker", ddnsDomain);
		} else {
			intent.putExtra("saved_device_domain_address", domainHost);
			intent.putExtra("saved_device_domain_port", domainPortInt);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isAddMode) {
			this.setTitle(R.string.kAddDevice);
		} else {
			this.setTitle(R.string.kEditDevice);
		}
	}
	
	@Override
	protected final void bindButtons() {
		leftButton2
				.setOnClickListener(new DeviceEditClickListener(this));
		rightButton2
				.setOnClickListener(new SaveDeviceClickListener(this));
		regTypeLayout.setOnClickListener(new RegOptionClickListener(this));
		twoDimensionCodeView
				.setOnClickListener(new CaptureNavClickListener(this));
	}

}
