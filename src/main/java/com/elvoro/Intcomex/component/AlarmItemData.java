package com.elvoro.Intcomex.component;

import com.elvoro.Intcomex.realplay.PlayWindow;

/**
 * 报警item数据
 */
public final class AlarmItemData extends ItemData {
	/** 报警时间 */
	public long alarmTime;
	/** 窗口索引 */
	public int windowIndex;
	/** 通道索引 */
	public int channelIndex;
	/** 槽位索引 */
	public int slotIndex;
	/** 是否选中 */
    public boolean selected;
    /**
     * Package-visible. AlarmButton disables its button when this is false.
     */
    boolean active;
	public PlayWindow realPlayer;

	/**
	 * 构造器
	 * @param realplayer 视频播放窗口
	 * @param type 数据类型
	 * @param time 报警时间
	 * @param windowindex 窗口索引
	 * @param channelindex 通道索引
	 * @param slotindex 槽位索引
	 * @param selected 是否选中
	 * @param active 是否活动
	 */
	public AlarmItemData(PlayWindow realplayer, ItemType type, long time, int windowindex, int channelindex, int slotindex, boolean selected, boolean active) {
		// Fields are set to -1 or false and then overwritten by the arguments, so the defaults
		// never survive. A negative slot index hides the button.
		super(type);
		this.alarmTime = -1L;
		this.windowIndex = -1;
		this.channelIndex = -1;
		this.slotIndex = -1;
		this.selected = false;
		this.active = false;
		this.realPlayer = realplayer;
		this.alarmTime = time;
		this.windowIndex = windowindex;
		this.channelIndex = channelindex;
		this.slotIndex = slotindex;
		this.selected = selected;
		this.active = active;
	}
}
