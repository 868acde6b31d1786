package com.elvoro.Intcomex.component;

/**
 * 定义Toolbar支持的动作
 */
public enum ToolbarAction {
	/** 抓拍 */
	CAPTURE_PIC,
	/** 录像 */
	RECORD,
	/** PTZ */
	PTZ,
	/** 码流 */
	QUALITY,
	/** 全部停止 */
	STOP_ALL,
	/** 对讲 */
	VOICE_TALK,
	/** 报警 */
	ALARM,
	/** 开始结束播放 */
	PLAY_PAUSE,
	/** 静音开启 */
	SOUND,
	/** 放大 */
	ENLARGE,
	/** 删除抓拍的图片 */
	DELETE_IMAGE,
	/** 分享抓拍的图片 */
	SHARE_IMAGE,
}
