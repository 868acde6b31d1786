/*
 * A TextView that always reports focus, so a marquee ellipsize keeps scrolling its text.
 */
package com.elvoro.Intcomex.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context)
    {
        super(context);
    }
    public AlwaysMarqueeTextView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
    }
    public AlwaysMarqueeTextView(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
    }
    /**
     * TextView runs its marquee only while focused or selected.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
