/*
 * Callback the manager invokes, while holding its lock, after its lists change.
 */
package com.elvoro.Intcomex.cloudmessage;

public interface DataChangeListener {
	public void onDataChanged();
}
