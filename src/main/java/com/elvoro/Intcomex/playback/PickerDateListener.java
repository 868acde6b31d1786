/*
 * Copies each date chosen in a DatePicker into the activity's year, month and day fields; month
 * keeps DatePicker's zero-based numbering, so March arrives as 2.
 */
package com.elvoro.Intcomex.playback;

import android.widget.DatePicker;

final class PickerDateListener implements DatePicker.OnDateChangedListener {
    final PickerActivity activity;

    PickerDateListener(PickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear;
        activity.day = dayOfMonth;
    }
}
