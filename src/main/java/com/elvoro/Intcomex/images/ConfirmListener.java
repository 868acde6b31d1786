/*
 * Single-method callback that ConfirmClickListener calls when its dialog button is clicked.
 */
package com.elvoro.Intcomex.images;

public abstract interface ConfirmListener
{
  public abstract void onConfirmed();
}
