/*
 * Shows old, new and confirmation password fields for changing the password, with back and save
 * buttons in the navigation bar. The three EditText fields are package-visible and stay null until
 * onCreate binds them. Any code in this package that reads them must therefore run after onCreate.
 * Back and save clicks go to two listener classes constructed with this activity, and
 * backToSysConfig is the static route back to the settings screen.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;

public class PasswordModifyActivity extends BaseActivity {

    EditText oldPasswordEdit = null;
    EditText newPasswordEdit = null;
    EditText confirmPasswordEdit = null;

    // Returns to the settings screen.
    static void backToSysConfig(PasswordModifyActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SysConfigActivity.class);
        activity.launchActivity(intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.password_modify_activity);
        oldPasswordEdit = (EditText) this.findViewById(R.id.password_old_edittext);
        newPasswordEdit = (EditText) this.findViewById(R.id.password_new_edittext);
        confirmPasswordEdit = (EditText) this.findViewById(R.id.password_comfirm_edittext);

        super.setTitle(R.string.kModifyPassword);
    	leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
    	rightButton.setBackgroundResource(R.drawable.navigationbar_save_button_selector);

        super.setToolbarContainerVisible(false);
        super.setUnderbarVisible(false);

        leftButton.setOnClickListener(new PasswordModifyBackListener(this));
        rightButton.setOnClickListener(new PasswordModifyConfirmListener(this));

    }
}
