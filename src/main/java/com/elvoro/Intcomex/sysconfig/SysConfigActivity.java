/*
 * Main settings screen listing password, Wi-Fi QR, traffic statistics, help and about items, each
 * routed to its own click listener class. Whether a password is on comes from LocalConfig:
 * checkPasswordEnabled sets passwordEnabled from the saved password's length. refreshPasswordItems
 * then updates the toggle label and enables or disables the modify entries. That pair runs in
 * onStart, so returning from a password screen shows the new state, and it runs again through the
 * UpdateCallback hook onNewVersionAvailable.
 */
package com.elvoro.Intcomex.sysconfig;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.global.LocalConfig;

public class SysConfigActivity extends BaseActivity implements UpdateCallback {
    private LinearLayout passwordSetLayout = null;
    private LinearLayout passwordCancelLayout = null;
    private LinearLayout wifiQrLayout = null;
    private LinearLayout dataStatisticsLayout = null;
    private LinearLayout helpLayout = null;
    private LinearLayout aboutLayout;

    private TextView passwordSetText = null;
    private TextView passwordModifyText = null;

    /**
     * Package-visible. It is written only by checkPasswordEnabled and read by refreshPasswordItems
     * to choose the label and the enabled state.
     */
    boolean passwordEnabled = false;

    /**
     * With a password saved, the toggle reads kTurnPasswordOff and the cancel layout and modify
     * text are enabled. Without one, the toggle reads kTurnPasswordOn and both are disabled.
     */
    private void refreshPasswordItems() {
        if (passwordEnabled) {
            passwordSetText.setText(R.string.kTurnPasswordOff);
            passwordCancelLayout.setEnabled(true);
            passwordModifyText.setEnabled(true);
        } else {
            passwordSetText.setText(R.string.kTurnPasswordOn);
            passwordCancelLayout.setEnabled(false);
            passwordModifyText.setEnabled(false);
        }
    }

    private void checkPasswordEnabled() {
        LocalConfig cfg = LocalConfig.getInstance();
        String password = cfg.getSavedPassword();
        // An empty saved password means no password; any non-empty string, even a single
        // character, counts as enabled.
        if (password.length() == 0) {
            passwordEnabled = false;
        } else {
            passwordEnabled = true;
        }
    }

    /**
     * Re-derives the password state and redraws the items, in the same order onStart uses.
     */
    @Override
    public final void onNewVersionAvailable() {
        checkPasswordEnabled();
        refreshPasswordItems();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sysconfig_activity);
        super.setTitle(R.string.kConfig);

        passwordSetLayout = (LinearLayout) this.findViewById(R.id.sysconfig_password_set_layout);
        passwordCancelLayout = (LinearLayout) this.findViewById(R.id.sysconfig_password_cancel_layout);
        wifiQrLayout = (LinearLayout) this.findViewById(R.id.sysconfig_wifi_qr_generate_layout);
        dataStatisticsLayout = (LinearLayout) this.findViewById(R.id.sysconfig_data_statistics_layout);
        helpLayout = (LinearLayout) this.findViewById(R.id.sysconfig_help_layout);
        aboutLayout = (LinearLayout) this.findViewById(R.id.sysconfig_about_layout);

        passwordSetText = (TextView) this.findViewById(R.id.sysconfig_password_set_textview);
        passwordModifyText = (TextView) this.findViewById(R.id.sysconfig_password_modify_textview);

        super.setToolbarContainerVisible(false);
        super.setUnderbarVisible(false);
        super.setRightButtonVisibility(View.INVISIBLE);

        passwordSetLayout.setOnClickListener(new SysConfigPasswordListener(this));
        // This layout carries the modify listener and is the entry refreshPasswordItems enables
        // and disables.
        passwordCancelLayout.setOnClickListener(new SysConfigModifyListener(this));
        wifiQrLayout.setOnClickListener(new SysConfigWifiListener(this));
        dataStatisticsLayout.setOnClickListener(new SysConfigTrafficListener(this));
        helpLayout.setOnClickListener(new SysConfigHelpListener(this));
        aboutLayout.setOnClickListener(new SysConfigAboutListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkPasswordEnabled();
        refreshPasswordItems();
    }
}
