/*
 * Click handler for a device's push switch row. With no network it only shows a toast. Otherwise
 * it shows the settings screen's progress frame, disables the back button and starts a
 * RegisterTask that receives this listener, whose adapter, device and button it can reach.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.util.NetworkUtils;

final class DeviceSwitchClickListener implements View.OnClickListener
{

    final CloudSettingAdapter adapter;
    DeviceConnection device;
    Button button;

    public DeviceSwitchClickListener(CloudSettingAdapter adapter, Button button, int index)
    {
        super();
        this.adapter = adapter;
        this.button = button;
        // The device is fixed when the row is built, from the adapter's list at that position.
        device = (DeviceConnection) adapter.devices.get(index);
    }

    @Override
    public final void onClick(View v)
    {
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
        if (!isNetworkConnected)
        {
            ToastUtil.makeCenteredToast(adapter.activity, R.string.kErrorNetworkNotReachable, Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            // The progress frame is shown and back is disabled before the task starts, so the user
            // cannot leave while it runs.
            adapter.activity.progressFrame.setVisibility(View.VISIBLE);
            adapter.activity.getLeftButton().setEnabled(false);
            new RegisterTask(this).execute(null, null, null);
        }

    }
}
