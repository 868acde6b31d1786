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

  OpenVideoClickListener(ImageViewPagerAdapter imageviewpageradapter, ImageItem paramImageItem, int pos)
  {
    adapter = imageviewpageradapter;
    item = paramImageItem;
    position = pos;
  }

  /**
   * Passes a 1-based index (position 0 becomes 1) and the total item count. The current activity
   * then finishes, so this screen is closed.
   */
  public final void onClick(View paramView)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("file_path", item.filePath);
    localBundle.putInt("current_index", 1 + position);
    localBundle.putInt("all_count", adapter.items.size());

    Intent localIntent = new Intent(adapter.activity, LocalPlayActivity.class);
    localIntent.putExtras(localBundle);
    adapter.activity.startActivity(localIntent);
    adapter.activity.finish();
  }
}
