/*
 * Confirm button handler that starts live view from the channels currently held by
 * SelectedChannelManager.
 */
package com.elvoro.Intcomex.channelmanager;

import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.component.ToastUtil;

final class ConfirmClickListener implements View.OnClickListener {
    final LiveViewChannelActivity activity;

    ConfirmClickListener(LiveViewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both paths hide the start-live guide, but only a non-empty selection starts live view.
        if (SelectedChannelManager.getInstance().copyChannels().size() == 0) {
            activity.hideStartLiveGuide();
            // An empty selection only shows the kSelectAtLeastOneChannel toast and leaves the
            // screen as it is.
            ToastUtil.makeCenteredToast(activity, R.string.kSelectAtLeastOneChannel, Toast.LENGTH_SHORT).show();
        } else {
            activity.hideStartLiveGuide();
            // startLiveView is reached only when at least one channel is selected, and only after
            // the guide has been hidden.
            activity.startLiveView(true);
        }
    }
}
