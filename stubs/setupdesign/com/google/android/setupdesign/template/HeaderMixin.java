// A plain stand-in of AOSP setupdesign's HeaderMixin: the layout's header text view.
package com.google.android.setupdesign.template;

import android.widget.TextView;

import com.google.android.setupcompat.template.Mixin;

public class HeaderMixin implements Mixin {
    private final TextView textView;

    public HeaderMixin(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }
}
