/*
 * Shows a two-button confirmation dialog whose message and button labels come from string
 * resources chosen at construction, and reports the user's choice to a UserActionListener. Text is
 * resolved in the constructor and views are bound in onCreate. Each button calls the listener
 * before dismissing the dialog.
 */
package com.valralio.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.skt.skaf.OA00018282.R;

public class JoinAgeCheckPopup extends CommonBasePopup {

	protected String mContent = null;
	protected String mCancelText = null;
	protected String mConfirmText = null;
	
	protected TextView mContentView = null;
	protected Button mBtnCancelView = null;
	protected Button mBtnConfirmView = null;
	
	protected UserActionListener mUserDialogListener = null;
	private boolean	 mBackKeyCancel	  = false;
	

	public JoinAgeCheckPopup(Context context, int content, int btnCancelText, int btnConfirmText, UserActionListener dialogListener) {
		super(context);
		// A resource id of 0 or less means no text, and the layout's own text is then kept, since
		// updateView skips empty strings.
		mContent = content > 0 ? context.getString(content) : null;
		mCancelText = btnCancelText > 0 ? context.getString(btnCancelText) : null;
		mConfirmText = btnConfirmText > 0 ? context.getString(btnConfirmText) : null;
		mUserDialogListener = dialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.join_age_check_popup);
		applyBackgroundDrawable();

		mContentView = (TextView)findViewById(R.id.popupContent);
		mBtnCancelView = (Button) findViewById(R.id.buttonCancel);
		mBtnConfirmView = (Button) findViewById(R.id.buttonConfirm);

		updateView();
	}

	public void setUserActionListener(UserActionListener listener) {
		mUserDialogListener = listener;
	}

	private void updateView() {
		if (TextUtils.isEmpty(mContent) == false) {
			mContentView.setText(mContent);
		}
		if (TextUtils.isEmpty(mConfirmText) == false) {
			mBtnConfirmView.setText(mConfirmText);
		}
		if (TextUtils.isEmpty(mCancelText) == false) {
			mBtnCancelView.setText(mCancelText);
		}
		// The listener runs before dismiss, while the dialog is still showing; with a null
		// listener the button just closes the dialog.
		mBtnCancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUserDialogListener != null) {
					mUserDialogListener.onClickCancelBtn();
				}
				if (isShowing()) {
					dismiss();
				}
			}
		});
		mBtnConfirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUserDialogListener != null) {
					mUserDialogListener.onClickConfirmBtn();
				}
				if (isShowing()) {
					dismiss();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back reports a cancel to the listener only when mBackKeyCancel is true; the superclass
		// handling then runs in every case.
		if (mBackKeyCancel == true){
			if (mUserDialogListener != null) {
				mUserDialogListener.onClickCancelBtn();
			}
		}
		super.onBackPressed();
	}

	public interface UserActionListener {

		void onClickCancelBtn();
		void onClickConfirmBtn();
	}
	
}
