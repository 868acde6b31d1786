/*
 * Wires a toolbar view click to the activity's menu; the clicked view is never read, so any view
 * given this listener opens the same menu.
 */
package com.elvoro.Intcomex.realplay;

import android.view.View;

final class ToolbarClickListenerA implements View.OnClickListener {

    final RealPlayActivity activity;

    ToolbarClickListenerA(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Dismisses the guide overlay before running openMenu.
        this.activity.hideGuideFrame();
        RealPlayActivity.openMenu(this.activity);
    }
}
