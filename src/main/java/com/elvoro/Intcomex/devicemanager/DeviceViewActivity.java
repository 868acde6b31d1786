/*
 * Read-only variant of the device form. After the base onCreate fills the form, every field is
 * disabled and the register-type arrow and code view are hidden. With action 3, it disables the
 * buttons, shows the progress frame and starts a DeviceSaveTask for currentDevice. While
 * loadingInProgress is set, the back key is swallowed; finishLoading clears the flag.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elvoro.Intcomex.R;

public class DeviceViewActivity extends DeviceInfoActivity {
    
    /**
     * Set only when action 3 starts the save task; finishLoading sets it back to false.
     */
    boolean loadingInProgress = false;
    
    static void finishLoading(DeviceViewActivity activity) {
        activity.loadingInProgress = false;
    }
    
    static void setCurrentDevice(DeviceConnection device) {
        DeviceBaseActivity.currentDevice = device;
    }
    
    static void openDeviceList(DeviceViewActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DeviceListActivity.class);
        activity.launchActivity(intent, true);
    }
    
    static void clearAddMode() {
        DeviceBaseActivity.isAddMode = false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate binds and fills the views that are disabled
        // below.
        super.onCreate(savedInstanceState);
        
        setTitle(R.string.kDeviceInfo);
        this.deviceNameEdit.setEnabled(false);
        this.regTypeLabel.setTextColor(getResources().getColor(R.color.gray));
        this.regTypeArrow.setVisibility(View.INVISIBLE);
        this.ipDomainAddressEdit.setEnabled(false);
        this.ddnsAddressEdit.setEnabled(false);
        this.ddnsMarkerEdit.setEnabled(false);
        this.twoDimensionCodeView.setVisibility(View.GONE);
        this.portEdit.setEnabled(false);
        this.usernameEdit.setEnabled(false);
        this.passwordEdit.setEnabled(false);
        this.channelCountEdit.setEnabled(false);
        if (3 == getAction()) {
            this.leftButton2.setEnabled(false);
            this.rightButton2.setEnabled(false);
            this.startLiveButton.setEnabled(false);
            this.loadingInProgress = true;
            this.progressFrame.setVisibility(View.VISIBLE);
            new DeviceSaveTask(this, DeviceBaseActivity.currentDevice, DeviceBaseActivity.isAddMode).execute(null, null, null);
        }
        this.startLiveButton.setVisibility(View.VISIBLE);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only a back-key release during loading is consumed. Other keys, and back while
                // idle, go to the base handler.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (this.loadingInProgress)) {
                    return true;
                }
        }
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    protected final void bindButtons() {
        this.leftButton2.setOnClickListener(new DeviceViewEditClickListener(this));
        this.rightButton2.setOnClickListener(new DeviceViewEditOpenListener(this));
        this.startLiveButton.setOnClickListener(new DeviceChannelClickListener(this));
    }
}
