/*
 * Shows the account's registered devices in a list and lets the user remove one after a
 * confirmation dialog. loadLaunchIntent fills the fields from the launch extras, and onCreate
 * builds the layout, asks for READ_PHONE_STATE if it is missing, then loads the list through
 * UserManager, which reports back to mDeviceListDcl. A delete tap keeps the row in mDeleteTarget,
 * which the confirm dialog, doDeleteDevice and mDeleteDeviceDcl share until it is cleared.
 * mIsSetting decides whether a RequestInfo is built from config and login data, and whether back
 * and a finished delete end the screen with a result.
 */
package com.valralio.ui.specific;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.valralio.api.common.RequestInfo;
import com.valralio.common.Constant;
import com.valralio.component.PermissionSettingActivity;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.inhouse.ResultLoginData;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth;
import com.valralio.storeapi.common.dto.DeviceDto;
import com.valralio.ui.ActionBarCommonPage;
import com.valralio.ui.BaseActivity;
import com.valralio.ui.UiDeviceManagementList;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.ui.common.CommonDecisionPopup;
import com.valralio.utils.OssLog;
import com.skplanet.cheshirecat.PermissionUtil;
import com.skt.skaf.OA00018282.R;

import java.util.ArrayList;

public class ManageRegDeviceActivity extends BaseActivity {
	private final static String LOG_TAG = "ManageRegDeviceActivity";

	private ActionBarCommonPage mCustomActionBar;
	private UiDeviceManagementList mDeviceList = null;
	private ArrayList<DeviceDto> mData = null;
	private DeviceDto mDeleteTarget = null;
	private RequestInfo mRequestInfo = null;
	private String mAccountType = null;
	private String mAccountId = null;
	private boolean mIsSetting = false;
	private ApiConfigData mApiConfigData = null;
	private ResultLoginData mResultLoginData = null;

	/**
	 * Carries api_config and result_login_data, which onCreate reads only when isSetting is true
	 * to build its own RequestInfo; the explicit component fixes which activity receives the
	 * intent.
	 */
	public static Intent getIntent(Context context, RequestInfo requestInfo, ApiConfigData apiConfigData, ResultLoginData resultLoginData, String accountType, String custId, boolean isSetting) {
		Intent intent = new Intent(context, ManageRegDeviceActivity.class);
		intent.setComponent(new ComponentName("com.skt.skaf.OA00018282", "com.valralio.ui.specific.ManageRegDeviceActivity"));
		intent.putExtra("api_config", apiConfigData);
		intent.putExtra("result_login_data", resultLoginData);
		intent.putExtra("account_type", accountType);
		intent.putExtra("account_id", custId);
		intent.putExtra("request_info", requestInfo);
		intent.putExtra("isSetting", isSetting);
		return intent;
	}

	/**
	 * Carries only the caller's ready-made RequestInfo, which the non-setting path passes to
	 * UserManager as is.
	 */
	public static Intent getIntent(Context context, RequestInfo requestInfo, String accountType, String custId, boolean isSetting) {
		Intent intent = new Intent(context, ManageRegDeviceActivity.class);
		intent.putExtra("request_info", requestInfo);
		intent.putExtra("account_type", accountType);
		intent.putExtra("account_id", custId);
		intent.putExtra("isSetting", isSetting);
		return intent;
	}

	@Override
	protected void loadLaunchIntent(Intent intent) {
		OssLog.d(LOG_TAG, "loadLaunchIntent()");
		// Keys must match those written by getIntent. With no extras at all, getExtras() returns
		// null, the NullPointerException is caught and the screen ends with fail code -202.
		try {
			mRequestInfo = intent.getExtras().getParcelable("request_info");
			mAccountType = intent.getStringExtra("account_type");
			mAccountId = intent.getStringExtra("account_id");
			mIsSetting = intent.getBooleanExtra("isSetting", false);
			mApiConfigData = intent.getExtras().getParcelable("api_config");
			mResultLoginData = intent.getExtras().getParcelable("result_login_data");
		} catch (NullPointerException e) {
			setResultFail(-202);
		}
	}

	private void initActionBar() {
		// Window features must be requested before setContentView, so onCreate calls this before
		// initLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	private void initLayout() {

		setContentView(R.layout.activity_reg_device_management);

		// Custom Action Bar
		mCustomActionBar = (ActionBarCommonPage) findViewById(R.id.cactionbar);
		mCustomActionBar.initialize(R.string.msg_title_reg_device_management, true, false);
		mCustomActionBar.setUserActionListener(new ActionBarCommonPage.UserActionListener() {

			@Override
			public void onAsUpSelected() {
				onBackPressed();
			}
		});
		
		mDeviceList = (UiDeviceManagementList) findViewById(R.id.device_management_list);
		// The guide starts with a count of zero; mDeviceListDcl and mDeleteDeviceDcl call it again
		// with the list size once data is known.
		mDeviceList.setGuideText(mIsSetting, 0);
		mDeviceList.setAccountType(mAccountType, mAccountId);
		mDeviceList.setUserActionListener(mDeviceListListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OssLog.d(LOG_TAG, "onCreate()");
		initActionBar();
		initLayout();
		
		// Loading below is not held back while the permission screen is open; a RESULT_OK return
		// in onActivityResult loads the list again.
		if(!checkPermisstion()) {
			startActivityForResult(PermissionSettingActivity.createIntent(new String[]{"android.permission.READ_PHONE_STATE"}), Constant.REQUEST_CODE_PERMISSION_SETTING);
		}
		
		if(mIsSetting) {
			// In setting mode the RequestInfo is built here from the config and login extras,
			// replacing any from the intent, because loadData passes mRequestInfo to UserManager.
			mRequestInfo = ServiceManager.getInstance().createRequestInfo(mApiConfigData.serviceName, mApiConfigData.packageName, null, mResultLoginData);
			loadData();
		} else {
			loadData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The caller package for the screen report comes from mRequestInfo, so it must be set by
		// the time the screen resumes.
		sendGaScreenCode(mRequestInfo.getCallerPackageName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		OssLog.d(LOG_TAG, "onActivityResult() requestCode - " + requestCode + " resultCode - " + resultCode);
		
		if(requestCode == Constant.REQUEST_CODE_PERMISSION_SETTING) {
			OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_PERMISSION_SETTING");

			// RESULT_OK repeats onCreate's load; any other code except RESULT_CANCELED is ignored.
			if(resultCode == RESULT_OK) {
				if(mIsSetting) {
					mRequestInfo = ServiceManager.getInstance().createRequestInfo(mApiConfigData.serviceName, mApiConfigData.packageName, null, mResultLoginData);
					loadData();
				} else {
					loadData();
				}
				
			} else if(resultCode == RESULT_CANCELED) {
				OssLog.d(LOG_TAG, "onActivityResult() RESULT_CANCELED");
				// With result data the cancel is passed on through setResultFail; without it,
				// super.onBackPressed closes the screen and skips this class's confirmation
				// dialog.
				if(data != null) {
					setResultFail(data);
				} else {
					super.onBackPressed();
				}
			}
		}
	}

	private void loadData() {
		OssLog.d(LOG_TAG, "loadData()");
		// The list or an error reaches mDeviceListDcl, not this method.
		UserManager.getInstance().loadRegisterDeviceList(mDeviceListDcl, mRequestInfo);
	}

	private void doDeleteDevice() {
		OssLog.d(LOG_TAG, "requestDeleteDevice()");
		ArrayList<String> list = new ArrayList<String>();
		
		// Only one device key is sent per request; if the target was cleared by a cancel, no
		// request is made.
		if(mDeleteTarget != null) {
			list.add(mDeleteTarget.deviceKey);
			OssLog.d(LOG_TAG, "requestDeleteDevice() - " + mDeleteTarget.mdn);
			UserManager.getInstance().loadRequestDeleteDevices(mDeleteDeviceDcl, mRequestInfo, list);
		}
	}

	@Override
	public void onBackPressed() {
		OssLog.d(LOG_TAG, "onBackPressed()");

		// In setting mode back simply closes; otherwise the user must confirm, confirming ends
		// with -202 and cancelling keeps the screen open.
		if(mIsSetting) {
			super.onBackPressed();
		} else {
			showDecisionDialog(ManageRegDeviceActivity.this, getResources().getString(R.string.msg_title_reg_device_cancel), getResources().getString(R.string.msg_dialog_cancel_reg_device), new CommonDecisionPopup.UserActionListener() {
				@Override
				public void onClickConfirmBtn() {
					setResultFail(-202);
				}

				@Override
				public void onClickCancelBtn() {
				}
			});
		}
	}

	// CallBack Listener

	private UserManagerAuth.RegisteredDeviceListDcl mDeviceListDcl = new UserManagerAuth.RegisteredDeviceListDcl(mBaseCommonDataLoaderExceptionHandler) {
		@Override
		public void onDataChanged(ArrayList<DeviceDto> deviceList) {
			OssLog.d(LOG_TAG, "RegisteredDeviceListDcl onDataChanged()");
			// A null list leaves the view as it was; onDataNotChanged instead ends the screen with
			// -202.
			mData = deviceList;

			if(mData != null) {
				mDeviceList.setData(mData);
				mDeviceList.setGuideText(mIsSetting, mData.size());
			}
		}

		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "RegisteredDeviceListDcl onDataNotChanged()");
			setResultFail(-202);
		}
		
		@Override
		public void onServerResponseBizError(String bizMsg) {
			OssLog.d(LOG_TAG, "RegisteredDeviceListDcl onServerResponseBizError() " + bizMsg);
			// The server's message is shown as is and the screen stays open.
			showInfoDialog(ManageRegDeviceActivity.this, bizMsg);
		}
	};

	private UserManagerAuth.DeleteDeviceDcl mDeleteDeviceDcl = new UserManagerAuth.DeleteDeviceDcl(mBaseCommonDataLoaderExceptionHandler) {
		@Override
		public void onDataChanged(Boolean isSuccess) {
			OssLog.d(LOG_TAG, "DeleteDeviceDcl() - " + isSuccess);

			// On false nothing is shown. deleteData needs mDeleteTarget, so the target is cleared
			// only after the row is removed; confirming the dialog ends with OK only outside
			// setting mode.
			if(isSuccess) {
				mDeviceList.deleteData(mDeleteTarget);
				mDeviceList.updateList();
				mDeviceList.setGuideText(mIsSetting, mData.size());
				mDeleteTarget = null;
				showInfoDialog(ManageRegDeviceActivity.this, R.string.msg_setting_device_over_reg_description, new CommonAlarmPopup.UserActionListener() {
					@Override
					public void onClickConfirmBtn() {
						if(!mIsSetting) {
							setResultOk();
						}
					}
				});
			}
		}

		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "onDataNotChanged()");
			// Both failure callbacks show the same message and leave mDeleteTarget set, so the
			// list is not changed.
			showInfoDialog(ManageRegDeviceActivity.this, getResources().getString(R.string.msg_dialog_fail_reg_device));
		}

		@Override
		public void onServerResponseBizError(String bizMsg) {
			OssLog.d(LOG_TAG, "onServerResponseBizError() - " + bizMsg);
			showInfoDialog(ManageRegDeviceActivity.this, getResources().getString(R.string.msg_dialog_fail_reg_device));
		}
	};

	private UiDeviceManagementList.UserActionListener mDeviceListListener = new UiDeviceManagementList.UserActionListener() {
		@Override
		public void delete(int pos) {
			OssLog.d(LOG_TAG, "mDeviceListListener delete()");
			// The chosen row stays in mDeleteTarget while the dialog is open; cancelling clears it
			// so doDeleteDevice sends nothing for it later.
			mDeleteTarget = mDeviceList.getSelectedData(pos);
			String msg = mDeleteTarget.deviceName + " " + getResources().getString(R.string.msg_dialog_confirm_delete_device);
			showDecisionDialog(ManageRegDeviceActivity.this, null, msg, new CommonDecisionPopup.UserActionListener() {
				@Override
				public void onClickConfirmBtn() {
					doDeleteDevice();
				}

				@Override
				public void onClickCancelBtn() {
					mDeleteTarget = null;
				}
			});
		}
	};
	
	private boolean checkPermisstion() {
		OssLog.d(LOG_TAG, "checkPermisstion()");
		// Returns true only when READ_PHONE_STATE is already granted; onCreate opens the
		// permission screen otherwise.
		if(PermissionUtil.verifyPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE")) {
			OssLog.d(LOG_TAG, "checkPermisstion() READ_PHONE_STATE ON");
			return true;
		} else {
			OssLog.d(LOG_TAG, "checkPermisstion() READ_PHONE_STATE OFF");
			return false;
		}
	}
}
