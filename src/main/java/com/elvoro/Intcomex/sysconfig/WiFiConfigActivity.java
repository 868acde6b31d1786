/*
 * A screen with two tabs: a generator that turns an SSID, password and security type into a Wi-Fi
 * QR code and can save it, and a list of saved networks loaded from wifiQrcodeDao. onCreate builds
 * the views, the type popup and the delete dialog and wires the listener classes, which act on the
 * screen through its package-private fields (inputs, securityType, savedNetworks, selectedNetwork,
 * deleteDialog, networkTypePopup). The static networkTypes list maps a security type index to its
 * label: 0 WPA/WPA2, 1 WEP, 2 NONE. createQrBitmap is static but needs qrSize, which onCreate
 * sets.
 */
package com.elvoro.Intcomex.sysconfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.database.DatabaseManager;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class WiFiConfigActivity extends BaseActivity implements View.OnClickListener {

	private ListView savedNetworksList;
	private TextView saveTab;
	private TextView generateTab;
	private LinearLayout savedLayout;
	private RelativeLayout generatorLayout;
	private Button saveButton;
	private Button generateButton;
	/**
	 * Drop-down of security types anchored under the type input; WiFiTypeClickListener dismisses
	 * it after a pick.
	 */
	PopupWindow networkTypePopup;
	private ListView networkTypeList;
	/**
	 * Static so the static createQrBitmap and the listeners can read it; a list position is also
	 * the security type stored in securityType and SavedNetwork.encryptionType.
	 */
	public static ArrayList networkTypes = new ArrayList();
	EditText networkTypeInput;
	EditText passwordInput;
	EditText ssidInput;
	ImageView qrImage;

	WifiConfigAdapter savedAdapter;
	/**
	 * Backs savedAdapter; the click listeners index it by row position, so each change must be
	 * followed by notifyDataSetChanged.
	 */
	List savedNetworks = new ArrayList();
	/**
	 * Set on long press and read by DeleteConfirmListener when deletion is confirmed.
	 */
	SavedNetwork selectedNetwork;
	Dialog deleteDialog;

	private WifiManager wifiManager;

	/**
	 * Index into networkTypes; starts at 0, matching the "WPA/WPA2" text onCreate puts in the type
	 * input, and changes through WiFiTypeClickListener.
	 */
	int securityType;
	private String ssid;
	private String password;
	/**
	 * Side of the square QR bitmap in pixels; it stays 0 until onCreate sets it, so createQrBitmap
	 * needs onCreate to have run first.
	 */
	private static int qrSize = 0;

	private InputMethodManager inputMethodManager = null;

	/**
	 * Called by WiFiBackListener; passes true as launchActivity's second argument, where the other
	 * screens here pass false.
	 */
	static void goToSysConfig(WiFiConfigActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SysConfigActivity.class);
		activity.launchActivity(intent, true);
	}

	/**
	 * Fills the generator inputs and QR image from a stored network; an empty password clears and
	 * disables the password input, as choosing NONE does.
	 */
	static void showSavedNetwork(WiFiConfigActivity activity, SavedNetwork network) {
		activity.ssidInput.setText(network.ssid);
		if (!TextUtils.isEmpty(network.password)) {
			activity.passwordInput.setEnabled(true);
			activity.passwordInput.setText(network.password);
		} else {
			activity.passwordInput.setText("");
			activity.passwordInput.setEnabled(false);
		}
		// network.encryptionType must be 0 to 2, or this lookup throws IndexOutOfBoundsException.
		activity.networkTypeInput.setText(new StringBuilder(String.valueOf((String) networkTypes.get(network.encryptionType))).toString());
		// The QR image is rebuilt from the stored fields rather than loaded, so it follows the
		// current screen width.
		activity.qrImage.setImageBitmap(createQrBitmap(network.ssid, network.password, network.encryptionType));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_config_layout);
		// The screen width in pixels, so the QR code fills the width as a square.
		qrSize = getResources().getDisplayMetrics().widthPixels;

		wifiTabBar.setVisibility(View.VISIBLE);
		super.setTitle(R.string.kWiFiConfigTool);
		super.setToolbarContainerVisible(false);
		super.setUnderbarVisible(false);
		leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
		super.setRightButtonVisibility(View.INVISIBLE);
		// Used by onClick to hide the soft keyboard on every handled click.
		this.inputMethodManager = (InputMethodManager) getSystemService("input_method");

		saveTab = (TextView) findViewById(R.id.tab_save);
		generateTab = (TextView) findViewById(R.id.tab_generate);
		savedLayout = (LinearLayout) findViewById(R.id.saved_layout);
		generatorLayout = (RelativeLayout) findViewById(R.id.generator_layout);
		networkTypeInput = (EditText) findViewById(R.id.et_network_type);
		// Matches securityType's initial value 0.
		networkTypeInput.setText("WPA/WPA2");
		saveButton = (Button) findViewById(R.id.btn_save);
		generateButton = (Button) findViewById(R.id.btn_generator);
		// Built in code rather than from the layout because it becomes the popup's content view.
		networkTypeList = new ListView(WiFiConfigActivity.this);
		networkTypeList.setCacheColorHint(Color.TRANSPARENT);
		networkTypeList.setBackgroundResource(R.drawable.input_in_bg);
		ssidInput = (EditText) findViewById(R.id.input_network_name);
		passwordInput = (EditText) findViewById(R.id.input_network_password);
		qrImage = (ImageView) findViewById(R.id.qr_image);
		savedNetworksList = (ListView) findViewById(R.id.save_networks_list);

		// Cleared first because the static list outlives the activity, and refilling without
		// clearing would duplicate the three labels on each new instance.
		networkTypes.clear();
		networkTypes.add("WPA/WPA2");
		networkTypes.add("WEP");
		networkTypes.add("NONE");
		networkTypeList.setAdapter(new ArrayAdapter(this,
				R.layout.wifi_type_list_item, R.id.wifi_type_item_network_type,
				networkTypes));

		// The adapter is given savedNetworks itself, so later clear and addAll calls change what
		// it shows.
		savedAdapter = new WifiConfigAdapter(this, savedNetworks);
		savedNetworksList.setAdapter(savedAdapter);
		this.wifiManager = (WifiManager) getSystemService("wifi");
		// Pre-fills the SSID from the current Wi-Fi connection, stripping the double quotes the
		// platform puts around a UTF-8 SSID.
		if (wifiManager.isWifiEnabled()) {
			WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
			if (null != wifiInfo) {
				ssidInput.setText(wifiInfo.getSSID().replace("\"", ""));
			}
		}

		// The last argument makes the popup focusable, so it takes touches until dismissed.
		networkTypePopup = new PopupWindow(networkTypeList,
				(int) getResources().getDimension(R.dimen.popup_window_width),
				LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that setOutsideTouchable can dismiss the popup on older
		// Android versions.
		networkTypePopup.setBackgroundDrawable(new BitmapDrawable());
		networkTypePopup.setOutsideTouchable(true);

		// Built once here and reused by the long-click, cancel and confirm listeners.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.kConformDelete)
				+ "?");
		builder.setNegativeButton(R.string.kCancel,  new DeleteCancelListener(this));
		builder.setPositiveButton(R.string.kConfirm,  new DeleteConfirmListener(this));
		deleteDialog = builder.create();

		// Back, tab, button, type-input and generator-area clicks are routed here; the generator
		// area has no case below, so clicking it only hides the keyboard.
		leftButton.setOnClickListener(new WiFiBackListener(this));
		networkTypeInput.setOnClickListener(this);
		generateButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		generatorLayout.setOnClickListener(this);
		saveTab.setOnClickListener(this);
		generateTab.setOnClickListener(this);
		networkTypeList
				.setOnItemClickListener(new WiFiTypeClickListener(this));
		savedNetworksList
				.setOnItemClickListener(new SavedNetworkClickListener(this));

		savedNetworksList
				.setOnItemLongClickListener(new SavedNetworkLongClickListener(this));

		// The screen opens on the generator tab.
		showGeneratorTab();
	}

	// Shows the generator tab and hides the saved networks list.
	final void showGeneratorTab() {
		// Red text and the "stay" background mark the active tab; the tab_save case in onClick
		// applies the reverse pairing.
		saveTab.setTextColor(Color.BLACK);
		saveTab.setBackgroundResource(R.drawable.tab_right_selector);
		generateTab.setTextColor(Color.RED);
		generateTab.setBackgroundResource(R.drawable.tab_left_stay);
		savedLayout.setVisibility(View.GONE);
		generatorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		boolean flag = false;
		// Runs before the switch, so the keyboard closes on every click, including the default
		// case.
		this.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		switch (v.getId()) {
		default:
			return;
		case R.id.btn_save:
		case R.id.btn_generator:
			// Save and generate share validation: the SSID is required, and the password is
			// required unless securityType is 2.
			ssid = ssidInput.getText().toString();
			password = passwordInput.getText().toString();
			if (ssid == null || "".equals(ssid)) {
				Toast.makeText(this, R.string.kWiFiNameNotNull,
						Toast.LENGTH_SHORT).show();
			} else {
				// an open network (type 2) needs no password
				if ((password == null || "".equals(password))
						&& 2 != securityType) {
					Toast.makeText(this, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT).show();
				} else {
					flag = true;
				}
			}

			if (flag) {
				// Both buttons render the code; only Save also writes it to the database.
				Bitmap qrBitmap = createQrBitmap(ssid, password, securityType);
				qrImage.setImageBitmap(qrBitmap);
				if (v.getId() == R.id.btn_save) {
					// A null bitmap means encoding failed, and nothing is stored.
					if (qrBitmap != null) {
						Toast.makeText(this, R.string.kSaveSucess,
								Toast.LENGTH_SHORT).show();
						DatabaseManager dataAccess = GlobalApplication.getInstance().getDataAccess();
						String enteredSsid = ssid;
						long id = -1;
						// Finds a stored network with the same SSID so that saving "Home" twice
						// updates its row instead of adding a second; the first match wins.
						if (dataAccess.wifiQrcodeDao.loadWifiQrcodes() != null) {
							Iterator iterator = dataAccess.wifiQrcodeDao.loadWifiQrcodes().iterator();
							while (iterator.hasNext()) {
								SavedNetwork existing = (SavedNetwork) iterator.next();
								if (enteredSsid.equals(existing.ssid)) {
									id = existing.id;
									break;
								}
							}
						}
						
						SavedNetwork network = new SavedNetwork(id, ssid, password, securityType);
						// -1 is the id left when no SSID matched, so it selects insert over
						// update.
						if (-1 == id) {
							GlobalApplication.getInstance().getDataAccess().wifiQrcodeDao.insertWifiQrcode(network);
						} else {
							GlobalApplication.getInstance().getDataAccess().wifiQrcodeDao.updateWifiQrcode(network);
						}
					}else {
						Toast.makeText(this, R.string.kSaveFail, Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.tab_generate:
			showGeneratorTab();
			break;
		case R.id.tab_save:
			saveTab.setTextColor(Color.RED);
			saveTab.setBackgroundResource(R.drawable.tab_right_stay);
			generateTab.setTextColor(Color.BLACK);
			generateTab.setBackgroundResource(R.drawable.tab_left_selector);
			savedLayout.setVisibility(View.VISIBLE);
			generatorLayout.setVisibility(View.GONE);
			// The list is reloaded from the database every time this tab is opened, so edits made
			// on the generator tab show up here.
			savedNetworks.clear();
			List storedNetworks = GlobalApplication.getInstance().getDataAccess()
					.wifiQrcodeDao.loadWifiQrcodes();
			if (null != storedNetworks) {
				savedNetworks.addAll(GlobalApplication.getInstance().getDataAccess()
						.wifiQrcodeDao.loadWifiQrcodes());
				savedAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.et_network_type:
			// The type input toggles the popup: a second click closes it.
			if (networkTypePopup.isShowing()) {
				networkTypePopup.dismiss();
			} else {
				networkTypePopup.showAsDropDown(v);
			}
			break;
		}
	}

	// Puts a backslash before each character that has a special meaning in the payload.
	private static String escapeWifiField(String s) {
		// null passes through unchanged.
		if (s == null)
			return s;
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			// For example "a;b" becomes "a\;b", so a ';' in the SSID cannot end the S: field
			// early.
			if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"')
				sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	// Renders a "WIFI:T:..;S:..;P:..;;" payload as a square QR bitmap of the screen width.
	static Bitmap createQrBitmap(String ssid, String password,
			int securityType) {
		Bitmap bitmap = null;
		// The lookup sits outside the try block, so an index other than 0 to 2 throws
		// IndexOutOfBoundsException to the caller. Index 1 keeps its label "WEP" as the T: value,
		// 0 becomes "WPA" and 2 becomes "nopass".
		String typeCode = (String) networkTypes.get(securityType);
		try {
			if (securityType == 0) {
				typeCode = "WPA";
			}else if (2 == securityType) {
				typeCode = "nopass";
			}

			// An empty password is written as "nopass", e.g. "WIFI:T:nopass;S:Cafe;P:nopass;;" for
			// an open network named Cafe.
			if ("".equals(password))
				password = "nopass";

			Hashtable hints = new Hashtable();
			// UTF-8 so SSIDs and passwords with non-ASCII characters encode correctly.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode("WIFI:T:"
					+ typeCode + ";S:" + escapeWifiField(ssid) + ";P:"
					+ escapeWifiField(password) + ";;", BarcodeFormat.QR_CODE, qrSize,
					qrSize, hints);

			System.out.println("w:" + matrix.getWidth() + "h:"
					+ matrix.getHeight());
			// Pixels are stored row by row as ARGB: opaque black for set modules and opaque white
			// for the rest.
			int[] pixels = new int[qrSize * qrSize];
			// Only a qrSize by qrSize area is read; get(x, y) takes the column j first, then the
			// row i.
			for (int i = 0; i < qrSize; i++) {
				for (int j = 0; j < qrSize; j++) {
					if (matrix.get(j, i))
						pixels[(i * qrSize + j)] = Color.BLACK;
					else
						pixels[(i * qrSize + j)] = Color.WHITE;
				}
			}

			// ARGB_8888 stores the opaque black and white ints from the pixel array without
			// conversion.
			bitmap = Bitmap.createBitmap(qrSize, qrSize,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, qrSize, 0, 0, qrSize,
					qrSize);

		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
