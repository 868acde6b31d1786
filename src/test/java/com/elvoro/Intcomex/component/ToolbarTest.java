/*
 * Checks how Toolbar sizes its item views and routes state and clicks to them. Items are built
 * from ToolbarAction values and placed in the toolbar's first child. They are then selected,
 * disabled or clicked by action. The click listener receives the ToolbarButton itself, whose item
 * data carries the action.
 */
package com.elvoro.Intcomex.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvoro.Intcomex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToolbarTest {

    /**
     * Wraps each action in a ToolbarItemData with the same drawable and keeps the argument order,
     * so toolbar index i matches the i-th action.
     */
    private static ArrayList items(ToolbarAction... actions) {
        ArrayList list = new ArrayList();
        for (ToolbarAction action : actions) {
            list.add(new ToolbarItemData(action, R.drawable.list_box_full));
        }
        return list;
    }

    /**
     * Reaches the button through the toolbar's first child, the container that holds one
     * ToolbarItemView per item.
     */
    private static ToolbarButton button(Toolbar toolbar, int index) {
        return ((ToolbarItemView) ((ViewGroup) toolbar.getChildAt(0)).getChildAt(index)).getButton();
    }

    @Test
    public void fiveItemsShareTheWidthMoreScrollAndTheActionPicksTheButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setOnScrollCallBack((x, max) -> { });
        ToolbarButton[] clicked = new ToolbarButton[1];
        toolbar.setOnItemsClickListener(item -> clicked[0] = item);

        toolbar.setItems(items(ToolbarAction.CAPTURE_PIC, ToolbarAction.RECORD, ToolbarAction.PTZ,
                ToolbarAction.QUALITY), 600, 48);
        // Four items across 600 px are expected to take 600 / 4 = 150 px each.
        assertEquals(150, ((ViewGroup) toolbar.getChildAt(0)).getChildAt(0).getLayoutParams().width);

        toolbar.setItems(items(ToolbarAction.CAPTURE_PIC, ToolbarAction.RECORD, ToolbarAction.PTZ,
                ToolbarAction.QUALITY, ToolbarAction.SOUND, ToolbarAction.ENLARGE), 719, 48);
        // Six items over 719 px are expected to get 144 px each, which matches 719 / 5 = 143.8
        // rounded, not 719 / 6 ≈ 119.8. The row is therefore wider than the toolbar, and the extra
        // item has to scroll into view.
        assertEquals(144, ((ViewGroup) toolbar.getChildAt(0)).getChildAt(5).getLayoutParams().width);

        toolbar.setItemSelected(ToolbarAction.RECORD, true);
        toolbar.setItemEnabled(ToolbarAction.SOUND, false);
        assertTrue(button(toolbar, 1).isSelected());
        // Selecting RECORD changes only its own button at index 1; PTZ at index 2 stays
        // unselected.
        assertFalse(button(toolbar, 2).isSelected());
        assertFalse(button(toolbar, 4).isEnabled());

        button(toolbar, 2).performClick();
        assertSame(button(toolbar, 2), clicked[0]);
        assertEquals(ToolbarAction.PTZ, clicked[0].getItemData().action);
    }
}
