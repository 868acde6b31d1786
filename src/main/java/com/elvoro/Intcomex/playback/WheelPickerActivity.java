/*
 * Popup picker with five wheels for year, month, day, hour and minute. onCreate reads the time to
 * edit and the anchor geometry from the launching intent, places the picker below the anchor,
 * fills the wheels and moves them to that time. Finally it attaches one shared change listener to
 * all wheels and a cancel listener to the surrounding container. deliverResult packs the current
 * year to minute fields into a result intent, stores them in SearchTimeRange as the start or end
 * time, and refreshes the channel screen through the static playBackChannelActivity.
 */
package com.elvoro.Intcomex.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;
import com.elvoro.Intcomex.playback.widgets.NumberWheelAdapter;
import com.elvoro.Intcomex.playback.widgets.WheelView;
import com.elvoro.Intcomex.util.ActivityManager2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelPickerActivity extends Activity

{
	WheelView yearPicker;

	WheelView monthPicker;

	WheelView dayPicker;

	WheelView hourPicker;

	WheelView minutePicker;

	/**
	 * The picked values. month is held 0-based, as a wheel index, while day is 1-based; for
	 * example, request_time month 3 and day 15 give month 2 and day wheel index 14.
	 */
	int year = 0;

	int month = 0;
	
	int day = 0;

	int hour = 0;

	int minute = 0;

	/**
	 * Holds 100 consecutive years, from the current year minus 49 to the current year plus 50.
	 */
	List years;

	// 用于标识是起始时间还是结束时间。
	boolean isStartTime = false;
	
	/**
	 * Computed from the current calendar year, not from the requested year.
	 */
	boolean leapYearFlag;

	/**
	 * deliverResult calls updateTimeViews on this, so it must be set before a wheel change
	 * delivers a result.
	 */
	protected static PlayBackChannelActivity playBackChannelActivity;
	
	private RelativeLayout dateTimeParent;

	private LinearLayout dateTimeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered with ActivityManager2 here and removed again in onDestroy.
		ActivityManager2.getInstance().addActivity(this);
		setContentView(R.layout.wheelpicker_layout);
		yearPicker = (WheelView) findViewById(R.id.year_picker_view);
		monthPicker = (WheelView) findViewById(R.id.month_picker_view);
		dayPicker = (WheelView) findViewById(R.id.day_picker_view);
		hourPicker = (WheelView) findViewById(R.id.hour_picker_view);
		minutePicker = (WheelView) findViewById(R.id.minute_picker_view);
		// 父容器，用来cancel这个dialog。
		dateTimeParent = (RelativeLayout) findViewById(R.id.date_time_parent);
		// 日期控件自己的父容器。
		dateTimeLayout = (LinearLayout) findViewById(R.id.date_time_picker_layout);
		Intent intent = getIntent();
		// 判断是开始时间还是结束时间。
		isStartTime = intent.getBooleanExtra("is_start_time", false);
		// 取得当前日期时间。
		int[] requestTime = intent.getIntArrayExtra("request_time");
		// request_time is read as year, 1-based month, day, hour and minute, and month is shifted
		// to 0-based. The extra is required: without it requestTime is null and .length throws; an
		// empty array leaves every field at 0.
		for (int i = 0; i < requestTime.length; i++) {
			year = requestTime[0];
			month = requestTime[1]-1;
			day = requestTime[2];
			hour = requestTime[3];
			minute = requestTime[4];
		}
		
		// 取出控件当前应该所摆在的位置。
		int[] postionArray = intent.getIntArrayExtra("postion");
		
		// The postion array is read as left margin, anchor top, width and anchor height.
		int y = 0;
		int topMargin = 0;
		int width = 0;
		int height = 0;
		
		for (int i = 0; i < postionArray.length; i++) {
			y = postionArray[0];
			topMargin = postionArray[1];
			width = postionArray[2];
			height = postionArray[3];
		}
		
		// 初始化位置 
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dateTimeLayout.getLayoutParams();
		// The picker sits directly below the anchor: for example, a top of 200 and a height of 60
		// give a top margin of 260. When not full screen, getLastPlayIndex() is subtracted from
		// that.
		lp.leftMargin = y;
		lp.topMargin = topMargin + height;
		if(!GlobalApplication.getInstance().isFullScreen())
		{
			lp.topMargin = topMargin + height - GlobalApplication.getInstance().getLastPlayIndex();	
		}
		lp.width = width;
		dateTimeLayout.setLayoutParams(lp);
		
		// Unless the launching intent set from_PlayBackChannelActivity to true, a FinishDelayTask
		// is started for this activity.
		if(!intent.getBooleanExtra("from_PlayBackChannelActivity", false))
		{
			new FinishDelayTask(this).execute(null, null, null);
		}
		
		// 将设置完毕后，将重置为false，等待下次设置。
		intent.putExtra("from_PlayBackChannelActivity", false);
		
		//判断是否闰年
		Calendar now = Calendar.getInstance();  
		int curYear = now.get(Calendar.YEAR);
		leapYearFlag = isLeapYear(curYear);
		
		// yearEnd is yearBegin + 99, and the loop includes yearEnd, which gives the 100 entries.
		int yearBegin = curYear - 49;
		int yearSize = 99;
		int yearEnd = yearBegin + yearSize;
		
		years = new ArrayList();
		
		for (int i = yearBegin; i < yearEnd + 1; i++)
		{
			years.add(i);
		}

		yearPicker.setAdapter(new NumberWheelAdapter(years));
		// Month and day wheels show 01 to 12 and 01 to 31 and wrap around. The day wheel offers 31
		// entries whatever month is chosen.
		monthPicker.setAdapter(new NumberWheelAdapter(1, 12, "%02d"));
		monthPicker.setCyclic(true);
		dayPicker.setAdapter(new NumberWheelAdapter(1, 31, "%02d"));
		dayPicker.setCyclic(true);
		hourPicker.setAdapter(new NumberWheelAdapter(0, 23, "%02d"));
		hourPicker.setCyclic(true);
		minutePicker.setAdapter(new NumberWheelAdapter(0, 59, "%02d"));
		minutePicker.setCyclic(true);
		
		// If the requested year falls outside the 100-year window, no index matches and
		// setCurrentItem is never called for the year wheel.
		for (int i = 0; i < yearSize + 1; i++)
		{
			if (((Integer) years.get(i)).intValue() == year)
			{
				yearPicker.setCurrentItem(i);
				break;
			}
		}
		
		// Wheel indexes: month is already 0-based, day is shifted down by 1, and hour and minute
		// are used as they are because those wheels start at 0.
		monthPicker.setCurrentItem(month);
		dayPicker.setCurrentItem(day - 1);
		hourPicker.setCurrentItem(hour);
		minutePicker.setCurrentItem(minute);
		
		// A tap on the surrounding container, outside the picker layout, triggers the cancel
		// handler.
		dateTimeParent.setOnClickListener(new CancelClickListener(this));

		// The listener is attached only after the setCurrentItem calls above, so moving the wheels
		// into their initial positions cannot notify it.
		WheelChangeListener wheelListener = new WheelChangeListener(this);

		yearPicker.addChangeListener(wheelListener);
		monthPicker.addChangeListener(wheelListener);
		dayPicker.addChangeListener(wheelListener);
		hourPicker.addChangeListener(wheelListener);
		minutePicker.addChangeListener(wheelListener);
	}

	// 将从0开始的索引转换为从1开始的数值
	static int increment(int value)
	{
		return value + 1;
	}
		
	static boolean isLeapYear(int year)
	{
		//非整百年能被4整除的为闰年
        if (year % 4 == 0 && year % 100 != 0)
        {
            // For example, 2024 is a leap year here, 1900 is not (divisible by 100 but not by
            // 400), and 2000 is (divisible by 400).
            return true;
        } 
        //整百年能被400整除的是闰年 
        else if (year % 400 == 0) 
        {
            return true;
        } 
        else 
        {
            return false;
        }
    }

	// 返回选中的时间，并刷新回放通道界面的时间显示
	static void deliverResult(WheelPickerActivity activity)
	{
		// Same order and key as request_time, but month is sent exactly as held, and onCreate made
		// it 0-based.
		int[] time = { activity.year, activity.month, activity.day, activity.hour, activity.minute };
		Intent intent = new Intent();
		intent.putExtra("is_start_time", activity.isStartTime);
		intent.putExtra("request_time", time);
		// Result code 1, using the same is_start_time and request_time keys as the launching
		// intent.
		activity.setResult(1, intent);
		// isStartTime comes from the is_start_time extra read in onCreate, and it picks which end
		// of SearchTimeRange receives the time.
		if (activity.isStartTime)
		{
			SearchTimeRange.setStart(time);
		}
		else
		{
			SearchTimeRange.setEnd(time);
		}
		playBackChannelActivity.updateTimeViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate, so ActivityManager2 no longer holds this
		// activity once it is destroyed.
		ActivityManager2.getInstance().removeActivity(this);
	}
	
	

}
