/*
 * Shows a two-button confirm/cancel dialog on CommonBasePopup. Texts come from either constructor
 * or setData, are copied into the views by updateView during onCreate, and are reapplied by
 * setData only while the dialog is showing. Each button reports to the listener and then dismisses
 * the dialog. A back press reports cancel only after setBackPressToCancelBtn(true). Styled content
 * given before onCreate waits in a field until the views exist.
 */
package com.valralio.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.skaf.OA00018282.R;

public class CommonDecisionPopup extends CommonBasePopup {
    protected String mTitle = null;
    protected String mContent = null;
    protected String mCancelText = null;
    protected String mConfirmText = null;
    protected TextView mTitleView = null;
    protected TextView mContentView = null;
    protected Button mBtnCancelView = null;
    protected Button mBtnConfirmView = null;
    protected LinearLayout mTitleLayout = null;
    protected UserActionListener mUserDialogListener = null;
    private Context mContext = null;
    private SpannableStringBuilder mPendingStyledContent = null;
    /**
     * False by default, so a back press just dismisses without calling the listener.
     */
    private boolean mBackKeyCancel = false;

    /**
     * An id of 0 or less becomes null. Unlike the alarm popup, an empty button text never hides a
     * button; it keeps the layout's own label.
     */
    public CommonDecisionPopup(Context context, int titleResId, int contentResId, int cancelTextResId, int confirmTextResId, UserActionListener listener) {
        super(context);
        this.mContext = context;
        this.mTitle = titleResId > 0 ? this.mContext.getString(titleResId) : null;
        this.mContent = contentResId > 0 ? this.mContext.getString(contentResId) : null;
        this.mCancelText = cancelTextResId > 0 ? this.mContext.getString(cancelTextResId) : null;
        this.mConfirmText = confirmTextResId > 0 ? this.mContext.getString(confirmTextResId) : null;
        this.mUserDialogListener = listener;
    }

    public CommonDecisionPopup(Context context, String title, String content, String cancel, String confirm, UserActionListener listener) {
        super(context);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mCancelText = cancel;
        this.mConfirmText = confirm;
        this.mUserDialogListener = listener;
    }

    /**
     * The views must be found before updateView runs, and pending styled content is applied last
     * so it replaces the plain mContent text.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_decision_popup);
        this.applyBackgroundDrawable();
        this.mTitleView = (TextView) this.findViewById(R.id.popupTitle);
        this.mContentView = (TextView) this.findViewById(R.id.popupContent);
        this.mBtnCancelView = (Button) this.findViewById(R.id.buttonCancel);
        this.mBtnConfirmView = (Button) this.findViewById(R.id.buttonConfirm);
        this.mTitleLayout = (LinearLayout) this.findViewById(R.id.titleLayout);
        this.updateView();
        if (this.mPendingStyledContent != null) {
            this.mContentView.setText(this.mPendingStyledContent);
            this.mPendingStyledContent = null;
        }
    }

    public void setData(String title, String content, String cancelText, String confirmText, UserActionListener listener) {
        this.mTitle = title;
        this.mContent = content;
        this.mCancelText = cancelText;
        this.mConfirmText = confirmText;
        this.mUserDialogListener = listener;
        if (this.isShowing()) {
            this.updateView();
        }
    }

    /**
     * Every id is checked here, so passing 0 clears that text instead of resolving a resource.
     */
    public void setData(int titleResId, int contentResId, int cancelResID, int confirmResID, UserActionListener listener) {
        this.mTitle = titleResId > 0 ? this.getContext().getString(titleResId) : null;
        this.mContent = contentResId > 0 ? this.getContext().getString(contentResId) : null;
        this.mCancelText = cancelResID > 0 ? this.getContext().getString(cancelResID) : null;
        this.mConfirmText = confirmResID > 0 ? this.getContext().getString(confirmResID) : null;
        this.mUserDialogListener = listener;
        if (this.isShowing()) {
            this.updateView();
        }
    }

    /**
     * Writes to the view whenever it exists, which is from onCreate on, whether or not the dialog
     * is showing; before onCreate only the field changes and updateView applies it later.
     */
    public void setContent(String content) {
        this.mContent = content;
        if (this.mContentView != null) {
            this.mContentView.setText(this.mContent);
        }

    }

    public void setContent(int contentResID) {
        this.mContent = this.getContext().getString(contentResID);
        if (this.mContentView != null) {
            this.mContentView.setText(this.mContent);
        }

    }

    public void setBackPressToCancelBtn(boolean cancel) {
        this.mBackKeyCancel = cancel;
    }

    /**
     * A null message is ignored. Without a content view yet, the message is kept for onCreate; a
     * later updateView with non-empty mContent would overwrite it.
     */
    public void setContent(SpannableStringBuilder message) {
        if (message != null && this.mContentView != null) {
            this.mContentView.setText(message);
        } else if (message != null) {
            this.mPendingStyledContent = message;
        }
    }

    /**
     * Returns the same listener that both button clicks and a back press read at the moment they
     * fire.
     */
    public UserActionListener getUserActionListener() {
        return this.mUserDialogListener;
    }

    public void setUserActionListener(UserActionListener listener) {
        this.mUserDialogListener = listener;
    }

    /**
     * An empty title hides the title layout. Empty content or button texts leave whatever the
     * layout already shows. Each call attaches new click listeners to both buttons, replacing the
     * earlier ones.
     */
    private void updateView() {
        if (!TextUtils.isEmpty(this.mTitle)) {
            this.mTitleLayout.setVisibility(View.VISIBLE);
            this.mTitleView.setText(this.mTitle);
        } else {
            this.mTitleLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.mContent)) {
            this.mContentView.setText(this.mContent);
        }

        if (!TextUtils.isEmpty(this.mConfirmText)) {
            this.mBtnConfirmView.setText(this.mConfirmText);
        }

        if (!TextUtils.isEmpty(this.mCancelText)) {
            this.mBtnCancelView.setText(this.mCancelText);
        }

        // Each listener is read when the click happens, so a listener swapped in while the dialog
        // is shown is used, and the callback runs before the dismiss.
        this.mBtnCancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CommonDecisionPopup.this.mUserDialogListener != null) {
                    CommonDecisionPopup.this.mUserDialogListener.onClickCancelBtn();
                }

                if (CommonDecisionPopup.this.isShowing()) {
                    CommonDecisionPopup.this.dismiss();
                }

            }
        });
        this.mBtnConfirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CommonDecisionPopup.this.mUserDialogListener != null) {
                    CommonDecisionPopup.this.mUserDialogListener.onClickConfirmBtn();
                }

                if (CommonDecisionPopup.this.isShowing()) {
                    CommonDecisionPopup.this.dismiss();
                }

            }
        });
    }

    /**
     * The cancel callback runs before super handles the back press. With the flag false or no
     * listener, back only does the default Dialog handling.
     */
    public void onBackPressed() {
        if (this.mBackKeyCancel && this.mUserDialogListener != null) {
            this.mUserDialogListener.onClickCancelBtn();
        }

        super.onBackPressed();
    }

    /**
     * A listener must implement both callbacks; a back press reaches onClickCancelBtn only when
     * mBackKeyCancel is set.
     */
    public interface UserActionListener {
        void onClickConfirmBtn();

        void onClickCancelBtn();
    }
}
