/*
 * Image callback for grid cells that wraps the bitmap in a BitmapDrawable and sets it on the
 * ImageView, skipping a null view.
 */
package com.elvoro.Intcomex.images;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class ThumbnailImageCallback
  implements ImageCallback
{
  final ThumbnailAdapter adapter;

  ThumbnailImageCallback(ThumbnailAdapter thumbnailadapter)
  {
    adapter = thumbnailadapter;
  }

  public final void onImageLoaded(Bitmap bitmap, ImageView imageview)
  {
    if (imageview != null)
      imageview.setImageDrawable(new BitmapDrawable(bitmap));
  }
}
