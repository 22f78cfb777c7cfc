package com.igaworks.adpopcorn;

import android.app.Dialog;
import android.view.View;

/** A dialog button that closes its dialog. */
class DismissClickListener implements View.OnClickListener {
    Dialog dialog;

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
