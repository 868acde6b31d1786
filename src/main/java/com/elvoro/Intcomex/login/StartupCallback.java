/*
 * One-method callback; LoadingActivity overrides execute2 to start StartupTask.
 */
package com.elvoro.Intcomex.login;

public interface StartupCallback {

	public abstract void execute2();
}
