/*
 * Register-type picker that lists types 0 (HiDDNS), 1 (IP/Domain) and 2 (IP Server) as
 * single-entry maps under register_type for RegisterOptionAdapter. On entry it records
 * currentDevice's login type and seeds the shared RegisterType.selected with it. returnToEdit
 * reopens DeviceEditActivity with action 4, reusing the launching intent so its saved_device_*
 * extras travel back, and flags whether the type changed.
 */
package com.elvoro.Intcomex.devicemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.elvoro.Intcomex.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceRegOptionActivity extends DeviceBaseActivity {
    private Button                  backButton;
    private Button                  saveButton;
    private ListView                optionList;
    private RegisterOptionAdapter   optionAdapter;
    private ArrayList               options = new ArrayList();
    
    /**
     * Login type on entry; returnToEdit compares it with currentDevice's current type to set
     * register_mode_change.
     */
    int                     originalRegType = 0;
    /**
     * Replaced in onCreate by the launching intent, so the extras the edit screen stored come back
     * with it.
     */
    Intent                  resultIntent = new Intent();
    
    static void returnToEdit(DeviceRegOptionActivity activity) {
        activity.resultIntent.putExtra("just_change_register_type", true);
        activity.resultIntent.putExtra("device_action_key", 4);
        activity.resultIntent.putExtra("register_mode_change",
                DeviceBaseActivity.currentDevice.getLoginType() != activity.originalRegType);
        activity.resultIntent.setClass(activity, DeviceEditActivity.class);
        activity.launchActivity(activity.resultIntent, true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setToolbarContainerVisible(false);
        resultIntent = getIntent();
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        setContentView(R.layout.deviceregister_option_activity);
        hideMenuBar();
        setTitle(R.string.kRegType);
        backButton = ((Button)findViewById(R.id.base_left_button));
        backButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
        saveButton = ((Button)findViewById(R.id.base_right_button));
        saveButton.setBackgroundResource(R.drawable.navigationbar_save_button_selector);

        optionAdapter = new RegisterOptionAdapter(this, this.options);
        
        this.optionList = ((ListView)findViewById(R.id.deviceregister_listview));
        this.optionList.setAdapter(optionAdapter);
        this.optionList.setOnItemClickListener(new RegOptionItemClickListener(this));

        // The options are added after the adapter is attached, so the notifyDataSetChanged call
        // below is what makes them appear.
        this.options.clear();
        HashMap<String, RegisterType> registerPair = new HashMap<String, RegisterType>();
        registerPair.put("register_type", new RegisterType(0, "HiDDNS"));
        this.options.add(registerPair);
        
        registerPair = new HashMap<String, RegisterType>();
        registerPair.put("register_type", new RegisterType(1, "IP/Domain"));
        this.options.add(registerPair);

        registerPair = new HashMap<String, RegisterType>();
        registerPair.put("register_type", new RegisterType(2, "IP Server"));
        this.options.add(registerPair);
        optionAdapter.notifyDataSetChanged();
        originalRegType = DeviceBaseActivity.currentDevice.getLoginType();
        RegisterType.selected = DeviceBaseActivity.currentDevice.getLoginType();
    }    
}
