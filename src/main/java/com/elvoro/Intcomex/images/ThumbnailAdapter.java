/*
 * Grid adapter that shows one ImageItem per cell as a square thumbnail. Each getView call sizes
 * the cell from the available width minus the preview margins and asks ImageLoader for the
 * thumbnail asynchronously. It also shows or hides the selection and video overlays from the
 * item's fields.
 */
package com.elvoro.Intcomex.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvoro.Intcomex.R;
import com.elvoro.Intcomex.global.GlobalApplication;

import java.util.List;

final class ThumbnailAdapter extends BaseAdapter
{
  private Context context;
  private List items;
  private LayoutInflater inflater;

  ThumbnailAdapter(Context context, List items)
  {
    this.context = context;
    this.items = items;

    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }

  public final int getCount() {
    return items.size();
  }

  public final Object getItem(int position) {
    return items.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int itemPos, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = inflater.inflate(R.layout.images_listview_thumbnail_item_layout, null);
    // The value from getLayoutMode is used as the total width to split.
    int screenWidth = GlobalApplication.getInstance().getLayoutMode();
    int leftMargin = GlobalApplication.getInstance().getPreviewRect().left;
    int rightMargin = GlobalApplication.getInstance().getPreviewRect().right;
    // four square thumbnails per row
    int itemWidth = (screenWidth - leftMargin - rightMargin) / 4;
    // Example: a width of 720 with left and right values of 20 each gives (720 - 40) / 4 = 170 px
    // per side; integer division drops any remainder.
    int itemHeight = itemWidth;

    RelativeLayout layout = (RelativeLayout)convertView.findViewById(R.id.images_thumbnail_item_layout);
    // The cast needs the cell layout's parameters to be LinearLayout ones.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layout.getLayoutParams();
    params.width = itemWidth;
    params.height = itemHeight;

    layout.setLayoutParams(params);

    ImageItem item = (ImageItem)items.get(itemPos);

    ImageView imageView = (ImageView)convertView.findViewById(R.id.images_thumbnail_item_imageview);

    boolean isAsync = true;
    // A cached thumbnail is set immediately; otherwise ThumbnailImageCallback sets it once a pool
    // thread has decoded it.
    ImageLoader.getInstance().displayImage(item.thumbPath, imageView, isAsync, new ThumbnailImageCallback(this));

    ImageView selectedBg = (ImageView)convertView.findViewById(R.id.images_thumbnail_item_selected_bg_imageview);

    // Both branches set the visibility, so a recycled cell never keeps the previous item's
    // overlay.
    if (item.selected)
    {
      selectedBg.setVisibility(View.VISIBLE);
    }
    else
    {
      selectedBg.setVisibility(View.GONE);
    }

    ImageView videoBg = (ImageView)convertView.findViewById(R.id.images_thumbnail_item_video_bg_imageview);


    // The video overlay depends only on the item type and is set on every call for the same
    // reason.
    if (item.type == MediaType.VIDEO)
    {
      videoBg.setVisibility(View.VISIBLE);
    }
    else
    {
      videoBg.setVisibility(View.GONE);
    }

    return convertView;
  }
}
