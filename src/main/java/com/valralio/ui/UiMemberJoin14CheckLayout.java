/*
 * A form that collects a date of birth from a date picker and a deputy email, then hands them to
 * the listener from one of two auth buttons. The chosen date is kept in mDateofBirth as digits and
 * shown in the field as Korean-labelled text. Each auth click passes the current mDateofBirth and
 * email text. mDateofBirth is null until a date is picked or after clearBirthInput.
 */
package com.valralio.ui;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.valralio.ui.common.NotoSansEditText;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.skt.skaf.OA00018282.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)

public class UiMemberJoin14CheckLayout extends LinearLayout {
	public interface UserActionListener {
		public void goIpinAuthWebview(String dateofBirth, String deputy_email);
		public void goMdnAuthWebview(String dateofBirth, String deputy_email);
		public void inputDateofBirth(String dateofBirth);
	}

	private UserActionListener mUserActionListener = null;

	private NotoSansEditText mJoin14CheckDateofBirthInput;
	private NotoSansEditText mJoin14CheckDeputyEmailInput;

	private DatePickerDialog mDatePickerDialog = null;
	private String mDateofBirth = null;

	/**
	 * Starts at -1 so the first onDateSet always passes the 500 ms check.
	 */
	private long mOnDateSetTime= -1;
	private DatePickerDialog.OnDateSetListener mOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// 500ms 이내에 중복 호출된 onDateSet은 무시
			long curTime = System.currentTimeMillis();
			// A call within 500 ms of the last accepted one returns early; only accepted calls
			// move the timestamp.
			if (mOnDateSetTime + 500 > curTime)
				return;
			mOnDateSetTime = curTime;

			setDateofBirthInput(year, monthOfYear, dayOfMonth);
		}
	};

	public UiMemberJoin14CheckLayout(Context context) {
		super(context);
		init(context);
	}

	public UiMemberJoin14CheckLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public UiMemberJoin14CheckLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setUserActionListener(UserActionListener l) {
		mUserActionListener = l;
	}

	private void init(Context context) {
		LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		l.inflate(R.layout.ui_join14_check_layout, this, true);

		mJoin14CheckDateofBirthInput = (NotoSansEditText)findViewById(R.id.join14check_dateofbirth_input);
		mJoin14CheckDeputyEmailInput = (NotoSansEditText)findViewById(R.id.join14check_deputyemail_input);


		LinearLayout area_auth_buttons = (LinearLayout)findViewById(R.id.area_auth_buttons);

        // Added before the ipin button, so it comes first in area_auth_buttons.
        UiMemberJoin14CheckButton mdnAuthButton = new UiMemberJoin14CheckButton(getContext());
        mdnAuthButton.setData(R.string.msg_auth_phone, R.string.msg_description_auth_phone);
        area_auth_buttons.addView(mdnAuthButton);

		UiMemberJoin14CheckButton ipinAuthButton = new UiMemberJoin14CheckButton(getContext());
        ipinAuthButton.setData(R.string.msg_auth_ipin, R.string.msg_description_auth_ipin);
        area_auth_buttons.addView(ipinAuthButton);


		ipinAuthButton.setUserActionListener(new UiMemberJoin14CheckButton.UserActionListener() {
			@Override
			public void onClicked() {
				if (mUserActionListener != null)
					mUserActionListener.goIpinAuthWebview(mDateofBirth, mJoin14CheckDeputyEmailInput.getText().toString());
			}
		});

		mdnAuthButton.setUserActionListener(new UiMemberJoin14CheckButton.UserActionListener() {
			@Override
			public void onClicked() {
				if (mUserActionListener != null)
					mUserActionListener.goMdnAuthWebview(mDateofBirth, mJoin14CheckDeputyEmailInput.getText().toString());
			}
		});

		mJoin14CheckDateofBirthInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is built once and reused, so later opens start at the last chosen
				// date rather than the initial one.
				if (mDatePickerDialog == null) {
					final Time t = new Time();

					Context context = v.getContext();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						// On API 24 and up the dialog is built with a Material theme wrapper
						// around the view's context.
						context = new ContextThemeWrapper(v.getContext(), android.R.style.Theme_Material);
					}

					// The month argument is zero-based, so the picker opens on 1 January 2004.
					mDatePickerDialog = new android.app.DatePickerDialog(context, mOnDateSetListener, 2004, 0, 1);
					if (DeviceWrapper.getInstance().getOSVersionCode() >= 11) {
						// Time.set takes day, month, year with a zero-based month: this is 1
						// January 1902, and the call below sets 31 December 2036. normalize(true)
						// returns epoch milliseconds for the picker bounds.
						t.set(1,  0, 1902);
						mDatePickerDialog.getDatePicker().setMinDate(t.normalize(true));
						t.set(31, 11, 2036);
						mDatePickerDialog.getDatePicker().setMaxDate(t.normalize(true));
					}
				}

				// Checked so that repeated taps while the dialog is open do not show it again.
				if (!mDatePickerDialog.isShowing())
					mDatePickerDialog.show();
			}
		});
	}

	private void setDateofBirthInput(int year, int month, int day) {
		String sYear = Integer.toString(year);
		// The picker's month is zero-based, so one is added: year 2004, month 0, day 5 gives
		// "20040105" and the label "2004년 01월 05일".
		String sMonth = Integer.toString(month + 1);
		String sDay = Integer.toString(day);

		if (sMonth.length() == 1) {
			sMonth = "0" + sMonth;
		}

		if (sDay.length() == 1) {
			sDay = "0" + sDay;
		}

		mDateofBirth = String.format("%s%s%s", sYear, sMonth, sDay);
		String strDob = String.format("%s%s%s%s%s%s", sYear, "년 ", sMonth, "월 ", sDay, "일");
		mJoin14CheckDateofBirthInput.setText(strDob);

		if (mUserActionListener != null) {
			mUserActionListener.inputDateofBirth(mDateofBirth);
		}
	}

	/**
	 * Clears only the stored value and the field; the reused dialog keeps its last selected date.
	 */
	public void clearBirthInput() {
		mDateofBirth = null;
		mJoin14CheckDateofBirthInput.setText("");
	}
}
