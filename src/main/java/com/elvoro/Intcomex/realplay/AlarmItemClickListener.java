package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.component.OnToolbarItemClickListener;
import com.elvoro.Intcomex.component.ToolbarButton;

final class AlarmItemClickListener implements OnToolbarItemClickListener {

    final RealPlayActivity activity;

    AlarmItemClickListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(ToolbarButton button) {
        // Only the button's action reaches handleToolbarAction. The button itself is not passed on.
        RealPlayActivity.handleToolbarAction(this.activity, button.getItemData().action);
    }
}
