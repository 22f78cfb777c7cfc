package com.igaworks.adpopcorn.renewal.layout.custom;

import android.view.View;

/**
 * Confirm handler of the agreement prompt that CustomUserAgreementClickListener shows: closes the prompt and resumes the
 * custom offerwall without saving consent (the agreement gate asks again on the next load).
 */
class CustomUserAgreementDialogListener implements View.OnClickListener {

    final CustomUserAgreementClickListener agreementListener;

    CustomUserAgreementDialogListener(CustomUserAgreementClickListener agreementListener) {
        this.agreementListener = agreementListener;
    }

    @Override
    public void onClick(View v) {
        agreementListener.owner.dismissPopup();
        agreementListener.owner.resume(agreementListener.resumeFlag);
    }
}
