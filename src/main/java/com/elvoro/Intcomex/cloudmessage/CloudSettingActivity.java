/*
 * Lists every device with an alarm-push switch through CloudSettingAdapter. The inflater and
 * progressFrame fields are package-visible because the adapter sets inflater and
 * DeviceSwitchClickListener shows progressFrame and disables the back button while a RegisterTask
 * runs. Back returns to CloudMessageActivity.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.BaseActivity;
import com.elvoro.Intcomex.devicemanager.DeviceManager;

public class CloudSettingActivity extends BaseActivity
{

    private ListView listView;
    LayoutInflater inflater;
    CloudSettingAdapter adapter;
    View progressFrame;

    /**
     * Unlike the information screen's goBack, this one launches the hub without finishing other
     * activities first.
     */
    final void goBack()
    {
        Intent intent = new Intent();
        intent.setClass(this, CloudMessageActivity.class);
        launchActivity(intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudmessage_set_activity);
        super.setTitle(R.string.kAlarmPush);
        setToolbarContainerVisible(false);
        setUnderbarVisible(false);
        leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
        setRightButtonVisibility(View.INVISIBLE);

        listView = (ListView) findViewById(R.id.cloudmessage_set_listview);
        progressFrame = findViewById(R.id.cloudmessage_set_progress_frame);

        // The adapter receives DeviceManager's live devices list itself rather than the result of
        // copyDevices().
        adapter = new CloudSettingAdapter(this, this, DeviceManager.getInstance().devices);
        listView.setAdapter(adapter);
        leftButton.setOnClickListener(new SettingClickListener(this));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean ret = true;
        // Back is consumed on key up and routed to goBack; returns true.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP)
        {
            goBack();
        }
        else
        {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }
}
