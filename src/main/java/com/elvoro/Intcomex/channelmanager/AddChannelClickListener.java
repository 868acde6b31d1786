/*
 * Validates the dialog's group name and the current channel selection, then asks the activity to
 * create a favorite group from every device group and device item. The checks run in order: blank
 * name, name already held by ChannelGroupManager, then no selected ChannelEntry in either list.
 * Each failure shows an ErrorMessages text and returns before addFavoriteGroup, so the typed name
 * is kept.
 */
package com.elvoro.Intcomex.channelmanager;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.elvoro.Intcomex.channelmanager.config.ChannelGroupManager;
import com.elvoro.Intcomex.channelmanager.playback.PlaybackChannel;
import com.elvoro.Intcomex.component.ToastUtil;
import com.elvoro.Intcomex.errors.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

final class AddChannelClickListener implements DialogInterface.OnClickListener {
    final LiveViewChannelActivity activity;
    private EditText input;

    public AddChannelClickListener(LiveViewChannelActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Blank means null text or text that is only whitespace, so "  " trims to empty and is
        // rejected. A name that passes is used untrimmed below, so " Cam" stays " Cam".
        if (input.getText() == null || "".equals(input.getText().toString().trim())) {
            String message = ErrorMessages.getInstance().getErrorMessage(8080);
            activity.promptDialog.setMessage(message);
            activity.promptDialog.show();
            return;
        }

        if (ChannelGroupManager.getInstance().hasGroupNamed(input.getText().toString())) {
            String message = ErrorMessages.getInstance().getErrorMessage(8081);
            activity.promptDialog.setMessage(message);
            activity.promptDialog.show();
            return;
        }

        // A new group needs at least one selected channel
        boolean hasSelected = false;
        // Breaks out at the first selected entry, and deviceItems is scanned only when no entry in
        // deviceGroups is selected. The casts require both lists to hold PlaybackChannel objects
        // whose items are ChannelEntry.
        for (PlaybackChannel equip : (ArrayList<PlaybackChannel>) activity.deviceGroups) {
            Iterator it = equip.items.iterator();
            while (it.hasNext()) {
                if (((ChannelEntry) it.next()).selected) {
                    hasSelected = true;
                    break;
                }
            }
            if (hasSelected) {
                break;
            }
        }

        if (!hasSelected) {
            for (PlaybackChannel item : (ArrayList<PlaybackChannel>) activity.deviceItems) {
                Iterator it = item.items.iterator();
                while (it.hasNext()) {
                    if (((ChannelEntry) it.next()).selected) {
                        hasSelected = true;
                        break;
                    }
                }
                if (hasSelected) {
                    break;
                }
            }
        }

        if (!hasSelected) {
            // Unlike the two name errors, which reuse promptDialog, this one is shown as a short
            // centred toast.
            String message = ErrorMessages.getInstance().getErrorMessage(8083);
            ToastUtil.makeCenteredToast(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }

        // addFavoriteGroup receives deviceGroups first, then deviceItems.
        ArrayList allGroups = new ArrayList<>();
        allGroups.addAll(activity.deviceGroups);
        allGroups.addAll(activity.deviceItems);
        activity.addFavoriteGroup(input.getText().toString(), allGroups);
        // Cleared only after addFavoriteGroup returns, so a failed validation above never loses the
        // text.
        input.setText("");
    }
}
