/*
 * Loads bitmaps from file paths and keeps them in a shared map of soft references keyed by path.
 * displayImage first checks that cache, then either decodes on the calling thread or submits a
 * LoadImageRunnable to a pool of five threads, which stores the result and posts the callback back
 * through mainHandler. Every read and write of the map synchronizes on the map itself because pool
 * threads write to it concurrently. clearCache shuts the pool down and empties the map.
 */
package com.elvoro.Intcomex.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader
{
  /**
   * Singleton created lazily by getInstance; creation is not synchronized.
   */
  static ImageLoader instance = null;
  Map memoryCache = null;
  Handler mainHandler = null;

  private ExecutorService executor = null;

  private ImageLoader()
  {
    this.memoryCache = new HashMap();
    // new Handler() binds to the looper of the thread that first calls getInstance, so async
    // callbacks are delivered on that thread.
    this.mainHandler = new Handler();
  }

  static ImageLoader getInstance()
  {
    if (instance == null)
    {
      instance = new ImageLoader();
    }

    return instance;
  }

  /**
   * Returns null when the path was never cached or the garbage collector has already cleared its
   * soft reference.
   */
  private Bitmap getCachedBitmap(String path)
  {
    Bitmap bitmap = null;

    synchronized (this.memoryCache)
    {
      if (this.memoryCache.containsKey(path))
      {
        SoftReference reference = (SoftReference)this.memoryCache.get(path);

        if (reference != null)
        {
          bitmap = (Bitmap)reference.get();
        }
      }
    }

    return bitmap;
  }

  static Bitmap decodeBitmap(String path)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // A sample size of 1 decodes at full resolution.
    options.inSampleSize = 1;

    return BitmapFactory.decodeFile(path, options);
  }

  public final void displayImage(String path, ImageView imageView, boolean requiresAsync, ImageCallback callback)
  {
    Bitmap bitmap = getCachedBitmap(path);

    // A cache hit calls the callback at once on the calling thread, even when requiresAsync is
    // true.
    if (bitmap != null)
    {
      callback.onImageLoaded(bitmap, imageView);
    }
    else if (!requiresAsync)
    {
      // Synchronous path: if decodeFile returns null, nothing is cached and the callback is never
      // called.
      bitmap = decodeBitmap(path);

      if (bitmap != null)
      {
        synchronized (this.memoryCache)
        {
          this.memoryCache.put(path, new SoftReference(bitmap));
        }

        callback.onImageLoaded(bitmap, imageView);
      }
    }
    else
    {
      if (this.executor == null)
      {
        // The pool is created on the first async request, and again after clearCache has dropped
        // it.
        this.executor = Executors.newFixedThreadPool(5);
      }

      this.executor.submit(new LoadImageRunnable(this, path, callback, imageView));
    }
  }

  public final void clearCache()
  {
    if (this.executor != null)
    {
      if (!this.executor.isShutdown())
      {
        // shutdown lets already queued tasks finish but accepts no new ones; nulling the field
        // makes the next async request build a new pool.
        this.executor.shutdown();
      }

      this.executor = null;
    }

    synchronized (this.memoryCache)
    {
      this.memoryCache.clear();
    }
  }
}
