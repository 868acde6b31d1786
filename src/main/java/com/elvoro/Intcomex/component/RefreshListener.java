/*
 * Single-method callback; LiveViewUpdateTask calls onRefresh after a lone tap.
 */
package com.elvoro.Intcomex.component;

public interface RefreshListener {
	public void onRefresh();
}
