/*
 * Shows new and confirmation password fields for turning the password on, with back and save
 * buttons in the navigation bar. Both fields are package-visible and null until onCreate binds
 * them from the layout. Back and save clicks go to listener classes constructed with this
 * activity, and backToSysConfig relaunches the settings screen through
 * BaseActivity.launchActivity.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;

public class PasswordSetActivity extends BaseActivity {

    EditText newPasswordEdit = null;
    EditText confirmPasswordEdit = null;

    // Returns to the settings screen.
    static void backToSysConfig(PasswordSetActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SysConfigActivity.class);
        activity.launchActivity(intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.password_set_activity);

        newPasswordEdit = (EditText) this.findViewById(R.id.password_new_edittext);
        confirmPasswordEdit = (EditText) this.findViewById(R.id.password_comfirm_edittext);

        // Same title string the settings screen shows on its toggle while no password is saved.
        super.setTitle(R.string.kTurnPasswordOn);

    	leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
    	rightButton.setBackgroundResource(R.drawable.navigationbar_save_button_selector);

        super.setToolbarContainerVisible(false);
        super.setUnderbarVisible(false);

        leftButton.setOnClickListener(new PasswordSetBackListener(this));
        rightButton.setOnClickListener(new PasswordSetConfirmListener(this));
    }
}
