/*
 * Adapts an ActionCallback to a dialog button listener: any click runs the callback, whatever the
 * dialog or the button index.
 */
package com.elvoro.Intcomex.realplay;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
   private final ActionCallback callback;

   CancelClickListener(ActionCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.callback.onAction();
   }
}
