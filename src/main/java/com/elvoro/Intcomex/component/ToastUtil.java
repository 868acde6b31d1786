/*
 * Builds toasts centred on the screen from a string resource or from text.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
   /**
    * This field is overwritten by every call. The methods only create the toast, so the caller
    * must still call show().
    */
   static Toast lastToast;

   public static Toast makeCenteredToast(Context context, int resId, int duration) {
      lastToast = Toast.makeText(context, resId, duration);
      // 17 is Gravity.CENTER; with zero x and y offsets the toast sits in the middle of the
      // screen.
      lastToast.setGravity(17, 0, 0);
      return lastToast;
   }

   public static Toast makeCenteredToast(Context context, CharSequence text, int duration) {
      lastToast = Toast.makeText(context, text, duration);
      lastToast.setGravity(17, 0, 0);
      return lastToast;
   }
}
