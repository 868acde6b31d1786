/*
 * Shows a single old-password field for turning the password off, with back and save buttons in
 * the navigation bar. The field is package-visible, so listener classes in this package can reach
 * it. The back and save listeners are constructed with this activity, and backToSysConfig
 * relaunches the settings screen through BaseActivity.launchActivity.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;

public class PasswordCleanActivity extends BaseActivity {

    /**
     * Stays null until onCreate binds it from the layout.
     */
    EditText oldPasswordEdit = null;

    // Returns to the settings screen.
    static void backToSysConfig(PasswordCleanActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SysConfigActivity.class);
        activity.launchActivity(intent, true);
    }
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.password_clean_activity);
        oldPasswordEdit = (EditText) this.findViewById(R.id.password_old_edittext);

    	leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
    	rightButton.setBackgroundResource(R.drawable.navigationbar_save_button_selector);

        super.setToolbarContainerVisible(false);
        super.setUnderbarVisible(false);

        super.setTitle(R.string.kEnterPassword);

        leftButton.setOnClickListener(new PasswordCleanBackListener(this));
        rightButton.setOnClickListener(new PasswordCleanConfirmListener(this));
    }
}
