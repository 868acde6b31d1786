/*
 * Expandable-list adapter for the playback channel screen. It draws the ChannelGroup objects in
 * groups: rows at positions 0 and 1 use the date picker layout, and the content of every row is
 * chosen by its type. Time rows show the text set through setStartTimeText or setEndTimeText,
 * falling back to SearchTimeRange defaults captured in the constructor. Device rows show enabled
 * or disabled icons, show a fold arrow only when they have more than one channel, and send radio
 * box clicks through groupClickListener.
 */
package com.elvoro.Intcomex.playback;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelCategory;
import com.elvoro.Intcomex.channelmanager.ChannelEntry;
import com.elvoro.Intcomex.channelmanager.ChannelGroup;
import com.elvoro.Intcomex.channelmanager.ChannelTreeAdapterBase;
import com.elvoro.Intcomex.channelmanager.playback.PlaybackChannel;
import com.elvoro.Intcomex.util.ListItemType;
import com.elvoro.Intcomex.util.LogUtil;

import java.util.List;

public final class PlayBackChannelAdapter extends ChannelTreeAdapterBase
{

	private Context context;

	private LayoutInflater inflater;

	/**
	 * The list passed to the constructor is stored by reference, so later changes to it are seen
	 * the next time the list asks for rows.
	 */
	private List groups;

	/**
	 * Package-private so GroupRadioClickListener and ChildRadioClickListener can read it at click
	 * time. It is null until setGroupRadioBoxClickListener is called.
	 */
	ChannelCheckListener groupClickListener;

	/**
	 * While null, the start time row shows defaultStartText instead.
	 */
	private String startTimeText;

	private String endTimeText;

	/**
	 * Formatted once in the constructor. Changes made later to SearchTimeRange do not change these
	 * fallback strings.
	 */
	private String defaultStartText;

	private String defaultEndText;

	public PlayBackChannelAdapter(Context context, List data)
	{
		super();
		this.context = context;
		groups = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// toFieldArrays() is called once for each default: index 0 feeds the start default and
		// index 1 feeds the end default.
		defaultStartText = SearchTimeRange.formatDateTime(SearchTimeRange.toFieldArrays()[0]);
		defaultEndText = SearchTimeRange.formatDateTime(SearchTimeRange.toFieldArrays()[1]);
	}

	public final void setGroupRadioBoxClickListener(ChannelCheckListener listener)
	{
		String message = "PlayBackChannelExpandableListAdapter setmGroupRadioBoxClickListener listener: " + listener;
		LogUtil.debug();

		this.groupClickListener = listener;
	}

	public final void setStartTimeText(String startTimeArg)
	{
		// Only stores the text and does not notify the list; the row shows the new value the next
		// time getGroupView rebuilds it.
		this.startTimeText = startTimeArg;
	}

	public final void setEndTimeText(String endTimeArg)
	{
		this.endTimeText = endTimeArg;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition)
	{
		ChannelGroup group = (ChannelGroup) groups.get(groupPosition);
		// childPosition indexes directly into the group's items list.
		return group.items.get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition)
	{
		// Ids are plain positions, which fits with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{

		View child;
		// Child rows reuse convertView when one is offered. Group rows, by contrast, always
		// inflate a new layout.
		if (convertView == null)
        {
			child = inflater.inflate(R.layout.playback_devicelist_item, null);
		} else {
			child = convertView;
		}

		ChannelGroup channelGroup = (ChannelGroup) groups.get(groupPosition);// 获得channelManager对应的Group对象；

		ChannelEntry ce = (ChannelEntry) channelGroup.items.get(childPosition);

		// 4 is the value of View.INVISIBLE, so child rows keep the space of the fold arrow but
		// never show it.
		int foldUnfoldImageView = 4;

		ImageView curFoldUnfoldImageView = (ImageView) child.findViewById(R.id.playback_channel_fold_unfold_imageview);

		curFoldUnfoldImageView.setVisibility(foldUnfoldImageView);

		int drawableID = 0;

		ImageView channel_listitem_icon = (ImageView) child.findViewById(R.id.playback_channel_listitem_icon);

		// 通道部分
		PlaybackChannel dc = null;
		// The channel icon follows the parent group's enabled flag, not anything on the child
		// entry. Groups that are not PlaybackChannel always get the enabled icon.
		if (channelGroup instanceof PlaybackChannel)
        {
			dc = (PlaybackChannel) channelGroup;

			// dc is enabled
			if (dc.enabled) {
				drawableID = R.drawable.list_channel;
			}
            else
            {
				drawableID = R.drawable.list_channel_dis;
			}

			channel_listitem_icon.setBackgroundResource(drawableID);
		} else {
			channel_listitem_icon.setBackgroundResource(R.drawable.list_channel);
		}

		TextView channel_listitem_text_0 = (TextView) child.findViewById(R.id.playback_channel_listitem_text_0);
		channel_listitem_text_0.setText(ce.deviceName);

		// Radio state is drawn only under device groups (position 2 and up). The radio reflects
		// ce.selected and is made non-clickable so that it does not take the tap meant for the
		// row's child-click handling.
		if (groupPosition > 1)
		{
			ImageView channel_listitem_state_imageview = (ImageView) child.findViewById(R.id.playback_channel_listitem_state_imageview);
			channel_listitem_state_imageview.setClickable(false);

			int resID = 0;
			if (ce.selected)
            {
				resID = R.drawable.list_radiobox_full;
			} else
            {
				resID = R.drawable.list_radiobox_empty;
			}
			channel_listitem_state_imageview.setBackgroundResource(resID);
		}

		// Code that holds only the row view can recover its ChannelEntry through this tag.
		child.setTag(R.id.channel_item_data_key, ce);
		return child;
	}

	@Override
	public final int getChildrenCount(int groupPosition)
	{
		// The count comes from getChannelCount rather than items.size(). A count of 1 is also what
		// ChannelGroupClickListener treats as a device that plays directly.
		return ((ChannelGroup) groups.get(groupPosition)).getChannelCount();
	}

	@Override
	public final Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{

		View group;
		// convertView is ignored here, so every call inflates a fresh row: the date picker layout
		// for positions 0 and 1, and the device layout otherwise.
		if (2 > groupPosition)
		{
			group = inflater.inflate(R.layout.playback_listitem_datepicker, null);
			ImageView playback_time = (ImageView) group.findViewById(R.id.playback_fold_unfold);
			playback_time.setBackgroundResource(R.drawable.list_put_away);

			LinearLayout timeItemLayout = (LinearLayout) group.findViewById(R.id.playbackchannel_timeitem_title_layout);
			TextView playAckStartEndTxt = (TextView) group.findViewById(R.id.playback_start_end_txt);
			TextView textColonStart = (TextView) group.findViewById(R.id.text_colon_start);
			textColonStart.setText(":");
			// The localized start label is measured at the label's text size, and the title column
			// is set to that width plus 10 px; for example, an 84 px label gives a 94 px column.
			// Both time rows measure the start label, so their columns get the same width.
			Paint paint = new Paint();
			String startTxt = context.getResources().getString(R.string.kStartTime);
			Rect rect = new Rect();
			paint.setTextSize(playAckStartEndTxt.getTextSize());
			paint.getTextBounds(startTxt, 0, startTxt.length(), rect);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) timeItemLayout.getLayoutParams();
			params.width = rect.right - rect.left + 10;
		}
		else
		{
			group = inflater.inflate(R.layout.playback_devicelist_item, null);
		}

		ChannelGroup channelGroup = (ChannelGroup) groups.get(groupPosition);

		group.setBackgroundResource(R.drawable.list_view_equipment_bg);

		// The branch is chosen by channelGroup.type, not by position. Time rows return early, so
		// they get no radio listener and no item data tag.
		if (ListItemType.PLAY_BACK_START_TIME == channelGroup.type)
		{
			group.setTag(R.id.channel_type_key, ChannelCategory.PLAY_BACK_START_TIME);

			ImageView channelListItem = (ImageView) group.findViewById(R.id.playback_calendar);
			channelListItem.setBackgroundResource(R.drawable.list_starttime);
			TextView text = (TextView) group.findViewById(R.id.playback_start_end_txt);
			text.setText(R.string.kStartTime);
			TextView startTime = (TextView) group.findViewById(R.id.playback_start_end_time);

			// 第一次默认时间处理
			if (null == this.startTimeText)
			{
				startTime.setText(defaultStartText);
			}
			else
			{
				startTime.setText(this.startTimeText);
			}

			return group;
		}

		if (ListItemType.PLAY_BACK_END_TIME == channelGroup.type)
		{
			group.setTag(R.id.channel_type_key, ChannelCategory.PLAY_BACK_END_TIME);

			ImageView channelListItem = (ImageView) group.findViewById(R.id.playback_calendar);
			channelListItem.setBackgroundResource(R.drawable.list_endtime);
			TextView text = (TextView) group.findViewById(R.id.playback_start_end_txt);
			text.setText(R.string.kEndTime);
			TextView endTime = (TextView) group.findViewById(R.id.playback_start_end_time);

			// 第一次默认时间处理
			if (null == this.endTimeText)
			{
				endTime.setText(defaultEndText);
			}
			else
			{
				endTime.setText(this.endTimeText);
			}
			return group;
		}

		// A one-channel device hides the fold arrow and uses the single-channel icon, matching
		// ChannelGroupClickListener, which plays such a device on tap. Larger devices show the
		// arrow as open or closed according to isExpanded.
		if (ListItemType.DEVICE == channelGroup.type)
		{
			ImageView devIconView = (ImageView) group.findViewById(R.id.playback_channel_listitem_icon);

			group.setTag(R.id.channel_type_key, ChannelCategory.DEVICE);

			PlaybackChannel dc = (PlaybackChannel) channelGroup;
			int drawableID = 0;
			if (1 == channelGroup.getChannelCount())
			{

				ImageView img = (ImageView) group.findViewById(R.id.playback_channel_fold_unfold_imageview);

				img.setVisibility(View.INVISIBLE);

				if (dc.enabled) {
					drawableID = R.drawable.list_equipment_channel;
				} else {

					drawableID = R.drawable.list_equipment_channel_dis;

				}

				devIconView.setBackgroundResource(drawableID);
			}
			else
			{
				ImageView img = (ImageView) group.findViewById(R.id.playback_channel_fold_unfold_imageview);
				img.setVisibility(View.VISIBLE);

				if (isExpanded) {

					img.setBackgroundResource(R.drawable.list_put_open);

				} else {

					img.setBackgroundResource(R.drawable.list_put_away);

				}

				if (dc.enabled) {
					drawableID = R.drawable.list_equipment;
				} else {

					drawableID = R.drawable.list_equipment_dis;

				}

				devIconView.setBackgroundResource(drawableID);

			}

			TextView channel_listitem_text_0 = (TextView) group.findViewById(R.id.playback_channel_listitem_text_0);
			channel_listitem_text_0.setText(channelGroup.name);

			ImageView channel_listitem_state_imageview = (ImageView) group.findViewById(R.id.playback_channel_listitem_state_imageview);

			// The group radio is drawn full or empty from hasSelection() at bind time. The click
			// listener reads the value again when clicked.
			if (channelGroup.hasSelection())
			{

				drawableID = R.drawable.list_radiobox_full;
			}
			else
			{

				drawableID = R.drawable.list_radiobox_empty;
			}

			channel_listitem_state_imageview.setBackgroundResource(drawableID);

			// 为channel_listitem_state_imageview设置点击事件
			channel_listitem_state_imageview.setOnClickListener(new GroupRadioClickListener(this, groupPosition, channelGroup));

			group.setTag(R.id.channel_item_data_key, channelGroup);
			return group;

		}

		// This branch uses the same layout logic as DEVICE but with the network equipment icons
		// and a ChildRadioClickListener, which forwards the same position and selection state.
		if (channelGroup.type == ListItemType.DEVICE_SP7)
		{
			ImageView devIconView = (ImageView) group.findViewById(R.id.playback_channel_listitem_icon);

			group.setTag(R.id.channel_type_key, ChannelCategory.DEVICE);

			PlaybackChannel dc = (PlaybackChannel) channelGroup;
			int drawableID = 0;
			if (1 == channelGroup.getChannelCount())
			{

				ImageView img = (ImageView) group.findViewById(R.id.playback_channel_fold_unfold_imageview);

				img.setVisibility(View.INVISIBLE);

				if (dc.enabled) {
					drawableID = R.drawable.list_network_equipment_channel;
				} else {

					drawableID = R.drawable.list_network_equipment_channel_dis;

				}

				devIconView.setBackgroundResource(drawableID);
			}
			else
			{
				ImageView img = (ImageView) group.findViewById(R.id.playback_channel_fold_unfold_imageview);
				img.setVisibility(View.VISIBLE);

				if (isExpanded) {

					img.setBackgroundResource(R.drawable.list_put_open);

				} else {

					img.setBackgroundResource(R.drawable.list_put_away);

				}

				if (dc.enabled) {
					drawableID = R.drawable.list_network_equipment;
				} else {

					drawableID = R.drawable.list_network_equipment_dis;

				}

				devIconView.setBackgroundResource(drawableID);
			}
			TextView channel_listitem_text_0 = (TextView) group.findViewById(R.id.playback_channel_listitem_text_0);

			channel_listitem_text_0.setText(channelGroup.name);

			ImageView channel_listitem_state_imageview = (ImageView) group.findViewById(R.id.playback_channel_listitem_state_imageview);

			if (channelGroup.hasSelection())
			{

				drawableID = R.drawable.list_radiobox_full;
			}
			else
			{

				drawableID = R.drawable.list_radiobox_empty;
			}

			channel_listitem_state_imageview.setBackgroundResource(drawableID);

			// 为channel_listitem_state_imageview设置点击事件

			channel_listitem_state_imageview.setOnClickListener(new ChildRadioClickListener(this, channelGroup, groupPosition));

			group.setTag(R.id.channel_item_data_key, channelGroup);
		}
		// Reached by DEVICE_SP7 rows and by rows whose type matches no branch. The latter get only
		// the inflated layout and the background.
		return group;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Every child row is reported selectable, so taps on children can reach
		// ChannelChildClickListener.
		return true;
	}

	@Override
	public final boolean hasStableIds()
	{
		// Ids are positions, so they are not stable across changes to the data.
		return false;
	}

}
