/*
 * Handles a click on the offer wall's user-agreement control. When the clicked view is selected,
 * it closes the current message dialog, stores true under check_user_agreement, resumes the owning
 * layout with the flag given at construction and notifies the OfferwallManager, if one exists,
 * that privacy was agreed. Otherwise it shows a cancelable dialog built from the owner's
 * configured title, message and confirm text, with a listener that wraps this handler.
 */
package com.igaworks.adpopcorn.renewal.layout;

import android.content.Context;
import android.view.View;

import com.igaworks.adpopcorn.DialogHelper;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.PreferenceStore;

class UserAgreementClickListener implements View.OnClickListener {

    final ApRewardOfferWallLayout owner;
    final boolean resumeFlag;

    UserAgreementClickListener(ApRewardOfferWallLayout owner, boolean resume) {
        this.owner = owner;
        this.resumeFlag = resume;
    }

    @Override
    public void onClick(View view) {
        try {
            // The view's selected state picks the branch; a null view also takes the dialog
            // branch.
            if ((view != null) && (view.isSelected())) {
                owner.dismissMessageDialog();
                PreferenceStore.getInstance().putBoolean(owner.context, "adpopcorn_parameter", "check_user_agreement", true);
                owner.resume(resumeFlag);
                if (OfferwallManager.getInstance((Context) owner.context) != null) {
                    OfferwallManager.getInstance((Context) owner.context).notifyPrivacyAgreed();
                }

            } else {
                owner.dismissMessageDialog();
                String title = owner.config.userAgreementTitle;
                String msg = owner.config.userAgreementMessage;
                String ok = owner.config.confirmText;

                // The earlier dialog was dismissed first, so the new one takes its place in
                // owner.messageDialog.
                owner.messageDialog = new DialogHelper.MessageDialog
                        (owner.context, owner.themeResId, title, msg, -1, ok, new UserAgreementDialogListener(this), owner.isLandscapeMode(owner.context, false), false);
                owner.messageDialog.setCancelable(true);
                owner.messageDialog.show();
            }
        } catch (Exception e) {
            // Any exception from the dialog, preference or manager calls is swallowed, so a failed
            // click reports nothing.
            return;
        }
    }
}
