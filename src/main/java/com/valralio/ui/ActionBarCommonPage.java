/*
 * Inflates a title-bar layout into this LinearLayout and exposes it as a reusable header. Every
 * constructor runs init(), which looks up the child views and makes a tap on the title area call
 * the registered UserActionListener's onAsUpSelected. Callers then call one initialize overload to
 * set the title text, an optional centered gravity and whether the back button shows. Hiding the
 * back button also removes and disables the title-area click, so a listener set later never fires.
 * setTitle and setActionBarBGColor adjust the header afterwards.
 */
package com.valralio.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.skaf.OA00018282.R;

public class ActionBarCommonPage extends LinearLayout {
	/**
	 * Single callback, raised when the title area is tapped while it still has its click handler.
	 */
	public interface UserActionListener {
		public void onAsUpSelected();
	}

	private View mRootView;
	private View mBtnBackHidden;
	private View mBtnBack;
	private TextView mTitleTextView;
	private LinearLayout mAreaContent;
	private LinearLayout mAreaTitle;

	private UserActionListener mUserActionListener;

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// 1. All Constructors
	// //////////////////////////////////////////////////////////////////////////////////////////////

	public ActionBarCommonPage(Context context) {
		super(context);
		init();
	}

	public ActionBarCommonPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(11)
	public ActionBarCommonPage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.actionbar_member, this, true);
		mRootView = root.findViewById(R.id.root_layout);
		mBtnBackHidden = root.findViewById(R.id.btnBackHidden);
		mBtnBack = root.findViewById(R.id.btnBack);
		mTitleTextView = (TextView) root.findViewById(R.id.titleTextView);
		mAreaContent = (LinearLayout) root.findViewById(R.id.areaContent);
		mAreaTitle = (LinearLayout) root.findViewById(R.id.areaTitle);

		// The listener field is read at click time, so setUserActionListener may be called before
		// or after init; a null listener makes the tap do nothing.
		mAreaTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUserActionListener != null) {
					mUserActionListener.onAsUpSelected();
				}
			}
		});
	}

	/**
	 * The two initialize overloads differ only in the title source. Their gravity and back-button
	 * changes are one-way: a later call with true does not restore the back button or the click
	 * handler.
	 */
	public void initialize(int resIdTitle, boolean setBackBtnVisible, boolean isTitleAlignCenter) {
		if (isTitleAlignCenter) {
			mAreaContent.setGravity(Gravity.CENTER);
		}

		// When hidden, btnBackHidden is shown in place of btnBack, and the title area loses its
		// click listener and is disabled, so taps cannot reach onAsUpSelected.
		if (setBackBtnVisible == false) {
			mBtnBack.setVisibility(View.GONE);
			mBtnBackHidden.setVisibility(View.VISIBLE);

			mAreaTitle.setOnClickListener(null);
			mAreaTitle.setEnabled(false);
		}

		mTitleTextView.setText(resIdTitle);
	}
	
	public void initialize(String title, boolean setBackBtnVisible, boolean isTitleAlignCenter) {
		if (isTitleAlignCenter) {
			mAreaContent.setGravity(Gravity.CENTER);
		}

		if (setBackBtnVisible == false) {
			mBtnBack.setVisibility(View.GONE);
			mBtnBackHidden.setVisibility(View.VISIBLE);

			mAreaTitle.setOnClickListener(null);
			mAreaTitle.setEnabled(false);
		}
		
		mTitleTextView.setText(title);
	}

	public void setTitle(int resId) {
		// This guard makes the setter do nothing if the title view was not found in the inflated
		// layout.
		if (mTitleTextView == null) {
			return;
		}

		mTitleTextView.setText(resId);
	}

	public void setTitle(CharSequence title) {
		if (mTitleTextView == null) {
			return;
		}

		mTitleTextView.setText(title);
	}

	public void setUserActionListener(UserActionListener listener) {
		mUserActionListener = listener;
	}

	public void setActionBarBGColor(int color) {
		mRootView.setBackgroundColor(color);
	}
}
