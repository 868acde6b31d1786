/*
 * Moves the portrait and landscape page indicators to the tapped index, selects that page's
 * windows, then selects the window whose index selectPageWindows returns.
 */
package com.elvoro.Intcomex.realplay;

import com.elvoro.Intcomex.component.IndexToggleListener;

final class PageSelectListener implements IndexToggleListener {
    final LiveViewManager owner;

    PageSelectListener(LiveViewManager manager) {
        owner = manager;
    }

    @Override
    public final void onToggle(int tappedIndex, boolean isManyMode) {
        owner.pageIndicator.setSelectIndex(tappedIndex);
        owner.landscapePageIndicator.setSelectIndex(tappedIndex);
        int selectedPage = owner.selectPageWindows(tappedIndex, isManyMode, -1, true);
        owner.selectWindow(selectedPage);
    }
}
