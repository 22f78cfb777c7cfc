package com.igaworks.adpopcorn.renewal.layout;

import android.view.View;

/**
 * Confirm handler of the agreement prompt that UserAgreementClickListener shows: closes the prompt and resumes the
 * offerwall without saving consent (the agreement gate asks again on the next load).
 */
class UserAgreementDialogListener implements View.OnClickListener {

    final UserAgreementClickListener agreementListener;

    UserAgreementDialogListener(UserAgreementClickListener agreementListener) {
        this.agreementListener = agreementListener;
    }

    @Override
    public void onClick(View v) {
        agreementListener.owner.dismissMessageDialog();
        agreementListener.owner.resume(agreementListener.resumeFlag);
    }
}
