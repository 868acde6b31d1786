/*
 * Shows the about screen with the app name, a version label, an update row with a "New" badge, and
 * rows for new features and feedback. The badge follows newVersionAvailable: checkNewVersion sets
 * it by comparing a version code held in LocalConfig with the installed one, and refreshNewBadge
 * then applies it to the view. That pair runs on every onStart and again when an UpdateCallback
 * notification arrives through onNewVersionAvailable, and checkNewVersion must run first so the
 * badge reflects fresh data. Each row's clicks are handed to a separate listener class constructed
 * with this activity.
 */
package com.elvoro.Intcomex.sysconfig;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.AlwaysMarqueeTextView;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.global.LocalConfig;

public class AboutActivity extends BaseActivity implements UpdateCallback {
    private TableRow newFeatureRow;
    private TableRow updateRow;
    private TableRow feedbackRow;
    private TextView appNameText;
    private TextView versionText;
    private AlwaysMarqueeTextView updateText;
    private TextView updateNewText;
    /**
     * Written only by checkNewVersion and read only by refreshNewBadge.
     */
    private boolean newVersionAvailable;

    // Returns to the settings screen.
    static void backToSysConfig(AboutActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SysConfigActivity.class);
        activity.launchActivity(intent, true);
    }

    /**
     * Shows the badge with the text "New" when an update is held; otherwise uses GONE so the badge
     * takes no space in the row.
     */
    private void refreshNewBadge() {
        if (newVersionAvailable) {
            updateNewText.setVisibility(View.VISIBLE);
            updateNewText.setText("New");
        } else {
            updateNewText.setVisibility(View.GONE);
        }
    }

    private void checkNewVersion() {
        LocalConfig cfg = LocalConfig.getInstance();
        int heldUpdateVersion = cfg.getUpdateVersionCode();
        int currentVersion = UpdateChecker.getVersionCode(this);
        // Strictly greater. For example, a held code of 12 with 12 installed gives false, and a
        // held code of 13 gives true, so a held code at or below the installed one hides the
        // badge.
        newVersionAvailable = (heldUpdateVersion > currentVersion);
    }

    @Override
    public final void onNewVersionAvailable() {
        checkNewVersion();
        refreshNewBadge();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        super.setTitle(R.string.kAbout);
        super.setToolbarContainerVisible(false);
        super.setUnderbarVisible(false);

        leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
        super.setRightButtonVisibility(View.INVISIBLE);

        newFeatureRow = (TableRow) this.findViewById(R.id.about_newfeature_button);
        updateRow = (TableRow) this.findViewById(R.id.about_update_button);
        feedbackRow = (TableRow) this.findViewById(R.id.about_feedback_button);

        // Hidden with GONE here. The package check at the end of this method can only switch it to
        // INVISIBLE, so nothing in this method shows it again.
        feedbackRow.setVisibility(View.GONE);

        appNameText = (TextView) this.findViewById(R.id.about_app_name);
        appNameText.setText(UpdateChecker.getAppName(this));

        versionText = (TextView) this.findViewById(R.id.about_version_text);
        updateText = (AlwaysMarqueeTextView) this.findViewById(R.id.about_update_text);
        updateNewText = (TextView) this.findViewById(R.id.about_update_new_text);

        // verName stays empty if the package lookup fails, so the label is still set, just without
        // a version name.
        PackageInfo info = null;
        String verName = "";
        PackageManager manager = this.getPackageManager();
        try {
           info = manager.getPackageInfo(this.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(info != null) {
            verName = info.versionName;
        }

           versionText.setText("Version " + verName + " (Build 20140915)");

        // Without an Android ID, both the update row and its text are shown disabled.
        if (!UpdateChecker.hasAndroidId(this)) {
            updateRow.setEnabled(false);
            updateText.setEnabled(false);
        }

        leftButton.setOnClickListener(new AboutBackListener(this));
        newFeatureRow.setOnClickListener(new NewFeatureClickListener(this));
        updateRow.setOnClickListener(new CheckUpdateClickListener(this));
        feedbackRow.setOnClickListener(new FeedbackMailListener(this));

        GlobalApplication app = GlobalApplication.getInstance();

        String package_name = app.getPackageName();
        // Under any package name other than this literal, the feedback row becomes INVISIBLE,
        // replacing the earlier GONE, so it then keeps its space in the table.
        if (!"com.elvoro.Intcomex".equals( package_name))
            feedbackRow.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs each time the screen becomes visible, so a version code stored while another screen was
     * on top is reflected here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        checkNewVersion();
        refreshNewBadge();
    }
}
