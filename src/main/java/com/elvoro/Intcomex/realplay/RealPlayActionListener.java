/*
 * On each refresh callback, calls togglePlayback on the stored activity; nothing else is done.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.component.RefreshListener;

final class RealPlayActionListener implements RefreshListener {

    final RealPlayActivity activity;

    RealPlayActionListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.togglePlayback();
    }
}
