/*
 * Callback that receives a decoded bitmap together with the ImageView it was requested for.
 */
package com.elvoro.Intcomex.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract interface ImageCallback
{
  public abstract void onImageLoaded(Bitmap bitmap, ImageView imageView);
}
