package com.igaworks.adpopcorn;

import android.content.Context;
import android.view.View;

/**
 * The store offerwall's FAQ prompt: the FAQ guide with two buttons, close, and the inquiry button, which closes
 * the prompt and runs the caller's listener (the store opens its sign-in check before the inquiry form).
 */
public class CustomFaqDialog extends DialogUtils.MessageDialog {

    public CustomFaqDialog(Context context, int theme, TextResources strings, View.OnClickListener inquiryListener) {
        this(context, theme, strings, new DismissClickListener(), new InquiryClickListener(inquiryListener));
    }

    private CustomFaqDialog(Context context, int theme, TextResources strings, DismissClickListener close, InquiryClickListener inquiry) {
        super(context, theme, strings.faqButtonText, strings.faqGuideMessage, -1, strings.closeText, close,
                strings.helpButtonText, inquiry, false);
        close.dialog = this;
        inquiry.dialog = this;
    }

    private static class InquiryClickListener extends DismissClickListener {
        private final View.OnClickListener next;

        InquiryClickListener(View.OnClickListener next) {
            this.next = next;
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (next != null) {
                next.onClick(v);
            }
        }
    }
}
