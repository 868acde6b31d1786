/*
 * One-method callback that receives a View.
 */
package com.elvoro.Intcomex.component;

import android.view.View;

public interface ViewAction {
   void apply(View view);
}
