/*
 * Dialog button listener that, when clicked, passes its activity and text field to
 * VerifyDialogFactory.hideKeyboard; it does not read the typed text or use the dialog or button
 * index.
 */
package com.elvoro.Intcomex.realplay;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

final class EditTextConfirmListener implements DialogInterface.OnClickListener {
   private final Activity activity;
   private final EditText input;

   EditTextConfirmListener(Activity activity, EditText input) {
      this.activity = activity;
      this.input = input;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      VerifyDialogFactory.hideKeyboard(this.activity, this.input);
   }
}
