/*
 * Confirm handler for the agreement dialog: it closes that dialog and starts the offerwall with
 * the owning listener's startOnAgree flag, without storing the agreement preference.
 */
package com.igaworks.adpopcorn;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

    final AgreementClickListener agreementListener;

    ConfirmClickListener(AgreementClickListener agreementListener) {
        this.agreementListener = agreementListener;
    }

    @Override
    public void onClick(View v) {

        agreementListener.offerWallLayout.dismissCurrentDialog();
        agreementListener.offerWallLayout.startOfferwall(agreementListener.startOnAgree);

    }
}
