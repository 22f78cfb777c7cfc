/*
 * Handles a click on the custom offer wall's agreement control. When the clicked view is selected,
 * it closes the current popup, stores true under check_user_agreement, resumes the owner with the
 * stored flag and notifies the OfferwallManager, if present, that privacy was agreed. Otherwise it
 * opens a cancelable message dialog from the configured agreement title, message and confirm text,
 * using the owner's dialogTheme.
 */
package com.igaworks.adpopcorn.renewal.layout.custom;

import android.content.Context;
import android.view.View;

import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.PreferenceStore;

class CustomUserAgreementClickListener implements View.OnClickListener {
    final ApRewardCustomOfferWallLayout owner;
    final boolean resumeFlag;

    CustomUserAgreementClickListener(ApRewardCustomOfferWallLayout owner, boolean resume) {
        this.owner = owner;
        this.resumeFlag = resume;
    }

    @Override
    public void onClick(View view) {
        try {
            // A null or unselected view shows the dialog instead of recording agreement.
            if ((view != null) && (view.isSelected())) {

                owner.dismissPopup();
                PreferenceStore.getInstance().putBoolean(owner.context, "adpopcorn_parameter", "check_user_agreement", true);
                owner.resume(resumeFlag);
                if (OfferwallManager.getInstance((Context) owner.context) != null) {
                    OfferwallManager.getInstance((Context) owner.context).notifyPrivacyAgreed();
                }

            } else {
                owner.dismissPopup();
                String title = owner.config.userAgreementTitle;
                String msg = owner.config.userAgreementMessage;
                String ok = owner.config.confirmText;

                // The listener receives this handler, and the dialog replaces the dismissed one in
                // owner.confirmDialog.
                owner.confirmDialog = new DialogHelper.MessageDialog(owner.context, owner.dialogTheme, title, msg, -1, ok, new CustomUserAgreementDialogListener(this), owner.isLandscapeMode(owner.context, false), false);
                owner.confirmDialog.setCancelable(true);
                owner.confirmDialog.show();
            }
        } catch (Exception e) {
            // Exceptions are swallowed, so failures leave no trace.
            return;
        }
    }
}
