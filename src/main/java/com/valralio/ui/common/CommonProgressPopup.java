/*
 * Shows a non-cancelable progress dialog with a title, a message and an animated indicator, all
 * driven by a CommonProgressPopupDto held in mProgressDto. onCreate sets up the window and builds
 * the views. setData and setContent can be called before or after showing, but they refresh the
 * views only while the dialog is showing, because the views exist only after onCreate.
 */
package com.valralio.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valralio.storeapi.common.dto.CommonProgressPopupDto;
import com.skt.skaf.OA00018282.R;

public class CommonProgressPopup extends Dialog {

	protected Context mContext = null;

	protected TextView mTitleView = null;
	protected TextView mContentView = null;
	protected View mProgressBar = null;

	protected UserActionListener mUserActionListener = null;

	protected CommonProgressPopupDto mProgressDto = null;

	public CommonProgressPopup(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Window features must be requested before content is set, so this line has to come before
		// initView, which calls setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));	
		initView();
	}
	
	public void setUserActionListener(UserActionListener listener) {
		mUserActionListener = listener;
	}

	/**
	 * Creates an empty DTO on first use, so callers can fill its fields in place before the dialog
	 * is shown.
	 */
	public CommonProgressPopupDto getData() {
		if (mProgressDto == null) {
			mProgressDto = new CommonProgressPopupDto();
		}
		return mProgressDto;
	}

	public void setData(CommonProgressPopupDto progressDto) {
		if (progressDto != null) {
			mProgressDto = progressDto;
		} else {
			// A null argument resets to a fresh DTO rather than keeping the old one, so updateView
			// has a DTO to read after this call.
			mProgressDto = new CommonProgressPopupDto();
		}
		if (isShowing()) {
			updateView();
		}
	}

	public void setContent(final String content) {
		mProgressDto.content = content;
		if (isShowing()) {
		 mContentView.setText(mProgressDto.content);
		}
	}

	private void initView() {
		setContentView(R.layout.common_progress_popup);

		mTitleView = (TextView)findViewById(R.id.popupTitle);
		mContentView = (TextView)findViewById(R.id.popupContent);
		mProgressBar = findViewById(R.id.self_progress_installing);

		// The indicator's background is cast to an AnimationDrawable, and its frame animation is
		// started once, when the views are built.
		AnimationDrawable progressDrawable = (AnimationDrawable) mProgressBar.getBackground();
		if (progressDrawable != null) {
			progressDrawable.start();
		}

		updateView();
		setCanceledOnTouchOutside(false);
	}

	private void updateView() {
		// Empty or null fields are skipped, leaving whatever text the view already shows.
		if(TextUtils.isEmpty(mProgressDto.title) == false) {
			mTitleView.setText(mProgressDto.title);
		}
		if(TextUtils.isEmpty(mProgressDto.content) == false) {
			mContentView.setText(mProgressDto.content);
		}

	}


	public interface UserActionListener {
		public void onClickCancelBtn();
	}
}
