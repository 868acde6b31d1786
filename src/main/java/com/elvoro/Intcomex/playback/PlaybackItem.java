/*
 * Abstract base for playback items. It holds a play window, a DeviceBase, a Device and an enabled
 * flag, and subclasses supply start and stop.
 */
package com.elvoro.Intcomex.playback;

import com.elvoro.Intcomex.devicemanager.model.Device;
import com.elvoro.Intcomex.devicemanager.model.DeviceBase;
import com.elvoro.Intcomex.realplay.PlayWindow;

public abstract class PlaybackItem
{
	protected PlayWindow realPlay = null;

    protected DeviceBase manager;

	protected Device controller;

	/**
	 * Package-private so code in this package can read it directly. The constructor always
	 * overwrites the default of true.
	 */
	boolean enabled = true;

	public PlaybackItem(PlayWindow realPlay, DeviceBase manager, Device controller, boolean enabled)
	{
		this.realPlay = realPlay;
		this.manager = manager;
		this.controller = controller;
		this.enabled = enabled;
	}

	public PlayWindow getRealPlay()
	{
		return realPlay;
	}

    public final DeviceBase getManager()
	{
		return manager;
	}

	public final Device getController()
	{
		return controller;
	}

	public abstract void start();

	public abstract void stop();
}
