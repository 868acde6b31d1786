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
		// Nothing runs once the group is stopped. The second step runs only when no other item is
		// targeted or no item has moved.
		if (!group.stopped) {
			LiveViewGroup.access$1900(group);
			if (group.targetItem == null
					|| group.targetItem == group.selectedItem
					|| !group.hasItemMoved()) {
				LiveViewGroup.access$3000(group);
			}
		}
	}
}
