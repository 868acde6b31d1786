/*
 * Handles taps on a thumbnail in one group's grid. Outside edit mode it turns the group-local
 * position into an index across all groups and opens ImagesViewActivity at that index. In edit
 * mode it toggles the tapped item's selected flag, its overlay and the adapter's selectedCount,
 * then refreshes the activity title.
 */
package com.elvoro.Intcomex.images;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.util.LogUtil;

final class ThumbnailClickListener
  implements AdapterView.OnItemClickListener
{
  final ImageGroupAdapter adapter;
  private final ImageGroup group;
  private final int groupIndex;

  ThumbnailClickListener(ImageGroupAdapter imagegroupadapter, ImageGroup imagegroup, int index)
  {
    adapter = imagegroupadapter;
    group = imagegroup;
    groupIndex = index;
  }

  public final void onItemClick(AdapterView adapterview, View imageItem, int position, long id)
  {
    String logMessage = "position: " + position;
    LogUtil.debug();

    boolean isSelectMode = adapter.activity.isEditMode();

    if (!isSelectMode)
    {
      int i = 0;

      // index across all groups: items in the preceding groups plus the position in this one
      for (int index = 0; index < groupIndex; index++)
      {
        // Example: if the preceding groups hold 5 and 3 items and the tap is at position 2, the
        // index is 5 + 3 + 2 = 10.
        i += ((ImageGroup)adapter.groups.get(index)).items.size();
      }

      Bundle extras = new Bundle();
      extras.putInt("current_image_index", i + position);

      Intent intent = new Intent(adapter.activity, ImagesViewActivity.class);
      intent.putExtras(extras);
      adapter.activity.startActivity(intent);

      return;
    }

    // Looks up the same overlay id that ThumbnailAdapter toggles, inside the tapped cell's view.
    ImageView selectedBg = (ImageView)imageItem.findViewById(R.id.images_thumbnail_item_selected_bg_imageview);

    ImageItem selectedItem = (ImageItem)group.items.get(position);
    boolean isSelected = selectedItem.selected;


    if (!isSelected)
    {
      selectedItem.selected = true;

      selectedBg.setVisibility(View.VISIBLE);

      ImageGroupAdapter imagegroupadapter = adapter;
      // The counter changes together with the flag, so it always equals the number of flagged
      // items changed through this listener.
      imagegroupadapter.selectedCount = (1 + imagegroupadapter.selectedCount);
    }
    else
    {
      selectedItem.selected = false;

      selectedBg.setVisibility(View.GONE);

      ImageGroupAdapter imagegroupadapter1 = adapter;
      imagegroupadapter1.selectedCount = (-1 + imagegroupadapter1.selectedCount);
    }

    // The title is refreshed after every toggle with the new count.
    adapter.activity.updateTitle(true, adapter.selectedCount);
  }
}
