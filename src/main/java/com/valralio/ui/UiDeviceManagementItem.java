/*
 * One row of a device list. It inflates the row layout, and its button reports the row's stored
 * position to the listener, so one listener can serve every row. Callers fill the description in
 * order, setMdn then setRegDate, because setMdn replaces the text and adds a separator while
 * setRegDate appends after it.
 */
package com.valralio.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.skaf.OA00018282.R;

public class UiDeviceManagementItem extends LinearLayout {
	private UserActionListener mListener = null;
	/**
	 * Index passed to clicked. The value is read at click time, so calling setPosition again
	 * changes what a later tap reports.
	 */
	private int mPosition ;
	public UiDeviceManagementItem(Context context) {
		super(context);
		init(context);
	}

	public UiDeviceManagementItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private TextView mDeviceName = null;
	private TextView mDeviceInfo = null;
	private Button mButton = null;

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.device_management_list_item, this,
				true);
		mDeviceName = (TextView)findViewById(R.id.deviceName);
		mDeviceInfo = (TextView)findViewById(R.id.deviceDesc);
		mButton = (Button)findViewById(R.id.button);
		setViewListener();
	}
	
	public void setPosition(int idx){
		mPosition = idx;
	}
	private void setViewListener() {
		mButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.clicked(mPosition);
			}
		});
	}

	public void setDeviceName(String _deviceName) {
		mDeviceName.setText(_deviceName);
	}

	public void setMdn(String _mdn){
		// An empty or null number shows the msg_desc_only_wifi text instead. Example: setMdn("A")
		// then setRegDate("B") gives the text "A | B 등록".
		if(!TextUtils.isEmpty(_mdn)){
			mDeviceInfo.setText(_mdn);
		}else{
			mDeviceInfo.setText(getResources().getString(R.string.msg_desc_only_wifi));
		}
		mDeviceInfo.append(" | ");
	}

	/**
	 * true enables the button and hides the isConnected view; false disables the button and shows
	 * that view.
	 */
	public void setmButton(boolean _mButton) {
		mButton.setEnabled(_mButton);
		if(_mButton) findViewById(R.id.isConnected).setVisibility(View.GONE);
		else findViewById(R.id.isConnected).setVisibility(View.VISIBLE);
	}
	
	public void setRegDate(String _regDate){
		mDeviceInfo.append(_regDate + " 등록");
	}

	public void setUserActionListener(UserActionListener listener) {
		mListener = listener;
	}

	public interface UserActionListener {
		void clicked(int idx);
	}
}
