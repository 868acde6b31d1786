package com.elvoro.Intcomex.playback.widgets;

/**
 * Told each time a wheel lands on another item.
 */
public interface WheelListener {
	public void onWheelScrolled(WheelView wheel);
}
