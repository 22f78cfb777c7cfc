/*
 * Shows a one-button alert dialog built on CommonBasePopup, with a title, body text and a confirm
 * button. The texts are held in fields until onCreate inflates the layout and updateView copies
 * them into the views. After that, setData and the String or id setContent overloads push changes
 * to the views only while the dialog is showing. Styled content set before onCreate is parked and
 * applied after updateView. A confirm click and a back press both report onClickConfirmBtn to the
 * listener.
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

public class CommonAlarmPopup extends CommonBasePopup {
    protected String mTitle = null;
    protected String mContent = null;
    protected String mConfirmText = null;
    protected TextView mTitleView = null;
    protected TextView mContentView = null;
    protected Button mBtnConfirmView = null;
    protected LinearLayout mTitleLayout = null;
    protected UserActionListener mUserDialogListener = null;
    private Context mContext = null;
    private SpannableStringBuilder mPendingStyledContent = null;

    public interface UserActionListener {
        void onClickConfirmBtn();
    }

    /**
     * An id of 0 or less becomes null. For example, textResId 0 leaves mConfirmText null, so
     * updateView hides the confirm button.
     */
    public CommonAlarmPopup(Context context, int titleResId, int contentResId, int textResId, UserActionListener listener) {
        super(context);
        this.mContext = context;
        this.mTitle = titleResId > 0 ? this.mContext.getString(titleResId) : null;
        this.mContent = contentResId > 0 ? this.mContext.getString(contentResId) : null;
        this.mConfirmText = textResId > 0 ? this.mContext.getString(textResId) : null;
        this.mUserDialogListener = listener;
    }

    public CommonAlarmPopup(Context context, String title, String content, String confirmText, UserActionListener listener) {
        super(context);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mConfirmText = confirmText;
        this.mUserDialogListener = listener;
    }

    /**
     * updateView needs all four views found first. Pending styled content is applied after it so
     * that it replaces the plain mContent text.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_alarm_popup);
        applyBackgroundDrawable();
        this.mTitleView = (TextView) this.findViewById(R.id.popupTitle);
        this.mContentView = (TextView) this.findViewById(R.id.popupContent);
        this.mBtnConfirmView = (Button) this.findViewById(R.id.buttonConfirm);
        this.mTitleLayout = (LinearLayout) this.findViewById(R.id.titleLayout);
        this.updateView();
        if (this.mPendingStyledContent != null) {
            this.mContentView.setText(this.mPendingStyledContent);
            this.mPendingStyledContent = null;
        }
    }

    /**
     * While the dialog is not showing, only the fields change; onCreate's updateView applies them
     * later.
     */
    public void setData(String title, String content, String text, UserActionListener listener) {
        this.mTitle = title;
        this.mContent = content;
        this.mConfirmText = text;
        this.mUserDialogListener = listener;
        if (this.isShowing()) {
            this.updateView();
        }
    }

    /**
     * Only the title id may be 0 or less to mean no title; the content and button ids are always
     * passed to getString.
     */
    public void setData(int titleResID, int contentResID, int textResID, UserActionListener listener) {
        this.mTitle = titleResID > 0 ? this.getContext().getString(titleResID) : null;
        this.mContent = this.getContext().getString(contentResID);
        this.mConfirmText = this.getContext().getString(textResID);
        this.mUserDialogListener = listener;
        if (this.isShowing()) {
            this.updateView();
        }
    }

    /**
     * A null message is ignored. If the content view exists the text is set at once; otherwise it
     * waits in mPendingStyledContent until onCreate.
     */
    public void setContent(SpannableStringBuilder message) {
        if (message != null && this.mContentView != null) {
            this.mContentView.setText(message);
        } else if (message != null) {
            this.mPendingStyledContent = message;
        }
    }

    public void setContent(String content) {
        this.mContent = content;
        if (this.isShowing()) {
            this.mContentView.setText(this.mContent);
        }
    }

    public void setContent(int contentResID) {
        this.mContent = this.getContext().getString(contentResID);
        if (this.isShowing()) {
            this.mContentView.setText(this.mContent);
        }
    }

    public void setUserActionListener(UserActionListener listener) {
        this.mUserDialogListener = listener;
    }

    /**
     * An empty title hides the whole title layout, and empty content leaves the view's current
     * text. An empty confirm text sets the button GONE, and no path here sets it VISIBLE again, so
     * a later setData with a label leaves it hidden.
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
        } else {
            this.mBtnConfirmView.setVisibility(View.GONE);
        }

        // The listener is read at click time, so setUserActionListener called while the dialog is
        // shown still takes effect. The callback runs before the dismiss.
        this.mBtnConfirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CommonAlarmPopup.this.mUserDialogListener != null) {
                    CommonAlarmPopup.this.mUserDialogListener.onClickConfirmBtn();
                }

                if (CommonAlarmPopup.this.isShowing()) {
                    CommonAlarmPopup.this.dismiss();
                }

            }
        });
    }

    /**
     * super handles the dismissal first, then back is reported as a confirm, because this listener
     * has no cancel callback.
     */
    public void onBackPressed() {
        super.onBackPressed();
        if (this.mUserDialogListener != null) {
            this.mUserDialogListener.onClickConfirmBtn();
        }

    }
}
