/*
 * Shows a date and time picker placed just below a screen area the caller supplies, preloaded with
 * a requested time. onCreate reads the start-or-end flag, the area rectangle and the time from the
 * intent, fills the fields, positions the picker container and attaches listeners built with this
 * activity. returnResult packs the fields into an array and sets it as the activity result. It
 * also stores it in SearchTimeRange as the start or the end, then finishes, and the Back key
 * triggers it.
 */
package com.elvoro.Intcomex.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.util.ActivityManager2;
import com.elvoro.Intcomex.util.LogUtil;

public class PickerActivity extends Activity {
	/**
	 * These fields hold the picker's current selection, and month is zero-based as DatePicker
	 * expects.
	 */
	int year = 0;
	int month = 0;
	int day = 0;
	int hour = 0;
	int minute = 0;
	private boolean startTime = false;

	final void returnResult() {
		int[] time = { year, month, day, hour, minute }; // 获取到设置好的时间
		String message = "backToMainActivity mYear: " + year + " mMonth: "
				+ month + " mDay: " + day + " mHour: " + hour;
		LogUtil.noOpB();

		// 保存有效的时间
		Intent i = new Intent();
		i.putExtra("is_start_time", startTime);
		i.putExtra("request_time", time);
		// Result code 1 carries the flag and the five-element array under the same extra names
		// that onCreate reads.
		setResult(1, i);
		if (startTime)
			SearchTimeRange.setStart(time);
		else
			SearchTimeRange.setEnd(time);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager2.getInstance().addActivity(PickerActivity.this);
		setContentView(R.layout.date_time_picker);
		// 接收开始、结束时间
		Intent intent1 = getIntent();
		startTime = intent1.getBooleanExtra("is_start_time", false);
		// 可选时间区域
		int[] postion = intent1.getIntArrayExtra("postion");
		int x = 0, y = 0, height = 0, width = 0;
		// Only indexes 0 to 3 are read, as x, y, width and height, so a null or shorter array
		// throws.
		for (int i = 0; i < postion.length; i++) {
			x = postion[0];
			y = postion[1];
			width = postion[2];
			height = postion[3];
		}
		// 搜寻时间条时间
		int[] time = intent1.getIntArrayExtra("request_time");
		for (int i = 0; i < time.length; i++) {
			year = time[0];
			// The incoming month is one-based and DatePicker wants zero-based, so a month of 5
			// becomes 4.
			month = time[1] - 1;
			day = time[2];
			hour = time[3];
			minute = time[4];
		}

		String message = "mYear: " + year + " mMonth: " + month + " mDay: "
				+ day + " mHour: " + hour + " mMinute: " + minute;
		LogUtil.noOpB();

		RelativeLayout pickerParent = (RelativeLayout) findViewById(R.id.date_time_parent);
		pickerParent.setOnClickListener(new PickerConfirmListener(this));

		LinearLayout container = (LinearLayout) findViewById(R.id.date_time_container);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
		params.leftMargin = x;
		// Places the picker directly under the given area, left-aligned with it and as wide as it.
		params.topMargin = y + height;
		params.width = width;
		container.setLayoutParams(params);

		container.setOnClickListener(new PickerCancelListener(this));

		TimePicker time_picker = (TimePicker) findViewById(R.id.time_picker);
		time_picker.setIs24HourView(true);
		time_picker.setCurrentHour(hour);
		time_picker.setCurrentMinute(minute);
		time_picker.setOnTimeChangedListener(new PickerTimeListener(this));

		DatePicker date_picker = (DatePicker) findViewById(R.id.date_picker);
		date_picker.init(year, month, day, new PickerDateListener(this)); // 设置监听事件

		boolean exit = intent1.getBooleanExtra("from_PlayBackChannelActivity",
				false);
		// The close task runs unless the caller set from_PlayBackChannelActivity, and the extra is
		// then reset to false on this activity's intent.
		if (!exit) {
			new PickerCloseTask(this, (byte) 0).execute(null, null, null);
		}
		intent1.putExtra("from_PlayBackChannelActivity", false);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager2.getInstance().removeActivity(PickerActivity.this);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back returns the picked time instead of taking the default finish, and returning true
		// consumes the key.
		case KeyEvent.KEYCODE_BACK:
			returnResult();
			return true;
		default:
			return super.onKeyUp(keyCode, event);
		}
	}
}
