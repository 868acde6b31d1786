/*
 * Keeps the date chosen on a WheelPickerActivity's year, month and day wheels valid, and copies
 * every wheel's position into the activity's fields after each scroll. Whatever wheel moved, the
 * leap-year flag is first recomputed from the year wheel. A year, month or day change can then
 * pull the day wheel back to the last day that exists, before WheelPickerActivity.deliverResult is
 * called. Wheel positions are zero-based, so month index 1 is February and day index 28 is the
 * 29th.
 */
package com.elvoro.Intcomex.playback;

final class WheelChangeListener implements com.elvoro.Intcomex.playback.widgets.WheelListener {
    final WheelPickerActivity owner;
    WheelChangeListener(WheelPickerActivity owner) {
        this.owner = owner;
    }
    @Override
    public final void onWheelScrolled(com.elvoro.Intcomex.playback.widgets.WheelView wv) {

        // Computed before the branches, so a year change already uses the new year's leap status
        // when February is checked.
        this.owner.leapYearFlag =
        		WheelPickerActivity.isLeapYear((Integer) this.owner.years.get(this.owner.yearPicker.getCurrentItem()));

        if (wv.equals(this.owner.yearPicker)) {
            // Only a 29 February selection is checked on a year change; it moves to the 28th when
            // the new year is not a leap year.
            if (1 == this.owner.monthPicker.getCurrentItem()
                    && 28 == this.owner.dayPicker.getCurrentItem()
                    && false == this.owner.leapYearFlag) {
            	this.owner.dayPicker.setCurrentItem(27, true);
            	// 28 - 1 = 27: the checked index minus the distance moved, so the value passed to
            	// increment is the target index.
            	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 1);
            }
            this.owner.year = (Integer) this.owner.years.get(this.owner.yearPicker.getCurrentItem());
        } else if (wv.equals(this.owner.monthPicker)) {
            // Indexes 3, 5, 8 and 10 are April, June, September and November, the 30-day months.
            switch (this.owner.monthPicker.getCurrentItem()) {
            case 1:
                // A day past February's end is pulled to index 28 in leap years or 27 otherwise.
                // Each subtraction equals the distance moved, e.g. 30 - 3 = 27, so from the
                // checked index increment receives the target.
                if (30 == this.owner.dayPicker.getCurrentItem()) {
                    if (this.owner.leapYearFlag) {
                    	this.owner.dayPicker.setCurrentItem(28, true);
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 2);
                    } else {
                    	this.owner.dayPicker.setCurrentItem(27, true);
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 3);
                    }
                } else if (29 == this.owner.dayPicker.getCurrentItem()) {
                    if (this.owner.leapYearFlag) {
                    	this.owner.dayPicker.setCurrentItem(28, true);
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 1);
                    } else {
                    	this.owner.dayPicker.setCurrentItem(27, true);
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 2);
                    }
                } else if (28 == this.owner.dayPicker.getCurrentItem()) {
                    if (this.owner.leapYearFlag) {
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem());
                    } else {
                    	this.owner.dayPicker.setCurrentItem(27, true);
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 1);
                    }
                }
                break;
            case 3:
            case 5:
            case 8:
            case 10:
                // The 31st in a 30-day month drops to index 29, the 30th.
                if (30 == this.owner.dayPicker.getCurrentItem()) {
                	this.owner.dayPicker.setCurrentItem(29, true);
                	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 1);
                }
                break;
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
            default:
                break;
            }
            // Stored as the zero-based wheel index; owner.day changes on a month scroll only when
            // a clamp happened above.
            this.owner.month = this.owner.monthPicker.getCurrentItem();
        } else if (wv.equals(this.owner.dayPicker)) {
            // A scroll onto a day the month lacks is pulled back with the same rules and
            // arithmetic as the month branch; a valid index is passed to increment unchanged.
            if (30 == this.owner.dayPicker.getCurrentItem()) {
                if (1 == this.owner.monthPicker.getCurrentItem()) {
                    if (this.owner.leapYearFlag) {
                    	this.owner.dayPicker.setCurrentItem(28, true);
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 2);
                    } else {
                    	this.owner.dayPicker.setCurrentItem(27, true);
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 3);
                    }
                } else if (3 == this.owner.monthPicker.getCurrentItem()
                        || 5 == this.owner.monthPicker.getCurrentItem()
                        || 8 == this.owner.monthPicker.getCurrentItem()
                        || 10 == this.owner.monthPicker.getCurrentItem()) {
                	this.owner.dayPicker.setCurrentItem(29, true);
                	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 1);
                } else {
                	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem());
                }
            } else if (29 == this.owner.dayPicker.getCurrentItem()) {
                if (1 == this.owner.monthPicker.getCurrentItem()) {
                    if (this.owner.leapYearFlag) {
                    	this.owner.dayPicker.setCurrentItem(28, true);
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 1);
                    } else {
                    	this.owner.dayPicker.setCurrentItem(27, true);
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 2);
                    }
                } else {
                	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem());
                }
            } else if (28 == this.owner.dayPicker.getCurrentItem()) {
                if (1 == this.owner.monthPicker.getCurrentItem()) {
                    if (this.owner.leapYearFlag) {
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem());
                    } else {
                    	this.owner.dayPicker.setCurrentItem(27, true);
                    	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem() - 1);
                    }
                } else {
                	this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem());
                }
            } else {
                // Indexes up to 27 exist in every month, so they need no check.
                this.owner.day = WheelPickerActivity.increment(this.owner.dayPicker.getCurrentItem());
            }
        } else if (wv.equals(this.owner.hourPicker)) {
        	// Hours and minutes have no limits to check; their indexes are stored as they are.
        	this.owner.hour = this.owner.hourPicker.getCurrentItem();
        } else if (wv.equals(this.owner.minutePicker)) {
        	this.owner.minute = this.owner.minutePicker.getCurrentItem();
        }

        // Runs after every scroll, even for a wheel matched by no branch above, so the activity
        // always receives the fields as they now stand.
        WheelPickerActivity.deliverResult(this.owner);
    }
}
