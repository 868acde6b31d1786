package com.elvoro.Intcomex.playback.widgets;

import java.util.List;

/**
 * The numbers a wheel shows: either the values of a list, or every number from min to max written
 * with a format such as "%02d".
 */
public class NumberWheelAdapter {
	private List values;
	private int min;
	private int max;
	private String format;

	public NumberWheelAdapter(List values) {
		this.values = values;
	}

	public NumberWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	final int getItemsCount() {
		return this.values != null ? this.values.size() : this.max - this.min + 1;
	}

	final String getItem(int index) {
		if (this.values != null) {
			return String.valueOf(this.values.get(index));
		}
		return String.format(this.format, this.min + index);
	}
}
