/*
 * A popup that shows a partly masked account id with an icon for its account type. It has two
 * buttons that call the listener's idOnGoing and idOnNew. The listener must be set before either
 * button is tapped, since the click handlers call it without a null check.
 */
package com.valralio.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valralio.ui.common.NotoSansTextView;
import com.cysanix.tstore.v4.CommonEnum;
import com.skt.skaf.OA00018282.R;

public class UiMemberSearchIdPopup extends FrameLayout {
	public interface UserActionListener {
		public void idOnGoing();
		public void idOnNew();
	}

	private UserActionListener mListener = null;

	private ViewGroup mBtnOnGoing = null;
	private ViewGroup mBtnOnNew = null;
	private NotoSansTextView mTvId = null;
	private ImageView mIvType = null;

	public UiMemberSearchIdPopup(Context context) {
		super(context);
		init(context);
	}
	public UiMemberSearchIdPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public UiMemberSearchIdPopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.ui_member_search_id_popup, this, true);

		mBtnOnGoing = (ViewGroup)findViewById(R.id.btn_tstore_ongoing);
		mBtnOnNew = (ViewGroup)findViewById(R.id.btn_tstore_onnew);
		mTvId = (NotoSansTextView)findViewById(R.id.tv_id);
		mIvType = (ImageView)findViewById(R.id.iv_account_img);

		mBtnOnGoing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.idOnGoing();
			}
		});

		mBtnOnNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.idOnNew();
			}
		});
	}
	

	public void setIdType(String type) {
		// A null type leaves whatever icon was shown before, while any unrecognised type gets the
		// tstore icon.
		if (type != null) {
			if (type.equalsIgnoreCase(CommonEnum.UserType.naver.name())) {
				mIvType.setImageResource(R.drawable.ic_my_naver);
			} else if (type.equalsIgnoreCase(CommonEnum.UserType.facebook.name())) {
				mIvType.setImageResource(R.drawable.ic_my_facebook);
			} else if (type.equalsIgnoreCase(CommonEnum.UserType.google.name())) {
				mIvType.setImageResource(R.drawable.ic_my_google);
			} else {
				mIvType.setImageResource(R.drawable.ic_my_tstore);
			}
		}
	}

	public void setId(String id) {
		if (id != null) {
			StringBuilder builder = new StringBuilder(id);
			if (id.contains("@")) {
				builder.replace(Math.max(0, id.indexOf("@") - 2), id.indexOf("@"), "**");
			} else {
				// Without "@", the last two characters are masked: "user01" becomes "user**".
				builder.replace(builder.length() - 2, builder.length(), "**");
			}

			// The masked id is shown underlined through HTML.
			mTvId.setText(Html.fromHtml("<u>" + builder.toString() + "</u>"));
		}
	}

	public void setUserActionListener(UserActionListener l) {
		mListener = l;
	}
}
