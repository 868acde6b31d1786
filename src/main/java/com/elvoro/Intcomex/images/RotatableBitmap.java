/*
 * Pairs a bitmap with a rotation in degrees, starting at 0, and reports display sizes that depend
 * on whether the rotation is an odd multiple of 90.
 */
package com.elvoro.Intcomex.images;

import android.graphics.Bitmap;

public final class RotatableBitmap
{
  Bitmap bitmap;
  int rotation;

  public RotatableBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
    this.rotation = 0;
  }

  private boolean isRotated90()
  {
    int i;

    // 90 / 90 % 2 is 1, so it counts as rotated; 180 gives 0; 270 gives 1. Integer division
    // truncates, so 100 counts like 90.
    if (this.rotation / 90 % 2 == 0)
      i = 0;
    else
      i = 1;

    return i != 0;
  }

  public final int getDisplayWidth()
  {
    int i;

    if (isRotated90())
      i = this.bitmap.getWidth();
    else
      i = this.bitmap.getHeight();

    return i;
  }

  public final int getDisplayHeight()
  {
    int i;

    if (isRotated90())
      i = this.bitmap.getHeight();
    else
      i = this.bitmap.getWidth();

    return i;
  }
}
