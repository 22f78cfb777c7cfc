// A plain stand-in of AOSP setupcompat's FooterButton: the text, type and click listener of one footer bar button.
package com.google.android.setupcompat.template;

import android.content.Context;
import android.view.View;

public final class FooterButton {
    public static final class ButtonType {
        public static final int OTHER = 0;
        public static final int NEXT = 5;
        public static final int SKIP = 7;

        private ButtonType() {
        }
    }

    final CharSequence text;
    final int buttonType;
    final View.OnClickListener listener;

    private FooterButton(CharSequence text, int buttonType, View.OnClickListener listener) {
        this.text = text;
        this.buttonType = buttonType;
        this.listener = listener;
    }

    public static final class Builder {
        private CharSequence text = "";
        private int buttonType = ButtonType.OTHER;
        private View.OnClickListener listener;

        public Builder(Context context) {
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setButtonType(int buttonType) {
            this.buttonType = buttonType;
            return this;
        }

        public Builder setListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public FooterButton build() {
            return new FooterButton(text, buttonType, listener);
        }
    }
}
