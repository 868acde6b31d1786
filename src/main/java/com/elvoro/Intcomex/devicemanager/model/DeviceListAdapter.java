/*
 * Renders the device list. Each row's map holds a CloudDevice under "device_item_key", and getView
 * shows its name, picks an icon from its channel count and online state, and prints the localized
 * channel label followed by the count.
 */
package com.elvoro.Intcomex.devicemanager.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.HashMap;
import java.util.List;

public final class DeviceListAdapter extends SimpleAdapter {
	private LayoutInflater mInflater;
	
	private List mData;
	@SuppressWarnings("unchecked")
	public DeviceListAdapter(Context context,List data) {
		// No from/to mapping is passed because getView binds every row itself instead of relying
		// on SimpleAdapter's default binding.
		super(context, data, R.layout.devicelist_item, null, null);
		this.mData = data;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = convertView;
		// Reuses the recycled row when the list supplies one, and inflates a new row only
		// otherwise.
		if(mView == null){
			mView = mInflater.inflate(R.layout.devicelist_item, parent, false);
		}
		HashMap map =  (HashMap) mData.get(position);
		final CloudDevice mDevice = (CloudDevice) map.get("device_item_key");
		final TextView mName = (TextView)mView.findViewById(R.id.devicemanager_device_name);
		final TextView mInfo = (TextView)mView.findViewById(R.id.devicemanager_device_info);		
		// A TextView must be in the selected state for marquee scrolling of a long name to run.
		mName.setSelected(true);
		mName.setText(mDevice.getName());
		
		final ImageView mImage = (ImageView)mView.findViewById(R.id.devicemanager_list_deviceicon);
		
		// Exactly one channel uses the single-channel icon; zero or several channels use the
		// general equipment icon, and each icon has an offline variant.
		if(1 == mDevice.channels.size()){
			if(mDevice.isOnline()){
				mImage.setBackgroundResource(R.drawable.list_network_equipment_channel);
			}else{
				mImage.setBackgroundResource(R.drawable.list_network_equipment_channel_dis);				
			}
		}else{
			if(mDevice.isOnline()){
				mImage.setBackgroundResource(R.drawable.list_network_equipment);
			}else{
				mImage.setBackgroundResource(R.drawable.list_network_equipment_dis);
			}				
		}
		
		final GlobalApplication app = GlobalApplication.getInstance();		
		mInfo.setText(app.getResources().getString(R.string.kChannelNum)+":"+mDevice.channels.size());
		
		return mView;
	}
	
}
