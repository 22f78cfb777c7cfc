/* A plain stand-in of Google's FlexboxLayout (com.google.android.flexbox, Google Maven only): a layout that lays its children out in a row. */
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlexboxLayout extends LinearLayout {
    public FlexboxLayout(Context context) { this(context, null); }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
