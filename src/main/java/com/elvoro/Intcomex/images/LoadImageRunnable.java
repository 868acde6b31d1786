/*
 * Background task run on ImageLoader's thread pool. It decodes one file, caches it under its path
 * as a soft reference, then posts a PostImageRunnable to the loader's main handler so the callback
 * runs on that handler's thread rather than on the pool thread.
 */
package com.elvoro.Intcomex.images;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

final class LoadImageRunnable
  implements Runnable
{
  final ImageLoader loader;
  private final String path;
  private final ImageCallback callback;
  private final ImageView imageView;

  LoadImageRunnable(ImageLoader imageLoader, String path,ImageCallback imagecallback, ImageView imageview)
  {
    loader = imageLoader;
    this.path = path;
    callback = imagecallback;
    imageView = imageview;
  }

  public final void run()
  {
	ImageLoader imageloader = loader;
	Bitmap bitmap = ImageLoader.decodeBitmap(path);

    // A failed decode produces no callback at all.
    if (bitmap != null)
    {
      // Locks the same map object ImageLoader locks, so pool threads do not race each other or the
      // thread that reads the cache.
      synchronized (loader.memoryCache)
      {
    	  loader.memoryCache.put(path, new SoftReference(bitmap));
      }

      Handler handler = loader.mainHandler;
      PostImageRunnable postimagerunnable = new PostImageRunnable(this, callback, bitmap, imageView);

      handler.post(postimagerunnable);
    }
  }
}
