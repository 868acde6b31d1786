/*
 * SurfaceView subclass adding no behaviour of its own; each constructor only passes the context
 * and, where given, the attributes to SurfaceView.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CustomSurfaceView extends SurfaceView {

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSurfaceView(Context context) {
        super(context);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }
}
