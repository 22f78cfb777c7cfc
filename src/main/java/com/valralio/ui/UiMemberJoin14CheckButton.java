/*
 * A clickable row with a title and a description, both set from string resource ids through
 * setData. The whole view acts as the button and forwards a click to the listener only when one is
 * set.
 */
package com.valralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.skaf.OA00018282.R;

public class UiMemberJoin14CheckButton extends LinearLayout {
	public interface UserActionListener {
		public void onClicked();
	}

	private UserActionListener mUserActionListener = null;

	private TextView mTitle;
	private TextView mDescription;
	
	public UiMemberJoin14CheckButton(Context context) {
		super(context);
		init(context);
	}

	public UiMemberJoin14CheckButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UiMemberJoin14CheckButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Inflating with this as the root and attaching true puts the title and description views
		// inside this layout, so findViewById can find them.
		LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		l.inflate(R.layout.ui_join14_check_button, this, true);

		mTitle = (TextView) findViewById(R.id.title);
		mDescription = (TextView) findViewById(R.id.description);

		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mUserActionListener != null)
					mUserActionListener.onClicked();
			}
		});
	}

	public void setUserActionListener(UserActionListener l) {
		mUserActionListener = l;
	}

	/**
	 * Both arguments are string resource ids, not text.
	 */
	public void setData(int title, int description) {
		mTitle.setText(title);
		mDescription.setText(description);
	}
}
