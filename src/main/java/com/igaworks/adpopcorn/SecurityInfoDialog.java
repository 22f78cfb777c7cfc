package com.igaworks.adpopcorn;

import android.content.Context;

/** The store offerwall's data security notice: what the offerwall collects and why, with a confirm button. */
public class SecurityInfoDialog extends DialogUtils.MessageDialog {

    public SecurityInfoDialog(Context context, int theme, boolean isGridLayout, TextResources strings, boolean isFullscreen, int offerwallType) {
        this(context, theme, strings, new DismissClickListener());
    }

    private SecurityInfoDialog(Context context, int theme, TextResources strings, DismissClickListener close) {
        super(context, theme, strings.privacyPolicyTitle,
                strings.privacyMessage1 + "\n" + strings.privacyMessage2 + "\n" + strings.privacyMessage3,
                -1, strings.confirmText, close, false, false);
        close.dialog = this;
    }
}
