package com.elvoro.Intcomex.playback;

/**
 * PlayBackTask在后台线程中处理的操作类型。
 */
public enum PlaybackAction
{
	/**
	 * 回放图像快拍
	 */
	PICTURE_SHOT,
}
