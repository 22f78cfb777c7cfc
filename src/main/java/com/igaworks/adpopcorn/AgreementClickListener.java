/*
 * Handles a tap on the agreement control of an OfferWallLayout, and the view's selected state
 * decides what happens. A null or unselected view opens a cancelable message dialog with the
 * agreement title and message; its confirm button goes to a ConfirmClickListener that holds this
 * listener. A selected view stores the agreement flag in PreferenceStore, starts the offerwall
 * with startOnAgree and notifies OfferwallManager. Any exception in either branch is swallowed.
 */
package com.igaworks.adpopcorn;

import android.view.View;

class AgreementClickListener implements View.OnClickListener{

    final OfferWallLayout offerWallLayout;
    final boolean startOnAgree;

    AgreementClickListener(OfferWallLayout offerWallLayout, boolean startOnAgree) {
        this.offerWallLayout = offerWallLayout;
        this.startOnAgree = startOnAgree;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == null || (!v.isSelected())) {
                // Closing the current dialog first keeps the dialog being replaced on the next
                // assignment from staying on screen.
                offerWallLayout.dismissCurrentDialog();
                final String MESSAGE_TITLE = this.offerWallLayout.stringConfig.agreementTitle;
                final String MESSAGE_CONTENT = this.offerWallLayout.stringConfig.agreementMessage;
                final String MESSAGE_CONFIRM = this.offerWallLayout.stringConfig.confirmText;
                this.offerWallLayout.currentDialog = new DialogUtils.MessageDialog(offerWallLayout.context, offerWallLayout.dialogTheme, MESSAGE_TITLE,
                        MESSAGE_CONTENT, -1, MESSAGE_CONFIRM, new ConfirmClickListener(this),
                        offerWallLayout.isLandscapeLayout(offerWallLayout.context, false), false);
                this.offerWallLayout.currentDialog.setCancelable(true);
                this.offerWallLayout.currentDialog.show();
            } else {
                offerWallLayout.dismissCurrentDialog();

                PreferenceStore.getInstance().putBoolean(offerWallLayout.context, "adpopcorn_parameter", "check_user_agreement", true);
                offerWallLayout.startOfferwall(startOnAgree);

                // The manager instance is checked for null before it is notified.
                if(OfferwallManager.getInstance(offerWallLayout.context) != null){
                    OfferwallManager.getInstance(offerWallLayout.context).notifyPrivacyAgreed();
                }
            }
        } catch (Exception e) {
        }
    }
}
