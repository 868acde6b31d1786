/*
 * One-method callback that receives a View.
 */
package com.elvoro.Intcomex.component;

import android.view.View;

public interface ViewHandler {
   void handle(View view);
}
