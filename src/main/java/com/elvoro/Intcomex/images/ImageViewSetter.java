/*
 * Image callback for the pager that casts the target view to ImageViewTouch and gives it the
 * bitmap, skipping a null view.
 */
package com.elvoro.Intcomex.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageViewSetter
  implements ImageCallback
{
  final ImageViewPagerAdapter adapter;

  ImageViewSetter(ImageViewPagerAdapter imageviewpageradapter)
  {
    adapter = imageviewpageradapter;
  }

  public final void onImageLoaded(Bitmap bitmap, ImageView imageview)
  {
    // The view passed in must be an ImageViewTouch, or the cast throws.
    if (imageview != null)
      ((ImageViewTouch)imageview).setBitmap(bitmap);
  }
}
