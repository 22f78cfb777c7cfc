/*
 * Shared base for activities. onCreate registers a SIM-state listener, hands the launch intent to
 * the subclass's loadLaunchIntent and tints the status bar; onDestroy unregisters that listener. A
 * Handler-driven loading overlay delays showing the CommonAnimationFullScreen set through
 * setLoadingView, so short operations can finish before it appears. Data-loader failures, SIM
 * changes and dialog confirmations all end in a setResultFail or setResultOk variant, which sets
 * the activity result and finishes the activity. finish itself is overridden to suppress the
 * transition animation.
 */
package com.valralio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valralio.auth.UsimStateManager;
import com.valralio.component.OneStoreApp;
import com.valralio.component.analytics.AnalyticsManager;
import com.valralio.component.analytics.GaScreenCode;
import com.valralio.storeapi.common.datamanager.TStoreDataChangeListener;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.component.ui.InhousePaymentActivity;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.common.CommonDecisionPopup;
import com.valralio.ui.specific.BaseWebActivity;
import com.valralio.utils.OssLog;
import com.skt.skaf.OA00018282.R;

public abstract class BaseActivity extends Activity {
	private static final String LOG_TAG = BaseActivity.class.getSimpleName();
	/**
	 * Message what value that showLoadingAnimation acts on. Any other resId passed to the start
	 * and stop methods only affects queued handler messages and never shows or hides the view.
	 */
	public static final int CMD_LOADING = 241;

	/**
	 * Stays null until a subclass calls setLoadingView; while null, showing and hiding are
	 * skipped.
	 */
	private CommonAnimationFullScreen mLoadingView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OssLog.d(LOG_TAG, "onCreate()");
		
		// Registered before loadLaunchIntent, so a SIM change during subclass setup still reaches
		// the listener. onDestroy removes the same instance through the application context.
		registerOnSimStateChangeListener();
		loadLaunchIntent(getIntent());
		applySystemBarBgColor(ContextCompat.getColor(this, R.color.color_363636));
	}

	@Override
	protected void onResume() {
		super.onResume();
		OssLog.d(LOG_TAG, "onResume()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		OssLog.d(LOG_TAG, "onDestroy()");

		unRegisterOnSimStateChangeListener();
	}

	protected abstract void loadLaunchIntent(Intent intent);

	protected OneStoreApp getApp() {
		return (OneStoreApp) getApplication();
	}

	/**
	 * Held in a field so the same instance is passed to both the set and remove calls on
	 * UsimStateManager. An InhousePaymentActivity fails at once with -202. Other activities first
	 * show a notice popup and fail with -202 only after the user confirms.
	 */
	private UsimStateManager.OnSimStateChangeListener mOnSimStateChangeListener = () -> {
		OssLog.d(LOG_TAG, "onSimStateChanged()");
		
		if (InhousePaymentActivity.class.isInstance(this)) {
			setResultFail(-202);
			
		} else {
			new CommonAlarmPopup(this, 
					getString(R.string.label_noti), 
					getString(R.string.msg_pop_change_to_usim_absent), 
					getString(R.string.action_purchase_confirm), 
					() -> {
						setResultFail(-202);
					}).show();
		}
	};

	private void registerOnSimStateChangeListener() {
		OssLog.d(LOG_TAG, "registerOnSimStateChangeListener()");
		UsimStateManager.setOnSimStateChangeListener(getApplicationContext(), mOnSimStateChangeListener);
	}

	private void unRegisterOnSimStateChangeListener() {
		OssLog.d(LOG_TAG, "unRegisterOnSimStateChangeListener()");
		UsimStateManager.removeOnSimStateChangeListener(getApplicationContext(), mOnSimStateChangeListener);
	}

	protected void setLoadingView(CommonAnimationFullScreen _view) {
		mLoadingView = _view;
	}

	/**
	 * Acts only on CMD_LOADING and only with a loading view present. true shows the view and
	 * starts the PAGE animation; false hides it and stops the animation.
	 */
	private void showLoadingAnimation(int resId, boolean animationEnabled) {
		if (resId != CMD_LOADING) return;
		if (mLoadingView == null) return;

		if (animationEnabled) {
			mLoadingView.setVisibility(View.VISIBLE);
			mLoadingView.startAnimation(CommonAnimationFullScreen.CommonAnimationType.PAGE);
			
		} else {
			mLoadingView.setVisibility(View.GONE);
			mLoadingView.stopAnimation();
		}
	}

	/**
	 * Delivers delayed start requests. The message's what is the resId, so removeMessages(resId)
	 * in start and stop cancels a pending show.
	 */
	private Handler mLoadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showLoadingAnimation(msg.what, true);
		}
	};
	
	/**
	 * Reports true both while a show is still queued and while the overlay is visible, so a
	 * pending delay counts as loading.
	 */
	public boolean isLoadingAnimation() {
		if (mLoadingHandler.hasMessages(CMD_LOADING) == true ||
				(mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE)) {
			return true;
		}
		
		return false;
	}

	public void startLoadingAnimation(int resId, boolean immedate) {
		OssLog.d(LOG_TAG, "startLoadingAnimation()");

		// Clearing any pending message first means repeated calls restart the delay instead of
		// queuing several shows.
		mLoadingHandler.removeMessages(resId);

		// 브라우징 시에는 0.5 초 이상만 애니메이션 구동
		// 그외 화면은 1초 이상만 애니메이션 구동. 
		if (immedate) {
			showLoadingAnimation(resId, true);
			
		} else {
			// Example: a non-immediate start in a BaseWebActivity shows the overlay after 500 ms,
			// and elsewhere after 1000 ms. A stopLoadingAnimation within that window removes the
			// message, so the overlay never appears.
			if (this instanceof BaseWebActivity) {
				mLoadingHandler.sendEmptyMessageDelayed(resId, 500);
				
			} else {
				mLoadingHandler.sendEmptyMessageDelayed(resId, 1000);
			}
		}
	}

	public void stopLoadingAnimation(int resId) {
		OssLog.d(LOG_TAG, "stopLoadingAnimation()");

		// The queued message is removed before hiding so that a delayed show cannot fire after the
		// stop.
		mLoadingHandler.removeMessages(resId);
		showLoadingAnimation(resId, false);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// 1. Dialog
	// //////////////////////////////////////////////////////////////////////////////////////////////
	
	protected TStoreDataChangeListener.CommonDataLoaderExceptionHandler mBaseCommonDataLoaderExceptionHandler = new TStoreDataChangeListener.CommonDataLoaderExceptionHandler() {
		// Each callback of this shared handler stops the CMD_LOADING overlay first and then ends
		// the activity with its own return code. For example, an access failure of type
		// NETWORK_SSL yields -310, and any other source type yields -301.
		@Override
		public void onDataSrcAccessFailException(DataSrcType type, String code) {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onDataSrcAccessFailException() - type : " + type + ", code : " + code);

			stopLoadingAnimation(CMD_LOADING);

			if (DataSrcType.NETWORK_SSL == type) {
				setResultFail(-310);

			} else {
				setResultFail(-301);
			}
		}

		@Override
		public void onInterrupted() {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onInterrupted()");

			stopLoadingAnimation(CMD_LOADING);
			setResultFail(-305);
		}

		@Override
		public void onTimeout() {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onTimeout()");

			stopLoadingAnimation(CMD_LOADING);
			setResultFail(-304);
		}

		@Override
		public void onServerError() {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onServerError()");

			stopLoadingAnimation(CMD_LOADING);
			setResultFail(-302);
		}

		@Override
		public void onAccountNotFound() {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onAccountNotFound()");

			stopLoadingAnimation(CMD_LOADING);
			setResultFail(-306);
		}

		@Override
		public void onEmergentNotice(String msg) {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onEmergentNotice() msg - " + msg);

			stopLoadingAnimation(CMD_LOADING);
			setResultFail(-307, msg);
		}

		@Override
		public void onDataManagerError(String msg) {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onDataManagerError()");

			stopLoadingAnimation(CMD_LOADING);
			// Data-manager and invalid-parameter errors show a confirm dialog and fail with -202
			// only once the user taps confirm. If the activity is already finishing, no dialog is
			// shown and no result is set here.
			showInfoDialog(BaseActivity.this, getString(R.string.msg_dialog_fail_data_manager) + " (" + msg + ")", new CommonAlarmPopup.UserActionListener() {
				@Override
				public void onClickConfirmBtn() {
					setResultFail(-202);
				}
			});
		}

		@Override
		public void onInvalidParameterError() {
			OssLog.e(LOG_TAG, "[mBaseCommonDataLoaderExceptionHandler] onInvalidParameterError()");

			stopLoadingAnimation(CMD_LOADING);
			showInfoDialog(BaseActivity.this, getString(R.string.msg_dialog_fail_invalid_parameter), new CommonAlarmPopup.UserActionListener() {
				@Override
				public void onClickConfirmBtn() {
					setResultFail(-202);
				}
			});
		}
	};

	/**
	 * The showInfoDialog overloads skip the popup when the context is null or this activity is
	 * finishing. The int overload passes 0 as the title resource.
	 */
	public void showInfoDialog(Context context, int messageId, CommonAlarmPopup.UserActionListener listener) {
		if (context == null || isFinishing()) return;

		new CommonAlarmPopup(context, 0, messageId, R.string.action_do_confirm, listener).show();
	}

	public void showInfoDialog(Context context, String message, CommonAlarmPopup.UserActionListener listener) {
		if (context == null || isFinishing()) return;

		new CommonAlarmPopup(context, null, message, getString(R.string.action_do_confirm), listener).show();
	}

	public void showInfoDialog(Context context, String title, String message, CommonAlarmPopup.UserActionListener listener) {
		if (context == null || isFinishing()) return;

		new CommonAlarmPopup(context, title, message, getString(R.string.action_do_confirm), listener).show();
	}

	protected void showInfoDialog(Context context, String message) {
		showInfoDialog(context, message, null);
	}

	/**
	 * Passes the no and yes labels, in that order, with the caller's listener to receive the
	 * choice.
	 */
	protected void showDecisionDialog(Context context, String title, String message, CommonDecisionPopup.UserActionListener userActionListener) {
		if (context == null || isFinishing()) return;

		new CommonDecisionPopup(context, title, message, 
				getResources().getString(R.string.action_do_no), 
				getResources().getString(R.string.action_do_yes), 
				userActionListener).show();
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// 1. intent result
	// //////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 내부 결과 전달 시 성공
	 */
	protected void setResultOk() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Puts the login result under "return_result" and the code under "return_code" before
	 * finishing with RESULT_OK.
	 */
	protected void setResultOk(int code, LoginResult _result) {
		Intent mIntent = new Intent();
		mIntent.putExtra("return_result", _result);
		mIntent.putExtra("return_code", code);

		setResult(Activity.RESULT_OK, mIntent);
		finish();
	}

	protected void setResultOk(Intent _intent) {
		setResult(Activity.RESULT_OK, _intent);
		finish();
	}

	/**
	 * 내부 결과 전달
	 */
	protected void setResultFail(int errCode) {
		// Failure results use RESULT_CANCELED with the code under "return_code", the same key the
		// success variant uses, so the caller reads one key for both outcomes.
		Intent mIntent = new Intent();
		mIntent.putExtra("return_code", errCode);

		setResult(Activity.RESULT_CANCELED, mIntent);
		finish();
	}

	/**
	 * 내부 결과 전달
	 */
	protected void setResultFail(int errCode, String message) {
		Intent mIntent = new Intent();
		mIntent.putExtra("return_code", errCode);
		mIntent.putExtra("return_msg", message);

		setResult(Activity.RESULT_CANCELED, mIntent);
		finish();
	}

	/**
	 * 실패 시에도 데이터 확인을 위해 전송
	 *
	 * @param _intent
	 */
	protected void setResultFail(Intent _intent) {
		setResult(Activity.RESULT_CANCELED, _intent);
		finish();
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// 2. GA 공통
	// //////////////////////////////////////////////////////////////////////////////////////////////

	protected void sendGaScreenCode(GaScreenCode gaDefaultCode, String gaDimension) {
		AnalyticsManager.getInstance().sendScreenCode(gaDefaultCode, gaDimension);
	}

	protected void sendGaScreenCode(String gaSubCode) {
		// Derives the screen code from the runtime subclass, so each activity reports under its
		// own code, with gaSubCode as the dimension.
		GaScreenCode gaDefaultCode = GaScreenCode.getScreenCode(getClass());
		AnalyticsManager.getInstance().sendScreenCode(gaDefaultCode, gaSubCode);
	}
	
	private void applySystemBarBgColor(int color) {
		// setStatusBarColor needs API 21, so older devices keep the default bar color.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish, so every finish, including those from the setResult helpers,
		// closes without a transition animation.
		overridePendingTransition(0, 0);
	}
}
