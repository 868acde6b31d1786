/*
 * Copies each time chosen in a TimePicker into the activity's hour and minute fields, with the
 * hour on the 24-hour scale from 0 to 23.
 */
package com.elvoro.Intcomex.playback;

import android.widget.TimePicker;

final class PickerTimeListener implements TimePicker.OnTimeChangedListener {
    final PickerActivity activity;

    PickerTimeListener(PickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        activity.hour = hourOfDay;
        activity.minute = minute;
    }
}
