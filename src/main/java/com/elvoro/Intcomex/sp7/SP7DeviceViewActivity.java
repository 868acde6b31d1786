/*
 * Shows one cloud device's name and channel count, read from the starting intent, and opens live
 * view for that device. onCreate fills the views from the extras and registers the screen with
 * ActivityManager2; onDestroy removes it. DeviceViewClickListener receives this activity and is
 * shared by the back and start buttons. startLiveView finds the device by id in Sp7Manager's list,
 * loads up to 16 of its channels into SelectedChannelManager, and starts RealPlayActivity.
 */
package com.elvoro.Intcomex.sp7;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.component.AlwaysMarqueeTextView;
import com.elvoro.Intcomex.devicemanager.model.CameraChannel;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.realplay.RealPlayActivity;
import com.elvoro.Intcomex.util.ActivityManager2;

import java.util.ArrayList;
import java.util.Iterator;

public class SP7DeviceViewActivity extends Activity {
    private AlwaysMarqueeTextView titleText;
    Button leftButton;
    private Button rightButton;
    private TextView deviceNameText;
    private TextView channelCountText;
    Button startLiveButton;
    private String deviceName;
    private int channelCount;
    long deviceId;
    /**
     * One listener instance serves both buttons; the fields it can reach are left package-private.
     */
    View.OnClickListener clickListener = new DeviceViewClickListener(this);

    // Puts up to 16 channels of this device into the play list and opens live view
    void startLiveView() {
        CloudDevice device = null;
        // Devices are matched by comparing getLastUpdate() with deviceId. The first match wins,
        // and if none matches the method returns without opening anything or showing a message.
        Iterator iterator = Sp7Manager.getInstance().getDeviceListCopy().iterator();
        while (iterator.hasNext()) {
            CloudDevice item = (CloudDevice) iterator.next();
            if (item.getLastUpdate() == deviceId) {
                device = item;
                break;
            }
        }
        if (device != null) {
            // The old selection is cleared before the new one is built. A device with zero
            // channels leaves the selection empty, since setChannels is skipped, yet live view
            // still opens.
            SelectedChannelManager.getInstance().clearChannels();
            ArrayList<ChannelItem> channels = new ArrayList<>();
            // Caps the list at 16: a device with 20 channels adds only indices 0 through 15.
            for (int index = 0; index < device.channels.size() && index < 16; index++) {
                CameraChannel channel = (CameraChannel) device.channels.get(index);
                channels.add(new ChannelItem(1, device.getLastUpdate(), device.getSerial(), -1, channel.getChannelNo()));
            }
            if (channels.size() > 0) {
                SelectedChannelManager.getInstance().setChannels(channels);
            }
            Intent intent = new Intent();
            // Tells RealPlayActivity to restart live view with the new selection.
            intent.putExtra("need_restart_live", true);
            intent.setClass(this, RealPlayActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager2.getInstance().addActivity(this);
        setContentView(R.layout.sp7_device_view_activity);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; startLiveView then finds only a device whose
        // getLastUpdate() is 0.
        deviceId = intent.getLongExtra("device_item_device_id", 0L);
        deviceName = intent.getStringExtra("device_item_name");
        channelCount = intent.getIntExtra("device_item_channal_count", 0);
        titleText = (AlwaysMarqueeTextView) findViewById(R.id.base_navigationbar_title);
        titleText.setText(R.string.kDeviceInfo);
        leftButton = (Button) findViewById(R.id.base_left_button);
        leftButton.setBackgroundResource(R.drawable.navigationbar_back_button_selector);
        leftButton.setOnClickListener(clickListener);
        rightButton = (Button) findViewById(R.id.base_right_button);
        rightButton.setVisibility(View.INVISIBLE);
        deviceNameText = (TextView) findViewById(R.id.sp7_device_name);
        deviceNameText.setText(deviceName);
        // Selecting the view lets a marquee ellipsize, if the layout sets one, scroll the device
        // name.
        deviceNameText.setSelected(true);
        channelCountText = (TextView) findViewById(R.id.sp7_device_channel_count);
        // The count is turned into a String because setText(int) would treat the number as a
        // resource id.
        channelCountText.setText(channelCount+"");
        startLiveButton = (Button) findViewById(R.id.sp7_startlive_button);
        startLiveButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager2.getInstance().removeActivity(this);
    }
}
