/*
 * Checks PageIndicatorsView under Robolectric with no attributes. With four items it expects the
 * first page selected and a drawable on every dot. After that, at most one dot may be selected, an
 * out-of-range index clears the selection, and single selection is refused once multi-select is
 * on.
 */
package com.elvoro.Intcomex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvoro.Intcomex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageIndicatorsViewTest {

    /**
     * Adds one for each child whose isSelected is true, so four dots with only dot 2 selected give
     * 1.
     */
    private static int selectedCount(PageIndicatorsView view) {
        int count = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            count += view.getChildAt(i).isSelected() ? 1 : 0;
        }
        return count;
    }

    @Test
    public void styleGivesFirstPageSelectedAndOnlyOneInRangePageIsSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageIndicatorsView view = new PageIndicatorsView(activity, null);
        view.setItemCount(4);

        // The style's first page stays selected, and every dot has the style's item drawable.
        assertEquals(0, view.getSelectIndex());
        assertTrue(view.getChildAt(0).isSelected());
        for (int i = 0; i < 4; i++) {
            assertNotNull(view.getChildAt(i).findViewById(R.id.liveview_pageindicator_item_layout).getBackground());
        }

        view.setSelectIndex(2);
        assertTrue(view.getChildAt(2).isSelected());
        assertEquals(1, selectedCount(view));

        // Index 4 is one past the last of four dots, so the index is expected to become -1 and no
        // dot to remain selected.
        view.setSelectIndex(4);
        assertEquals(-1, view.getSelectIndex());
        assertEquals(0, selectedCount(view));

        view.setMultiSelectable(true);
        // Once multi-selection is on, the single-index setter is expected to throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> view.setSelectIndex(1));
    }
}
