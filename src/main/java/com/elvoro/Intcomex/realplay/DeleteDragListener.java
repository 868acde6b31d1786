/*
 * Runs the drag-to-delete area for the live-view windows and lays the windows out again after a
 * deletion or a move. onItemAdded saves the screen positions of the window group and the dragged
 * window and shows the delete area dimmed. onItemRemoved compares the selected window's current
 * position with those saved positions, so it relies on onItemAdded having run first, and sets the
 * owner's dragOverDelete flag. onReset hides the area and, if that flag is set, removes the
 * selected window's channel, moves the window to the end of the list, stops it, lays the windows
 * out again and starts a channel to fill the freed slot.
 */
package com.elvoro.Intcomex.realplay;

import android.view.View;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.channelmanager.ChannelItem;
import com.elvoro.Intcomex.channelmanager.SelectedChannelManager;
import com.elvoro.Intcomex.component.LiveViewItemContainer;
import com.elvoro.Intcomex.component.LiveViewItemListener;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.ArrayList;

final class DeleteDragListener implements LiveViewItemListener {
    final LiveViewManager owner;

    DeleteDragListener(LiveViewManager manager) {
        owner = manager;
    }

    @Override
    public final void onReset() {
        owner.deleteLayout.setVisibility(View.GONE);
        // Only a window released while dragOverDelete is set is removed; otherwise the delete area
        // is just hidden.
        if (owner.dragOverDelete) {
            PlayWindow selected = owner.getSelectedWindow();
            LiveViewItemContainer selectedContainer = selected.getContainer();
            selectedContainer.getWindowSerial();
            SelectedChannelManager.getInstance().copyChannels().size();
            // This is the mode before the removal, and it decides below whether the freed slot is
            // refilled in single-window mode.
            boolean isManyMode = owner.liveViewGroup.isManyMode();
            int removeIndex = -1;
            // A window's index is also its channel's index in the selected-channel list, so the
            // channel and the window are removed at the same position.
            for (int i = 0; i < owner.windowList.size(); i++) {
                PlayWindow pw = (PlayWindow) owner.windowList.get(i);
                if (pw == selected) {
                    selectedContainer.getWindowLayout().setViewSelected(false);
                    removeIndex = i;
                    SelectedChannelManager.getInstance().removeChannelAt(i);
                    owner.windowList.remove(i);
                    break;
                }
            }
            // The removed window is appended to the end, so the list keeps its length and the
            // window becomes a free slot.
            owner.windowList.add(selected);

            // Idle or failed windows have nothing to stop.
            if (selected.getState() != PlayState.IDLE && selected.getState() != PlayState.PLAY_FAIL) {
                owner.activity.resetControls();
                owner.dispatcher.stop(selected);
            }

            ArrayList<ChannelItem> remaining = SelectedChannelManager.getInstance().copyChannels();
            boolean manyModeAfter = false;
            // With one channel or none left, many-mode is switched off and manyModeAfter stays
            // false.
            if (remaining.size() <= 1) {
                owner.liveViewGroup.setIsManyMode(false);
            } else {
                manyModeAfter = owner.liveViewGroup.isManyMode();
            }

            owner.updateWindowSerials(remaining.size(), manyModeAfter);
            owner.layoutWindows(owner.liveViewGroup, owner.windowList, manyModeAfter);

            if (manyModeAfter) {
                // Pages hold 4 windows, so page 1 gives (1+1)*4-1 = 7; the channel now at that
                // slot is started only if the list still reaches it.
                int lastIdx = (owner.liveViewGroup.getCurrentPage() + 1) * 4 - 1;
                if (lastIdx < remaining.size()) {
                    owner.startChannelPlay(
                            (ChannelItem) remaining.get(lastIdx), (PlayWindow) owner.windowList.get(lastIdx));
                }
            } else if (!isManyMode && removeIndex < remaining.size()) {
                // This runs only when neither the old nor the new mode is many-mode; the channel
                // that followed the removed one is started, unless the removed one was last.
                owner.startChannelPlay(
                        (ChannelItem) remaining.get(removeIndex), (PlayWindow) owner.windowList.get(removeIndex));
            }

            int selectIdx;
            if (owner.liveViewGroup.isManyMode()) {
                // Many-mode selects the first window of the current page (page 2 gives index 8);
                // single mode selects the window at the page index.
                selectIdx = owner.liveViewGroup.getCurrentPage() * 4;
            } else {
                selectIdx = owner.liveViewGroup.getCurrentPage();
            }
            PlayWindow newSelected = (PlayWindow) owner.windowList.get(selectIdx);
            newSelected.getContainer().getWindowLayout().setViewSelected(true);
        }
    }

    @Override
    public final void onPositionChanged(int oldPosition, int newPosition, boolean reset, boolean dummy) {
        // Serials are recomputed from the current channel count before the page windows are
        // re-selected and laid out.
        owner.updateWindowSerials(
                SelectedChannelManager.getInstance().copyChannels().size(), reset);
        owner.selectPageWindows(oldPosition, reset, newPosition, dummy);
        owner.layoutWindows(owner.liveViewGroup, owner.windowList, owner.liveViewGroup.isManyMode());
    }

    @Override
    public final void onItemAdded(LiveViewItemContainer container) {
        // These screen positions are the thresholds that onItemRemoved measures against.
        owner.liveViewGroup.getLocationOnScreen(owner.groupLocation);
        container.getWindowLayout().getLocationOnScreen(owner.windowLocation);
        owner.deleteLayout.setVisibility(View.VISIBLE);
        owner.deleteImageView.setBackgroundResource(R.drawable.delete_dis);
        // 255 * 0.3 = 76.5, cast to 76.
        owner.deleteImageView.getBackground().setAlpha((int) (255.0f * 0.3f));
        RealPlayActivity realPlayActivity = owner.activity;
    }

    @Override
    public final void onItemRemoved(LiveViewItemContainer container) {
        PlayWindow selected = owner.getSelectedWindow();
        LiveViewItemContainer selectedContainer = selected.getContainer();
        // Only movement of the selected window's container changes the delete icon.
        if (selectedContainer == container) {
            int[] location = new int[2];
            container.getWindowLayout().getLocationOnScreen(location);
            // The flag is cleared on each call and set again only while the window is past the
            // delete threshold.
            owner.dragOverDelete = false;
            if (GlobalApplication.getInstance().isLandscape()) {
                // In landscape the window must rise a further channelCount/5 pixels (integer
                // division) above the group's top; with 12 channels that is 2.
                int deleteZone = GlobalApplication.getInstance().getChannelCount() / 5;
                if (location[1] < owner.groupLocation[1] - deleteZone) {
                    owner.deleteImageView.setBackgroundResource(R.drawable.delete);
                    owner.deleteImageView.getBackground().setAlpha(255);
                    owner.dragOverDelete = true;
                } else if (location[1] > owner.windowLocation[1]) {
                    owner.deleteImageView.setBackgroundResource(R.drawable.delete_dis);
                    owner.deleteImageView.getBackground().setAlpha((int) (255.0f * 0.3f));
                } else {
                    owner.deleteImageView.setBackgroundResource(R.drawable.delete_dis);
                    // Alpha falls linearly from 255 at the threshold to 76 at the start position;
                    // a progress of 0.5 gives (1 - 0.35) * 255 = 165.75, cast to 165.
                    float progress = (float) ((location[1] - (owner.groupLocation[1] - deleteZone)) * 1.0
                            / (owner.windowLocation[1] - (owner.groupLocation[1] - deleteZone)));
                    owner.deleteImageView.getBackground().setAlpha((int) ((1.0 - progress * 0.7f) * 255.0));
                }
            } else if (location[1] < owner.groupLocation[1]) {
                // In portrait the threshold is the group's own top, with no extra margin.
                owner.deleteImageView.setBackgroundResource(R.drawable.delete);
                owner.deleteImageView.getBackground().setAlpha(255);
                owner.dragOverDelete = true;
            } else if (location[1] > owner.windowLocation[1]) {
                owner.deleteImageView.setBackgroundResource(R.drawable.delete_dis);
                owner.deleteImageView.getBackground().setAlpha((int) (255.0f * 0.3f));
            } else {
                owner.deleteImageView.setBackgroundResource(R.drawable.delete_dis);
                // This uses the same interpolation as landscape, measured from the group's top.
                float progress = (float) ((location[1] - owner.groupLocation[1]) * 1.0
                        / (owner.windowLocation[1] - owner.groupLocation[1]));
                owner.deleteImageView.getBackground().setAlpha((int) ((1.0 - progress * 0.7f) * 255.0));
            }
        }
    }
}
