package com.elvoro.Intcomex.component;

final class LiveViewUpdateTask implements Runnable {
    /** 所属预览组 */
	final LiveViewGroup group;
	
	/**
	 * 构造器
	 */
	LiveViewUpdateTask(LiveViewGroup g) {
		this.group = g;
	}

    @Override
    public final void run() {
		// No second tap came within the delay, so the tap counts as a single click on the
		// selected window.
		if (!group.clickEnabled) {
			group.clickEnabled = true;
			group.currentSelectedWindowListener.onRefresh();
		}
	}
}
