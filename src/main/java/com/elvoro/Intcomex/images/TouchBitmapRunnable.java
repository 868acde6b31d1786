/*
 * Deferred call that applies a RotatableBitmap to an ImageViewTouch through setBitmapState, using
 * the resetBase flag captured when the runnable was created.
 */
package com.elvoro.Intcomex.images;

final class TouchBitmapRunnable
  implements Runnable
{
  final ImageViewTouch touchView;
  private final RotatableBitmap rotatedBitmap;
  private final boolean resetBase;

  TouchBitmapRunnable(ImageViewTouch imageviewtouch, RotatableBitmap bitmap, boolean resetbase)
  {
    touchView = imageviewtouch;
    rotatedBitmap = bitmap;
    resetBase = resetbase;
  }

  public final void run()
  {
    touchView.setBitmapState(rotatedBitmap, resetBase);
  }
}
