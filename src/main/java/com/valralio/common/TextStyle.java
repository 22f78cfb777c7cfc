/*
 * Maps each Noto Sans KR text style to the Typeface style int kept in style.
 */
package com.valralio.common;

import android.graphics.Typeface;

public enum TextStyle {
    NOTO_SANS_KR_NORMAL(Typeface.NORMAL),
    NOTO_SANS_KR_BOLD(Typeface.BOLD),
    NOTO_SANS_KR_MEDIUM(2);

    public int style;
    TextStyle (int style) {
        this.style = style;
    }
}
