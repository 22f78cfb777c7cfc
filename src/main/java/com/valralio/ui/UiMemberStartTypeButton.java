/*
 * A block of login-choice buttons that forward taps to the matching UserActionListener method. It
 * has two display modes. The five-flag setLoginTypeButton shows each provider button on its own
 * and hides the combined button. The six-argument form hides all of those and shows only the
 * combined mBtnSocial with a caption, wired to one provider. The facebook SDK button is only
 * exposed through getFacebookButton and gets no listener here.
 */
package com.valralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.login.widget.LoginButton;
import com.valralio.ui.common.NotoSansTextView;
import com.skt.skaf.OA00018282.R;

public class UiMemberStartTypeButton extends LinearLayout {

	public interface UserActionListener {

		void startNaver();

		void startFacebook();

		void startGoogle();

		void startMdn();

		void startTstore();
	}

	private UserActionListener mListener = null;

	private ViewGroup mBtnNaver = null;
	private ViewGroup mBtnfacebook = null;
	private ViewGroup mBtnGoogle = null;
	private ViewGroup mBtnMdn = null;
	private ViewGroup mBtnTstore = null;
	private ViewGroup mBtnSocial = null;
	private Button mLoginBtnFacebook = null;

	public UiMemberStartTypeButton(Context context) {
		super(context);
		init(context);
	}

	public UiMemberStartTypeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UiMemberStartTypeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.ui_login_social_button, this, true);

		mBtnNaver = (ViewGroup) findViewById(R.id.btn_social_naver);
		mBtnfacebook = (ViewGroup) findViewById(R.id.btn_social_facebook);
		mBtnGoogle = (ViewGroup) findViewById(R.id.btn_social_google);
		mBtnMdn = (ViewGroup) findViewById(R.id.btn_social_mdn);
		mBtnTstore = (ViewGroup) findViewById(R.id.btn_social_tstore);
		mBtnSocial = (ViewGroup) findViewById(R.id.btn_social);
		// The cast to LoginButton checks that the view really is the facebook SDK button before it
		// is stored as a plain Button.
		mLoginBtnFacebook = (LoginButton) findViewById(R.id.btn_social_facebook_sdk);

		mBtnNaver.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.startNaver();
			}
		});

		mBtnfacebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.startFacebook();
			}
		});

		mBtnGoogle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.startGoogle();
			}
		});

		mBtnMdn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.startMdn();
			}
		});

		mBtnTstore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.startTstore();
			}
		});
	}

	/**
	 * Each flag maps to VISIBLE or GONE for its button, and the combined button is always hidden
	 * at the end.
	 */
	public void setLoginTypeButton(boolean isNaver, boolean isFacebook, boolean isGoogle, boolean isMnd, boolean isTstore) {

		int visibility;

		if (isNaver) visibility = View.VISIBLE;
		else visibility = View.GONE;
		mBtnNaver.setVisibility(visibility);

		if (isFacebook) visibility = View.VISIBLE;
		else visibility = View.GONE;
		mBtnfacebook.setVisibility(visibility);

		if (isGoogle) visibility = View.VISIBLE;
		else visibility = View.GONE;
		mBtnGoogle.setVisibility(visibility);

		if (isMnd) visibility = View.VISIBLE;
		else visibility = View.GONE;
		// The separator with id btn_social_or follows the mdn flag, so it is shown only together
		// with the mdn button.
		findViewById(R.id.btn_social_or).setVisibility(visibility);
		mBtnMdn.setVisibility(visibility);

		if (isTstore) visibility = View.VISIBLE;
		else visibility = View.GONE;
		mBtnTstore.setVisibility(visibility);

		mBtnSocial.setVisibility(View.GONE);
	}

	public void setLoginTypeButton(boolean isNaver, boolean isFacebook, boolean isGoogle, boolean isMnd, boolean isTstore, String desc) {

		//All button setting off
		setLoginTypeButton(false, false, false, false, false);

		mBtnSocial.setVisibility(View.VISIBLE);

		// The caption goes on tv_btn inside the combined button; isMnd is not used in this form.
		NotoSansTextView tv_desc = (NotoSansTextView) findViewById(R.id.tv_btn);
		tv_desc.setText(desc);

		//Priority : Naver -> Facebook -> Google -> TStore ID
		if (isNaver) {
			mBtnSocial.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.startNaver();
				}
			});
		} else if (isFacebook) {
			mBtnSocial.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.startFacebook();
				}
			});
		} else if (isGoogle) {
			mBtnSocial.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.startGoogle();
				}
			});
		} else if (isTstore) {

			mBtnSocial.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.startTstore();
				}
			});
		}
	}

	public void setUserActionListener(UserActionListener l) {
		mListener = l;
	}

	/**
	 * The SDK button is returned so the caller can set up its own facebook login on it.
	 */
	public Button getFacebookButton() {
		return mLoginBtnFacebook;
	}
}
