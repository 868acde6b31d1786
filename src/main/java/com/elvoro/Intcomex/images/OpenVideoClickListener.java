/*
 * Click handler that opens LocalPlayActivity for one video item, passing its file path, its
 * one-based position and the pager's total item count, then finishes the hosting activity.
 */
package com.elvoro.Intcomex.images;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenVideoClickListener
  implements View.OnClickListener
{
  final ImageViewPagerAdapter adapter;
  private final ImageItem item;
  private final int position;

  OpenVideoClickListener(ImageViewPagerAdapter pagerAdapter, ImageItem imageItem, int pos)
  {
    adapter = pagerAdapter;
    item = imageItem;
    position = pos;
  }

  public final void onClick(View view)
  {
    Bundle extras = new Bundle();
    extras.putString("file_path", item.filePath);
    // position is zero-based in the pager, so the first item is sent as 1, matching the
    // "current/total" style title.
    extras.putInt("current_index", 1 + position);
    extras.putInt("all_count", adapter.items.size());

    Intent intent = new Intent(adapter.activity, LocalPlayActivity.class);
    intent.putExtras(extras);
    adapter.activity.startActivity(intent);
    adapter.activity.finish();
  }
}
