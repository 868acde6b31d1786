package com.elvoro.Intcomex.cloudmessage;

import java.util.Calendar;

public final class CloudMessage {
	public String messageId = "";
	public String title = "";
	public String source = "";
	/**
	 * Kind 1 displays channel. Any other kind displays status and an unlink control. -1 means
	 * unset.
	 */
	public int kind = -1;
	public String extra = "";
	public int channel = -1;
	public String status = "";
	boolean read = false;
	public final Calendar receivedAt = Calendar.getInstance();
	/**
	 * Private; readers get copies through getTime. receivedAt holds the alarm time that the linkage
	 * opens at.
	 */
	private final Calendar timestamp = Calendar.getInstance();
	boolean selected = false;

	/**
	 * Returns a copy of the message time.
	 */
	public final Calendar getTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(this.timestamp.getTimeInMillis());
		return calendar;
	}

	public final void setTime(long timeMillis) {
		this.timestamp.setTimeInMillis(timeMillis);
	}
}
