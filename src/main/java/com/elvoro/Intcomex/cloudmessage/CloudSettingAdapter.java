/*
 * Adapter that draws one row per DeviceConnection. Each row shows the device name, a push switch
 * that is selected when the device's alarm state is 1, and an icon for online or offline. Tapping
 * a row's button container goes to DeviceSwitchClickListener. The constructor stores the layout
 * inflater in the activity's field, which getView depends on.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.AlwaysMarqueeTextView;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;

import java.util.ArrayList;

final class CloudSettingAdapter extends BaseAdapter
{
    final CloudSettingActivity activity;

    ArrayList devices;

    public CloudSettingAdapter(CloudSettingActivity activity, Context context, ArrayList devices)
    {
        super();
        this.activity = activity;
        this.devices = devices;
        // getView reads activity.inflater, so it must be set before any row is drawn.
        activity.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount()
    {
        // A null list reports -1 rather than 0.
        return devices == null ? -1 : devices.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored, so every call inflates a fresh row.
        View view = activity.inflater.inflate(R.layout.cloudmessage_devicelist_item_layout, parent, false);
        if (devices != null && devices.size() > 0)
        {
            LinearLayout buttonContainer = (LinearLayout) view.findViewById(R.id.cloudmessage_set_button_container);
            Button button = (Button) view.findViewById(R.id.cloudmessage_set_button);
            ImageView image = (ImageView) view.findViewById(R.id.cloudmessage_set_icon);

            // The listener resolves its device from this position once, when the row is built.
            buttonContainer.setOnClickListener(new DeviceSwitchClickListener(this, button, position));

            AlwaysMarqueeTextView nameView = (AlwaysMarqueeTextView) view.findViewById(R.id.cloudmessage_set_devicetextview);

            DeviceConnection device = (DeviceConnection) devices.get(position);
            nameView.setText(device.getName());

            // Any alarm state other than 1 shows the switch as off.
            if (device.getAlarmState() == 1)
            {
                button.setSelected(true);
            }
            else
            {
                button.setSelected(false);
            }

            if (device.isOnline())
            {
                image.setBackgroundResource(R.drawable.list_equipment);
            }
            else
            {
                image.setBackgroundResource(R.drawable.list_equipment_dis);
            }
        }
        else
        {
            view = null;
        }

        return view;
    }
}
