/*
 * Opens activity dialog 0 only after two checks pass in order: ChannelGroupManager must hold fewer
 * than 32 groups, and SelectedChannelManager must hold a non-empty selection.
 */
package com.elvoro.Intcomex.channelmanager;

import android.view.View;
import android.widget.Toast;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.config.ChannelGroupManager;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.errors.ErrorMessages;

final class SubmitClickListener implements View.OnClickListener {
    final LiveViewChannelActivity activity;

    SubmitClickListener(LiveViewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // At most 32 groups may exist
        if (ChannelGroupManager.getInstance().copyGroups().size() >= 32) {
            // The group count is tested first, so with 32 groups already present the limit message
            // is shown even when no channel is selected.
            String message = ErrorMessages.getInstance().getErrorMessage(8082);
            ToastUtil.makeCenteredToast(activity, message, Toast.LENGTH_SHORT).show();
        } else if (SelectedChannelManager.getInstance().copyChannels().size() == 0) {
            ToastUtil.makeCenteredToast(activity, R.string.kSelectAtLeastOneChannel, Toast.LENGTH_SHORT).show();
        } else {
            activity.showDialog(0);
        }
    }
}
