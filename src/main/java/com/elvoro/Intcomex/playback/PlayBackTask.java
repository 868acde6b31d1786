/*
 * Runs a PlaybackAction off the UI thread while holding PlayBackActivity.lock. For PICTURE_SHOT it
 * saves a snapshot of the given window and clears the controller's capture-busy state.
 * onPostExecute then shows the capture toast on the UI thread only when saveSnapshot returned 1.
 */
package com.elvoro.Intcomex.playback;

import android.os.AsyncTask;

import com.elvoro.Intcomex.realplay.PlayWindow;

/**
 * PlayBackActivity界面的异步处理类。 1.用于在PlayBackActivity页面中需要在线程中处理的一些逻辑 2.截图
 */
public final class PlayBackTask extends AsyncTask<Object, Object, Object>
{
	private PlaybackAction action = null;

	private PlayWindow realPlay = null;
	
	final PlayBackActivity activity;

	public PlayBackTask(PlayBackActivity activity, PlaybackAction action, PlayWindow realPlay)
	{
		super();
		this.activity = activity;
		this.action = action;
		this.realPlay = realPlay;
	}

	/**
	 * 定义了PlayBackTask类实例的线程的具体操作
	 */
	@Override
	protected final Object doInBackground(Object... param)
	{
		// Synchronizing on the shared static lock serializes the snapshot with any other code that
		// locks PlayBackActivity.lock.
		synchronized (PlayBackActivity.lock)
		{
			switch (action)
			{
				case PICTURE_SHOT:
				{
					int snapshotResult = activity.controller.saveSnapshot(realPlay);
					// resetCaptureBusy runs whether or not the capture succeeded.
					activity.controller.resetCaptureBusy();
					if (1 == snapshotResult)
					{
						return true;
					}
					// Any snapshot result other than 1 yields null, so no toast appears.
					return null;
				}
				default:
				{
					return null;
				}
			}
		}
	}

	/**
	 * 定义了PlayBackTask类实例的线程完成之后的处理。
	 */
	@Override
	protected final void onPostExecute(Object result)
	{
		switch (action)
		{
			case PICTURE_SHOT:
			{
				// Boolean.TRUE.equals accepts the null result without unboxing it.
				if (Boolean.TRUE.equals(result))
				{
					activity.controller.showCaptureToast();
				}
				break;
			}
			default:
			{
				return;
			}
		}
		return;
	}

}
