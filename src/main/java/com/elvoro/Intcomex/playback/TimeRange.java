/*
 * Holds an index with a start and end Calendar, exposes no setters, and orders instances by start
 * time only.
 */
package com.elvoro.Intcomex.playback;

import java.util.Calendar;

public class TimeRange implements Comparable {
	private int index = 0;
	private Calendar start = null;
	private Calendar end = null;

	public TimeRange(int indexVal, Calendar startVal, Calendar endVal) {
		this.index = indexVal;
		this.start = startVal;
		this.end = endVal;
	}

	public final int getIndex() {
		return index;
	}

	public final Calendar getStart() {
		return start;
	}

	public final Calendar getEnd() {
		return end;
	}

	@Override
	public int compareTo(Object other) {
		TimeRange otherTr = (TimeRange) other;
		// A non-TimeRange argument throws ClassCastException. Two ranges with equal starts compare
		// as 0, whatever their ends or indexes.
		return start.compareTo(otherTr.start);
	}
}
