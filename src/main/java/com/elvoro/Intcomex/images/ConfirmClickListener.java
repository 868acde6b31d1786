/*
 * Forwards a dialog button click to its ConfirmListener, whichever dialog or button fired it.
 */
package com.elvoro.Intcomex.images;

import android.content.DialogInterface;

final class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  private final ConfirmListener callback;

  ConfirmClickListener(ConfirmListener confirmlistener)
  {
    callback = confirmlistener;
  }

  public final void onClick(DialogInterface dialoginterface, int i)
  {
    callback.onConfirmed();
  }
}
