/*
 * Lets a caller fill in a view it is given.
 */
package com.elvoro.Intcomex.quality;

import android.view.View;

public abstract interface ViewBinder
{
    public abstract void bindView(View view);
}
