/*
 * Binds a list of CloudMessage objects to rows that each show a formatted time, a one-line summary
 * and a linkage area. The items list is kept as it was passed in, so its size drives getCount and
 * each position indexes it directly. Text color and icon selection are set again on every bind
 * from the message's read and selected flags. Clicks on the linkage area go to
 * LinkageClickListener, which reaches the activity through infoActivity.
 */
package com.elvoro.Intcomex.cloudmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.util.MiscUtils;

import java.util.ArrayList;
import java.util.Calendar;

final class CloudInfoAdapter extends BaseAdapter {
	final CloudInfoActivity infoActivity;
	private LayoutInflater inflater;
	private Context context;
	private ArrayList items;

	public CloudInfoAdapter(CloudInfoActivity cloudInfoActivity, Context context, ArrayList items) {
		infoActivity = cloudInfoActivity;
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row still holds the previous message's text, color and listener, so every
		// field below is written again.
		if (convertView == null) {
			view = this.inflater.inflate(R.layout.cloudmessage_infolist_item, parent, false);
		} else {
			view = convertView;
		}

		// The cast expects every element to be a CloudMessage, and position must be below
		// getCount.
		CloudMessage message = (CloudMessage) this.items.get(position);
		TextView time = (TextView) view.findViewById(R.id.cloudmessage_infoitem_time_textview);
		TextView msg = (TextView) view.findViewById(R.id.cloudmessage_infoitem_message_textview);
		LinearLayout unlink = (LinearLayout) view.findViewById(R.id.cloudmessage_infoitem_linkage_linearlayout);
		ImageView icon = (ImageView) view.findViewById(R.id.cloudmessage_infoitem_linkage_imageview);

		Calendar cal = message.getTime();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		// Gives year-month-day hour:minute:second, and each part after the year goes through
		// MiscUtils.formatTwoDigitsPadded.
		String timeStr = String.format("%1$d-%2$s-%3$s %4$s:%5$s:%6$s", year, MiscUtils.formatTwoDigitsPadded(month),
				MiscUtils.formatTwoDigitsPadded(day), MiscUtils.formatTwoDigitsPadded(hour), MiscUtils.formatTwoDigitsPadded(minute),
				MiscUtils.formatTwoDigitsPadded(second));
		time.setText(timeStr);

		StringBuilder sb = new StringBuilder();
		// Kind 1 shows "A" plus the channel, so title "Door", channel 3 and source "Cam" give
		// "Door A3 [Cam]". Other kinds show the status text in that place.
		if (message.kind == 1) {
			sb.append(message.title);
			sb.append(" A");
			sb.append(message.channel);
			sb.append(" [");
			sb.append(message.source);
			sb.append("]");
		} else {
			sb.append(message.title);
			sb.append(" ");
			sb.append(message.status);
			sb.append(" [");
			sb.append(message.source);
			sb.append("]");
		}

		msg.setText(sb.toString());

		if (message.read) {
			time.setTextColor(0xff666666);
			msg.setTextColor(0xff666666);
		} else {
			time.setTextColor(-65536);
			msg.setTextColor(-65536);
		}

		if (message.selected) {
			icon.setSelected(true);
		} else {
			icon.setSelected(false);
		}

		// INVISIBLE keeps the space of the linkage area in kind 1 rows. Other rows get a new
		// listener bound to this row's message and icon.
		if (message.kind == 1) {
			unlink.setVisibility(View.INVISIBLE);
		} else {
			unlink.setVisibility(View.VISIBLE);
			unlink.setOnClickListener(new LinkageClickListener(this, message, icon));
		}

		return view;
	}
}
