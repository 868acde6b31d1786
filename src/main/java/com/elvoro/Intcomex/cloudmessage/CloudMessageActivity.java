/*
 * Alarm-management hub screen with two rows, one opening the push settings screen and one opening
 * the alarm information screen, plus a text showing the message count. onCreate registers
 * CloudMessageRefreshListener as CloudMessageManager's primary listener and onDestroy clears it.
 * onStart, which runs on every return to the screen, shows the settings area only when GCM is
 * supported and a push token exists, then refreshes the count.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.errors.ErrorMessages;
import com.elvoro.Intcomex.realplay.RealPlayActivity;

public class CloudMessageActivity extends BaseActivity
{
    private View scrollView;
    TextView numText;
    private LinearLayout gotoSetButton;
    private LinearLayout gotoInfoButton;
    private DataChangeListener alarmListener;

    /**
     * When RealPlayActivity is active the default back handling runs; otherwise Back launches live
     * view instead of leaving.
     */
    @Override
    public void onBackPressed()
    {
        if (RealPlayActivity.isActive)
        {
            super.onBackPressed();
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(this, RealPlayActivity.class);
            launchActivity(intent, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudmessage_activity);
        super.setTitle(R.string.kAlarmManage);
        setToolbarContainerVisible(false);
        setUnderbarVisible(false);
        setRightButtonVisibility(View.INVISIBLE);

        scrollView = findViewById(R.id.cloudmessage_main_scroolview);

        gotoSetButton = (LinearLayout) findViewById(R.id.cloudmessage_main_goto_setactivity);
        gotoInfoButton = (LinearLayout) findViewById(R.id.cloudmessage_main_goto_infoactivity);
        numText = (TextView) findViewById(R.id.cloudmessage_num_textview);
        gotoSetButton.setOnClickListener(new OpenSettingListener(this));
        gotoInfoButton.setOnClickListener(new OpenInfoListener(this));
        alarmListener = new CloudMessageRefreshListener(this);
        CloudMessageManager.getInstance().setPrimaryListener(alarmListener);

    }

    /**
     * The check runs in onStart rather than onCreate, so visibility is re-evaluated each time the
     * screen comes back, for example after a token has been registered.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        if (!CloudUtils.checkGcmSupport(this))
        {
            // Without GCM support the area is hidden and a toast shows the text that ErrorMessages
            // returns for code 8100.
            scrollView.setVisibility(View.INVISIBLE);

            ToastUtil.makeCenteredToast(this, ErrorMessages.getInstance().getErrorMessage(8100), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Hide the settings until a push token has been registered
            if (TextUtils.isEmpty(CloudServerManager.getInstance().fetchPushToken()))
            {
                scrollView.setVisibility(View.INVISIBLE);
            }
            else
            {
                scrollView.setVisibility(View.VISIBLE);
            }
        }
        // The count is refreshed in every branch.
        updateCloudMessageBadge(numText);
    }

    @Override
    protected void onDestroy()
    {
        CloudMessageManager.getInstance().clearPrimaryListener(alarmListener);
        super.onDestroy();
    }

}
