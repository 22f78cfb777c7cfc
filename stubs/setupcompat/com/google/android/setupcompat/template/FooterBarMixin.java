// A plain stand-in of AOSP setupcompat's FooterBarMixin: the button bar at the bottom of the layout, with a secondary
// (left) and a primary (right) button made from FooterButtons.
package com.google.android.setupcompat.template;

import android.widget.Button;
import android.widget.LinearLayout;

public class FooterBarMixin implements Mixin {
    private final LinearLayout buttonContainer;
    private Button primaryButton;
    private Button secondaryButton;

    public FooterBarMixin(LinearLayout layout) {
        buttonContainer = new LinearLayout(layout.getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(buttonContainer);
    }

    public LinearLayout getButtonContainer() {
        return buttonContainer;
    }

    public void setPrimaryButton(FooterButton footerButton) {
        if (primaryButton != null) buttonContainer.removeView(primaryButton);
        primaryButton = button(footerButton);
        buttonContainer.addView(primaryButton);
    }

    public void setSecondaryButton(FooterButton footerButton) {
        if (secondaryButton != null) buttonContainer.removeView(secondaryButton);
        secondaryButton = button(footerButton);
        buttonContainer.addView(secondaryButton, 0);
    }

    public Button getPrimaryButton() {
        return primaryButton;
    }

    public Button getSecondaryButton() {
        return secondaryButton;
    }

    private Button button(FooterButton footerButton) {
        Button button = new Button(buttonContainer.getContext());
        button.setText(footerButton.text);
        button.setOnClickListener(footerButton.listener);
        return button;
    }
}
