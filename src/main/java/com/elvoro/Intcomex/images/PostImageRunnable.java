/*
 * Delivers a decoded bitmap to its ImageCallback. LoadImageRunnable posts it to ImageLoader's main
 * handler, so the callback runs on that handler's thread rather than a pool thread.
 */
package com.elvoro.Intcomex.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class PostImageRunnable
  implements Runnable
{
  final LoadImageRunnable task;
  private final ImageCallback callback;
  private final Bitmap bitmap;
  private final ImageView imageView;

  PostImageRunnable(LoadImageRunnable loadimagerunnable, ImageCallback imagecallback, Bitmap bitmap1, ImageView imageview)
  {
    task = loadimagerunnable;
    callback = imagecallback;
    bitmap = bitmap1;
    imageView = imageview;
  }

  public final void run()
  {
    callback.onImageLoaded(bitmap, imageView);
  }
}
