/*
 * Lists the channels that can be played back, together with the search time range, then starts
 * PlayBackActivity. rebuildRows puts the start-time and end-time rows at positions 0 and 1,
 * followed by one group per local device with online channels and one per cloud device with
 * channels. selectChild marks one entry across those groups as selected. Tapping a time row opens
 * WheelPickerActivity under request code 1, and its result refreshes the shown times from
 * SearchTimeRange. saveSelectedChannel stores a chosen entry in SelectedChannelManager, where
 * PlayBackActivity reads it when it starts.
 */
package com.elvoro.Intcomex.playback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.BaseChannelActivity;
import com.elvoro.Intcomex.channelmanager.ChannelEntry;
import com.elvoro.Intcomex.channelmanager.ChannelGroup;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.channelmanager.TimedChannel;
import com.elvoro.Intcomex.channelmanager.playback.PlaybackChannel;
import com.elvoro.Intcomex.component.ChannelExpandableListView;
import com.elvoro.Intcomex.devicemanager.DeviceConnection;
import com.elvoro.Intcomex.devicemanager.DeviceManager;
import com.elvoro.Intcomex.devicemanager.model.CloudDevice;
import com.elvoro.Intcomex.sp7.Sp7Manager;
import com.elvoro.Intcomex.util.ListItemType;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 回放通道选择列表
 *
 */
public class PlayBackChannelActivity extends BaseChannelActivity {
	int selectedChannelIndex = -1;
    /**
     * The entry currently marked selected, or null; rebuildRows resets it because the rebuilt rows
     * are new objects.
     */
    ChannelEntry selectedChannel = null;
	private Button startButton;
	/**
	 * 0 makes showTimePicker edit the start time and 1 the end time.
	 */
	int timeType;
	
	/**
	 * 选中某个通道，并清除其它通道的选中状态
	 */
	static void selectChild(PlayBackChannelActivity activity, int groupPosition, int childPosition) {
		// Does nothing when the tapped group has no items. Otherwise it clears the flag on every
		// entry in all device groups, marks the child at childPosition and redraws the list, so at
		// most one entry is selected at a time.
		ChannelGroup group = (ChannelGroup) activity.channels.get(groupPosition);
		if (group.items != null && group.items.size() > 0) {
			// 前两项是开始/结束时间，从第三项开始是通道组
			for (int i = 2; i < activity.channels.size(); i++) {
				Iterator iterator = ((ChannelGroup) activity.channels.get(i)).items.iterator();
				while (iterator.hasNext()) {
					((ChannelEntry) iterator.next()).selected = false;
				}
			}
			activity.selectedChannel = (ChannelEntry) group.items.get(childPosition);
			activity.selectedChannel.selected = true;
			activity.adapter.notifyDataSetChanged();
			return;
		}
	}

	/**
	 * 在时间项的位置弹出时间选择界面
	 */
	static void showTimePicker(PlayBackChannelActivity activity, View view) {
		// The picker reaches this activity through a static field on WheelPickerActivity rather
		// than through the intent.
		WheelPickerActivity.playBackChannelActivity = activity;
		Intent intent = new Intent();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int measuredWidth = view.getMeasuredWidth();
		int measuredHeight = view.getMeasuredHeight();
		// Packed as {x on screen, y on screen, measured width, measured height} of the tapped row
		// and sent to the picker under the "postion" key.
		int[] position = {location[0], location[1], measuredWidth, measuredHeight};
		intent.setClass(activity, WheelPickerActivity.class);
		intent.putExtra("postion", position);
		// timeType 1 sends the end time fields and 0 the start time fields; any other value sends
		// neither extra.
		if (1 == activity.timeType) {
			intent.putExtra("is_start_time", false);
			intent.putExtra("request_time", SearchTimeRange.toFieldArrays()[1]);
		} else if (activity.timeType == 0) {
			intent.putExtra("is_start_time", true);
			intent.putExtra("request_time", SearchTimeRange.toFieldArrays()[0]);
		}
		// Closes any picker still open under request code 1 before starting another, so only one
		// is shown.
		activity.finishActivity(1);
		intent.putExtra("from_PlayBackChannelActivity", true);
		activity.startActivityForResult(intent, 1);
	}

	static void openPlayBack(PlayBackChannelActivity activity, boolean needOpen) {
		Intent intent = new Intent();
		intent.setClass(activity, PlayBackActivity.class);
		intent.putExtra("playback_need_open", needOpen);
		activity.launchActivity(intent, true);
	}

	static void saveSelectedChannel(ChannelEntry entry) {
		// Builds the channel record from the entry's fields and stores it in
		// SelectedChannelManager, where PlayBackActivity.openPlaybackChannel reads it on its next
		// start.
		TimedChannel channel = new TimedChannel(entry.channelType, entry.channelId, entry.displayName, entry.channelNo,
				entry.streamNo, false, null);
		SelectedChannelManager.getInstance().setSelectedChannel(channel);
	}

	@Override
	protected final void rebuildRows() {
		// Starting from an empty list keeps indices 0 and 1 as the time rows that selectChild
		// skips.
		this.channels.clear();
		
		//添加开始时间项
		ChannelGroup startTimeGroup = new ChannelGroup("", null, ListItemType.PLAY_BACK_START_TIME);
		this.channels.add(startTimeGroup);
		//添加结束时间项
		ChannelGroup endTimeGroup = new ChannelGroup("", null, ListItemType.PLAY_BACK_END_TIME);
		this.channels.add(endTimeGroup);
		
        for (int i = 0; i < DeviceManager.getInstance().devices.size(); i++) {
            final DeviceConnection device = (DeviceConnection) DeviceManager.getInstance().devices.get(i);
            // Local devices with no online channels get no group.
            if (device.getOnlineChannelCount() > 0) {
                PlaybackChannel group = buildGroup(device, 2);
                this.channels.add(group);
            }
        }

        ArrayList<CloudDevice> devices = Sp7Manager.getInstance().getDeviceListCopy();
        for (CloudDevice device : devices) {
            if (device.channels.size() > 0) {
                PlaybackChannel group = buildDeviceGroup(device);
                this.channels.add(group);
                // Cloud device groups are also added to deviceItems.
                this.deviceItems.add(group);
            }
        }

        // A fresh adapter is made on each rebuild; setupListeners casts it to
        // PlayBackChannelAdapter, so rebuildRows must run before it.
        this.adapter = new PlayBackChannelAdapter(this, this.channels);
        this.channelList.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        this.selectedChannel = null;
	
	}

	@Override
	protected final boolean updateMenuSelection(ChannelEntry item) {
		ChannelItem channel = SelectedChannelManager.getInstance().getSelectedChannel();
        // Matches the entry against the stored selection field by field as written; returns false
        // when nothing is selected.
        return channel != null && item.channelId == channel.channelId && item.channelNo == channel.streamType && item.streamNo == channel.channelIndex;
	}

	@Override
	protected final void setupListeners() {
		super.setupListeners();
		PlayBackChannelAdapter playbackAdapter = (PlayBackChannelAdapter)this.adapter;
		playbackAdapter.setGroupRadioBoxClickListener(new ChannelCheckBridge(this));
		this.channelList.setOnGroupClickListener(new ChannelGroupClickListener(this));
		this.channelList.setOnChildClickListener(new ChannelChildClickListener(this));
		this.rightButton.setOnClickListener(new ToggleClickListener(this));
		this.startButton.setOnClickListener(new ChannelSelectClickListener(this));
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from the picker (request code 1) that carry data refresh the time views;
		// results without data leave them unchanged.
		if (null != data && 1 == requestCode) {
			finishActivity(1);
             updateTimeViews();
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_activity);
		super.setToolbarContainerVisible(false);
		super.setUnderbarVisible(true);
		this.leftButton.setVisibility(View.GONE);
		findViewById(R.id.base_content).setBackgroundResource(R.drawable.list_view_bg);
		setTitle(R.string.kListChannel);
		this.rightButton.setBackgroundResource(R.drawable.channel_backbutton_selector);
		this.underbarRightButton.setBackgroundResource(R.drawable.list_right_bg);
		// startButton must be assigned before setupListeners, which attaches its click listener.
		this.startButton = this.underbarCenterButton;
		this.startButton.setText(R.string.kStartPlayback);
		this.channelList = (ChannelExpandableListView)findViewById(R.id.channel_expandablelistview);
		rebuildRows();
		setupListeners();
	}
	
	
	private TextView startTimeView;
	private TextView endTimeView;
	private View startTimeItem;
	private View endTimeItem;

	final void updateTimeViews() {
		// getChildAt indexes the rows currently laid out, so this reads child views 1 and 2 and
		// expects both to be on screen.
		this.startTimeItem = this.channelList.getChildAt(1);
        this.startTimeView = (TextView)this.startTimeItem.findViewById(R.id.playback_start_end_time);
        this.endTimeItem = this.channelList.getChildAt(2);
        this.endTimeView = (TextView)this.endTimeItem.findViewById(R.id.playback_start_end_time);
        
        // The text is also stored in the adapter so the rows keep the new times when they are
        // rebound.
        String startTimeStr = SearchTimeRange.formatDateTime(SearchTimeRange.toFieldArrays()[0]);
        this.startTimeView.setText(startTimeStr);
        ((PlayBackChannelAdapter)this.adapter).setStartTimeText(startTimeStr);
        
        String endTimeStr = SearchTimeRange.formatDateTime(SearchTimeRange.toFieldArrays()[1]);
        this.endTimeView.setText(endTimeStr);
        ((PlayBackChannelAdapter) this.adapter).setEndTimeText(endTimeStr);
        
    }
	
	@Override
	protected void onStop() {
		super.onStop();

	}
}
