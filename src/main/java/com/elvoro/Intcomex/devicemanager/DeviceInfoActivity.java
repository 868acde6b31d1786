/*
 * Base screen for a device's registration form: name, register type, IP/domain and port, DDNS
 * address and marker, username, password and channel count. onCreate binds every view and attaches
 * a ByteLengthTextWatcher with a limit to most text fields. It then fills the form for the
 * intent's action code through populateFromIntent, and finally lets the subclass wire its buttons
 * through bindButtons. Values come from defaults when adding, from
 * DeviceBaseActivity.currentDevice when viewing, or from extras carried back after a register-type
 * change. Which rows are visible depends on currentDevice's login type. onNewIntent refills the
 * form the same way, and onPause hands currentDevice and the add-mode flag to LocalConfig.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ByteLengthTextWatcher;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;
import com.elvoro.Intcomex.util.MiscUtils;

public abstract class DeviceInfoActivity extends DeviceBaseActivity {
    /**
     * Static flag read and cleared by DeviceListActivity.onStart. When it is true, that screen
     * opens RealPlayActivity with need_restart_live instead of refreshing its list.
     */
    public static boolean    restartLiveOnStart;
    protected TextView       ipDomainAddressLabel;
    protected EditText       ipDomainAddressEdit;
    protected ImageView      ipDomainAddressLine;
    protected TableRow       ddnsAddressRow;
    protected TextView       ddnsAddressLabel;
    protected EditText       ddnsAddressEdit;
    protected ImageView      ddnsAddressLine;
    protected TableRow       ddnsMarkerRow;
    protected TextView       ddnsMarkerLabel;
    protected EditText       ddnsMarkerEdit;
    /**
     * Shown for login type 0 and hidden for type 2 by updateFieldVisibility; DeviceViewActivity
     * hides it in every case.
     */
    protected View           twoDimensionCodeView;
    protected ImageView      ddnsMarkerLine;
    protected TableRow       portRow;
    protected TextView       portLabel;
    protected EditText       portEdit;
    protected ImageView      portLine;
    protected EditText       usernameEdit;
    protected ImageView      usernameLine;
    protected EditText       passwordEdit;
    protected ImageView      passwordLine;
    protected EditText       channelCountEdit;
    protected EditText       channelErrorEdit;
    protected ImageView      channelCountLine;
    protected RelativeLayout progressFrame;
    protected Button         startLiveButton;
    protected Button         leftButton2;
    protected Button         rightButton2;
    protected EditText       deviceNameEdit;
    protected ImageView      deviceNameLine;
    protected LinearLayout   regTypeLayout;
    protected TextView       regTypeLabel;
    protected ImageView      regTypeLine;
    protected ImageView      regTypeArrow;
    protected TableRow       ipDomainAddressRow;
    /**
     * Action code from the device_action_key extra, default 1. Action 1 fills add-mode defaults
     * (or the current device when not adding), 2 and 3 show currentDevice, and 4 restores values
     * carried back from the register-type screen. The code also picks the toolbar's right button.
     */
    protected int            action           = 1;
    
    /**
     * Fills the form for the given action. It then applies any two_dimension_code_key extra to the
     * marker field and finally moves each editable field's cursor to the end of its text.
     */
    private void populateFromIntent(int mode, Intent intent) {
        // Both flags stay false when there is no intent, so action 1 then rebuilds the whole
        // default form.
        boolean registerModeChange = false;
        boolean justChangeRegisterType = false;
        String newDomain = "";
        switch (mode) {
            case 1:
                if (DeviceBaseActivity.isAddMode) {
                    int registerType = LocalConfig.getInstance().getLastRegMode();
                    if (intent != null) {
                        justChangeRegisterType = intent.getBooleanExtra(
                                "just_change_register_type",
                                false);
                        registerModeChange = intent.getBooleanExtra(
                                "register_mode_change", false);
                    }
                    // The condition reduces to "not a type-change return, or the type really
                    // changed". Defaults are written on a first open, or after a return whose
                    // register_mode_change is true. A return with just_change_register_type true
                    // and register_mode_change false skips this block and keeps what the user
                    // typed.
                    if (!justChangeRegisterType || (justChangeRegisterType && registerModeChange)){
                        GlobalApplication.getInstance().getResources();
                        String newName = "";
                        // Only a fresh open chooses a new name; after a type change the name
                        // already in the field is kept.
                        if (!justChangeRegisterType){
                            // pick the first default name not used by an existing device
                            for(int i = 0; i < DeviceManager.getInstance().devices.size()+1;i++){
                                String candidateName = "Demo " + MiscUtils.formatTwoDigits(i+1);
                                boolean profileHasName = false;
                                for(DeviceConnection device: DeviceManager.getInstance().devices){
                                    if(candidateName.equals(device.getName())){
                                        profileHasName = true;
                                        break;
                                    }
                                }
                                if(profileHasName == false){
                                	newName = candidateName;
                                    break;
                                }
                                
                            }
                            deviceNameEdit.setText(newName);
                        }
                        
                        // Register type 2 starts with an empty DDNS address; every other type
                        // starts with the default HiDDNS server host.
                        if (registerType == 2) {
                            newDomain = "";
                        } else {
                            newDomain = "www.hiddns.com";
                        }
                        regTypeLabel.setText(regTypeName(registerType));
                        ipDomainAddressEdit.setText("");
                        ddnsAddressEdit.setText(newDomain);
                        ddnsMarkerEdit.setText("");
                        // Default port, credentials and a zero channel count for a new device.
                        // onCreate already put the same username and password in place, and these
                        // writes repeat them.
                        portEdit.setText("8000");
                        usernameEdit.setText("admin");
                        passwordEdit.setText("12345");
                        channelCountEdit.setText("0");
                    }
                    // Both helpers read currentDevice's login type, not the registerType local.
                    // DeviceListActivity.startAddDevice sets that login type from the same
                    // LocalConfig value.
                    updateDdnsLabel();
                    updateFieldVisibility();
                } else {
                    // Action 1 outside add mode shows the stored device, just like actions 2 and
                    // 3.
                    populateFromDevice();
                }
                break;
            case 2:
            case 3:
                populateFromDevice();
                break;
            // For action 4, the register type comes from currentDevice, which the register-type
            // screen may have changed. The name, address, marker, port and credentials come from
            // the saved_device_* extras.
            case 4:
                if (intent != null) {
                    registerModeChange = intent.getBooleanExtra(
                            "register_mode_change", false);
                    String newName = intent.getStringExtra("saved_device_name");
                    int newRegType = DeviceBaseActivity.currentDevice.getLoginType();
                    String newIP = intent.getStringExtra("saved_device_domain_address");
                    newDomain = intent.getStringExtra("saved_device_ddns_address");
                    String newSN = intent.getStringExtra("saved_device_ddns_marker");
                    // A missing port extra reads as 8000. A carried port of -1 leaves the port
                    // field blank further down.
                    int newPort = intent.getIntExtra("saved_device_domain_port", 8000);
                    String newAccount = intent.getStringExtra("saved_device_username");
                    String newPW = intent.getStringExtra("saved_device_passeord");
                    
                    deviceNameEdit.setText(newName);
                    regTypeLabel.setText(regTypeName(newRegType));
                    usernameEdit.setText(newAccount);
                    passwordEdit.setText(newPW);
                    // When the type changed, address and port reset to defaults, and the DDNS
                    // address is set for type 0 and cleared for others. The marker is still
                    // restored from the extras.
                    if (registerModeChange) {
                        ipDomainAddressEdit.setText("");
                        portEdit.setText("8000");
                        if (newRegType == 0) {
                            ddnsAddressEdit.setText("www.hiddns.com");
                        } else {
                            ddnsAddressEdit.setText("");
                        }
                        ddnsMarkerEdit.setText(newSN);
                    } else {
                        ipDomainAddressEdit.setText(newIP);
                        ddnsAddressEdit.setText(newDomain);
                        ddnsMarkerEdit.setText(newSN);
                        if (-1 == newPort) {
                            portEdit.setText("");
                        } else {
                            portEdit.setText(newPort + "");
                        }
                    }
                }
                updateDdnsLabel();
                updateFieldVisibility();
                break;
        }
        
        // A non-empty two_dimension_code_key extra overrides the marker field for every action,
        // after the action-specific fill.
        if (intent != null) {
            String identity = intent.getStringExtra("two_dimension_code_key");
            if ((identity != null) && (!"".equals(identity))) {
                ddnsMarkerEdit.setText(identity);
            }
        }
        
        // Each block below places the cursor after the last character of the text just written
        // into one field.
        if (deviceNameEdit.getText() != null) {
            String name = deviceNameEdit.getText().toString();
            deviceNameEdit.setSelection(name.length());
        }
        if (ipDomainAddressEdit.getText() != null) {
            String ipDomain = ipDomainAddressEdit.getText().toString();
            ipDomainAddressEdit.setSelection(ipDomain.length());
        }
        if (ddnsAddressEdit.getText() != null) {
            String edge = ddnsAddressEdit.getText().toString();
            ddnsAddressEdit.setSelection(edge.length());
        }
        if (ddnsMarkerEdit.getText() != null) {
            String id = ddnsMarkerEdit.getText().toString();
            ddnsMarkerEdit.setSelection(id.length());
        }
        if (portEdit.getText() != null) {
            String port = portEdit.getText().toString();
            portEdit.setSelection(port.length());
        }
        if (usernameEdit.getText() != null) {
            String username = usernameEdit.getText().toString();
            usernameEdit.setSelection(username.length());
        }
        if (passwordEdit.getText() != null) {
            String password = passwordEdit.getText().toString();
            passwordEdit.setSelection(password.length());
        }
    }
    
    /**
     * Maps register types 0, 1 and 2 to fixed labels; any other value yields an empty string.
     */
    private static String regTypeName(int registerType) {
        String name = "";
        GlobalApplication.getInstance().getResources();
        switch (registerType) {
            case 0:
                name = "HiDDNS";
                break;
            case 1:
                name = "IP/Domain";
                break;
            case 2:
                name = "IP Server";
                break;
        }
        return name;
    }
    
    /**
     * Copies every field from currentDevice. The username comes from getInfo, and the channel
     * count is the number of entries in getOnlineChannels.
     */
    private void populateFromDevice() {
        DeviceConnection device = DeviceBaseActivity.currentDevice;
        String name = device.getName();
        int registerType = device.getLoginType();
        String ip = device.getIpAddress();
        String ddns = device.getResolveHost();
        String marker = device.getResolveDomain();
        int port = device.getPort();
        String account = device.getInfo();
        String password = device.getPassword();
        int count = device.getOnlineChannels().size();

        deviceNameEdit.setText(name);
        regTypeLabel.setText(regTypeName(registerType));
        ipDomainAddressEdit.setText(ip);
        ddnsAddressEdit.setText(ddns);
        ddnsMarkerEdit.setText(marker);
        portEdit.setText(port + "");
        usernameEdit.setText(account);
        passwordEdit.setText(password);
        channelCountEdit.setText(count + "");
        updateDdnsLabel();
        updateFieldVisibility();
    }

    /**
     * Type 0 shows the DDNS address, marker and code view and hides IP/domain and port. Type 1
     * does the reverse. Type 2 shows the DDNS rows but hides the code view. Any other type leaves
     * visibility as it was.
     */
    private void updateFieldVisibility() {
        int logintype = DeviceBaseActivity.currentDevice.getLoginType();
        switch (logintype) {
            case 0:
                ddnsAddressRow.setVisibility(View.VISIBLE);
                ddnsAddressLine.setVisibility(View.VISIBLE);
                ddnsMarkerRow.setVisibility(View.VISIBLE);
                ddnsMarkerLine.setVisibility(View.VISIBLE);
                twoDimensionCodeView.setVisibility(View.VISIBLE);

                ipDomainAddressRow.setVisibility(View.GONE);
                ipDomainAddressLine.setVisibility(View.GONE);
                portRow.setVisibility(View.GONE);
                portLine.setVisibility(View.GONE);
                break;
            case 1:
                ipDomainAddressRow.setVisibility(View.VISIBLE);
                ipDomainAddressLine.setVisibility(View.VISIBLE);
                portRow.setVisibility(View.VISIBLE);
                portLine.setVisibility(View.VISIBLE);

                ddnsAddressRow.setVisibility(View.GONE);
                ddnsAddressLine.setVisibility(View.GONE);
                ddnsMarkerRow.setVisibility(View.GONE);
                ddnsMarkerLine.setVisibility(View.GONE);
                break;
            case 2:
                ddnsAddressRow.setVisibility(View.VISIBLE);
                ddnsAddressLine.setVisibility(View.VISIBLE);
                ddnsMarkerRow.setVisibility(View.VISIBLE);
                ddnsMarkerLine.setVisibility(View.VISIBLE);
                twoDimensionCodeView.setVisibility(View.GONE);

                ipDomainAddressRow.setVisibility(View.GONE);
                ipDomainAddressLine.setVisibility(View.GONE);
                portRow.setVisibility(View.GONE);
                portLine.setVisibility(View.GONE);
                break;
        }
    }
    
    /**
     * Only types 0 and 2 relabel the marker row, with kDeviceDomain and kDeviceIdentity
     * respectively. Type 1 keeps the old label, since updateFieldVisibility hides that row for it.
     */
    private void updateDdnsLabel() {
        int logintype = DeviceBaseActivity.currentDevice.getLoginType();
        switch (logintype) {
            case 0:
            case 2:
                String name = "";
                Resources resources = GlobalApplication.getInstance().getResources();
                switch (logintype) {
                    case 0:
                        name = resources.getString(R.string.kDeviceDomain);
                        break;
                    case 2:
                        name = resources.getString(R.string.kDeviceIdentity);
                        break;
                }
                ddnsMarkerLabel.setText(name);
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The order matters: the content view must be set before any findViewById.
        // populateFromIntent needs every view bound, and bindButtons comes last so the subclass
        // sees bound buttons.
        super.setToolbarContainerVisible(false);
        setContentView(R.layout.deviceedit_activity);
        hideMenuBar();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to action 1.
            this.action = intent.getIntExtra("device_action_key", 1);
        }
        
        leftButton2 = ((Button)findViewById(R.id.base_left_button));
        rightButton2 = ((Button)findViewById(R.id.base_right_button));
        leftButton2.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
        // Action 1 gets a save button, and actions 2 and 3 an edit button. Action 4 keeps the
        // layout's own background.
        switch (this.action) {
            case 1:
                rightButton2.setBackgroundResource(R.drawable.navigationbar_save_button_selector);
                break;
            case 2:
            case 3:
                rightButton2.setBackgroundResource(R.drawable.navigationbar_edit_button_selector);
                break;
        }
        this.deviceNameEdit = ((EditText)findViewById(R.id.deviceedit_devicename_editview));
        // Limits passed to the watchers are 32 for the name, 128 for each address, 64 for the
        // marker, 32 for the username and 16 for the password. The port and channel fields get no
        // watcher.
        this.deviceNameEdit.addTextChangedListener(new ByteLengthTextWatcher(32, this.deviceNameEdit));
        this.deviceNameLine = ((ImageView)findViewById(R.id.deviceedit_devicename_line));
        this.regTypeLayout = ((LinearLayout)findViewById(R.id.deviceedit_deviceregtype_layout));
        this.regTypeLabel = ((TextView)findViewById(R.id.deviceedit_deviceregtype_textview));
        this.regTypeLine = ((ImageView)findViewById(R.id.deviceedit_deviceregtype_line));
        this.regTypeArrow = ((ImageView)findViewById(R.id.deviceedit_deviceregtype_arrow));
        this.ipDomainAddressRow = ((TableRow)findViewById(R.id.deviceedit_ipdomain_address_row));
        this.ipDomainAddressLabel = ((TextView)findViewById(R.id.deviceedit_ipdomain_address_textview));
        this.ipDomainAddressEdit = ((EditText)findViewById(R.id.deviceedit_ipdomain_address_editview));
        this.ipDomainAddressEdit.addTextChangedListener(new ByteLengthTextWatcher(128, this.ipDomainAddressEdit));
        this.ipDomainAddressLine = ((ImageView)findViewById(R.id.deviceedit_ipdomain_address_line));
        this.ddnsAddressRow = ((TableRow)findViewById(R.id.deviceedit_ddns_address_row));
        this.ddnsAddressLabel = ((TextView)findViewById(R.id.deviceedit_ddns_address_textview));
        this.ddnsAddressEdit = ((EditText)findViewById(R.id.deviceedit_ddns_address_editview));
        this.ddnsAddressEdit.addTextChangedListener(new ByteLengthTextWatcher(128, this.ddnsAddressEdit));
        this.ddnsAddressLine = ((ImageView)findViewById(R.id.deviceedit_ddns_address_line));
        this.ddnsMarkerRow = ((TableRow)findViewById(R.id.deviceedit_ddns_marker_row));
        this.ddnsMarkerLabel = ((TextView)findViewById(R.id.deviceedit_ddns_marker_textview));
        this.ddnsMarkerEdit = ((EditText)findViewById(R.id.deviceedit_ddns_marker_editview));
        this.ddnsMarkerEdit.addTextChangedListener(new ByteLengthTextWatcher(64, this.ddnsMarkerEdit));
        this.twoDimensionCodeView = findViewById(R.id.deviceedit_ddns_marker_twodimensioncode_view);
        this.ddnsMarkerLine = ((ImageView)findViewById(R.id.deviceedit_ddns_marker_line));
        this.portRow = ((TableRow)findViewById(R.id.deviceedit_ipdomain_port_row));
        this.portLabel = ((TextView)findViewById(R.id.deviceedit_ipdomain_port_textview));
        this.portEdit = ((EditText)findViewById(R.id.deviceedit_ipdomain_port_editview));
        this.portLine = ((ImageView)findViewById(R.id.deviceedit_ipdomain_port_line));
        this.usernameEdit = ((EditText)findViewById(R.id.deviceedit_username_editview));
        // These defaults are overwritten whenever populateFromIntent writes the credential fields.
        this.usernameEdit.setText("admin");
        this.usernameEdit.addTextChangedListener(new ByteLengthTextWatcher(32, this.usernameEdit));
        this.usernameLine = ((ImageView)findViewById(R.id.deviceedit_username_line));
        this.passwordEdit = ((EditText)findViewById(R.id.deviceedit_password_editview));
        this.passwordEdit.setText("12345");
        this.passwordEdit.addTextChangedListener(new ByteLengthTextWatcher(16, this.passwordEdit));
        this.passwordLine = ((ImageView)findViewById(R.id.deviceedit_password_line));
        this.channelCountEdit = ((EditText)findViewById(R.id.deviceedit_channel_count_editview));
        this.channelErrorEdit = ((EditText)findViewById(R.id.deviceedit_channel_error_editview));
        this.channelCountLine = ((ImageView)findViewById(R.id.deviceedit_channel_count_line));
        this.progressFrame = ((RelativeLayout)findViewById(R.id.deviceedit_progress_frame));
        this.startLiveButton = ((Button)findViewById(R.id.deviceedit_startlive_button));
        populateFromIntent(this.action, getIntent());
        bindButtons();
    }
    
    @Override
    protected void onNewIntent(Intent newIntent) {
        // A null new intent keeps the previous action but still refills the form, with every extra
        // treated as absent.
        super.onNewIntent(newIntent);
        if (newIntent != null) {
            this.action = newIntent.getIntExtra("device_action_key", 1);
        }
        populateFromIntent(this.action, newIntent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        LocalConfig.getInstance().saveDeviceInfo(DeviceBaseActivity.isAddMode,DeviceBaseActivity.currentDevice);
    }
    
    /**
     * Subclass hook, called at the end of onCreate after every view is bound.
     */
    protected abstract void bindButtons();
    
    /**
     * Current action code; onNewIntent can change it after onCreate.
     */
    protected final int getAction() {
        return this.action;
    }
}
