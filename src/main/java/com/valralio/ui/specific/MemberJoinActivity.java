/*
 * Runs the sign-up screen: it shows an agreement layout, stores the user's policy choices in a
 * UserInfoImpl and sends a join request through UserManager, picking the ID or MDN request by the
 * launch-supplied join type. A successful join chains straight into the matching login call, and a
 * successful login returns the LoginResult to the caller through setResultOk. Server-side
 * conditions branch out to child screens started for result: SMS auth, parent check,
 * changed-agreement consent and device management. onActivityResult resumes the join or login from
 * those screens. The fields are shared state across these asynchronous callbacks: mUserInfo and
 * mMobileAuthToken feed each join attempt, mRequestInfo is replaced after login or device
 * handling, and mLoginResult is held until the final result is sent.
 */
package com.valralio.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valralio.api.common.RequestInfo;
import com.valralio.common.Constant;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.storeapi.common.LoginType;
import com.valralio.storeapi.common.ModeType;
import com.valralio.storeapi.common.UserInfo;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth;
import com.valralio.storeapi.common.dto.JoinResult;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.ReAgreementDto;
import com.valralio.storeapi.common.dto.SmsAuthDto;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.ui.BaseActivity;
import com.valralio.ui.UiMemberAgreementLayout;
import com.valralio.ui.UserInfoImpl;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.common.CommonDecisionPopup;
import com.valralio.ui.common.CommonToast;
import com.valralio.ui.common.JoinAgeCheckPopup;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.SmsCertificate;
import com.skt.skaf.OA00018282.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Each UserManager listener below is an anonymous field whose callbacks drive the next step, so
 * control passes between join, login and child screens without a central state machine.
 */
public class MemberJoinActivity extends BaseActivity {

	private static final String LOG_TAG = MemberJoinActivity.class.getSimpleName();

	/**
	 * The nonce and telco results come from the launch intent and are handed unchanged to the
	 * login calls; telco_code also selects agreement content and the SMS-auth branch.
	 */
	private NonceResult mNonceResult = null;
	private TelcoResult mTelcoResult = null;

	/**
	 * These account fields are filled only when the activity is launched through the longer
	 * getIntent overload; with the shorter one, loadLaunchIntent leaves them null, so the social
	 * join and ID login paths depend on that overload.
	 */
	private String mCurrentIdType = null;
	private String mCurrentId = null;
	private String mCurrentIdEmail = null;
	private String mCurrentIdToken = null;
	private String mCurrentIdRefreshToken = null;
	private String mCurrentIdMemberNo = null;

	/**
	 * Compared case-insensitively against LoginType.social and LoginType.mobile names to choose
	 * between the ID and MDN join and login calls.
	 */
	private String mJoinType = null;

	/**
	 * Collects agreement flags and the age or parent-check state sent with each join request; a
	 * retry error swaps it for a fresh instance.
	 */
	private UserInfoImpl mUserInfo = null;
	private UiMemberAgreementLayout mMemberAgreementLayout = null;

	private RequestInfo mRequestInfo = null;

	/**
	 * Set from the parent-check result (IPIN or phone) and sent with the join request; it stays
	 * null when the user confirmed being 14 or over, and is cleared on retry.
	 */
	private String mMobileAuthToken = null;

	/**
	 * Held from a successful ID login so that the purchase-count and purchase-move listeners can
	 * return it later through setResultOk.
	 */
	private LoginResult mLoginResult = null;

	/**
	 * Builds the launch intent for a join without social account data; the nonce and telco results
	 * are put as Serializable extras under the keys loadLaunchIntent reads back.
	 */
	public static Intent getIntent(Context context, RequestInfo requestInfo, String joinType, NonceResult nonceResult, TelcoResult telcoResult) {
		Intent intent = new Intent(context, MemberJoinActivity.class);
		intent.putExtra("request_info", requestInfo);
		intent.putExtra("nonce_result", (Serializable)nonceResult);
		intent.putExtra("telco_result", (Serializable)telcoResult);

		intent.putExtra("member_join_type", joinType);

		return intent;
	}

	/**
	 * Same as the shorter overload, plus the six account extras that loadLaunchIntent maps onto
	 * the mCurrentId fields for the social join and ID login.
	 */
	public static Intent getIntent(Context context, RequestInfo requestInfo, String joinType, NonceResult nonceResult, TelcoResult telcoResult,
			String accountType, String accountId, String accountEmail, String accountAccessToken, String accountRefreshToken, String accountMemberId) {
		Intent intent = new Intent(context, MemberJoinActivity.class);
		intent.putExtra("request_info", requestInfo);
		intent.putExtra("nonce_result", (Serializable)nonceResult);
		intent.putExtra("telco_result", (Serializable)telcoResult);

		intent.putExtra("account_type", accountType);
		intent.putExtra("account_id", accountId);
		intent.putExtra("account_email", accountEmail);
		intent.putExtra("account_access_token", accountAccessToken);
		intent.putExtra("account_refresh_token", accountRefreshToken);
		intent.putExtra("account_member_id", accountMemberId);

		intent.putExtra("member_join_type", joinType);

		return intent;
	}

	/**
	 * Reads back the keys written by getIntent; any string extra that was not put returns null,
	 * which is how the account fields stay null for the shorter overload.
	 */
	@Override
	protected void loadLaunchIntent(Intent launchIntent) {
		Bundle extras = launchIntent.getExtras();
		mRequestInfo = launchIntent.getExtras().getParcelable("request_info");
		mNonceResult = extras.getParcelable("nonce_result");
		mTelcoResult = extras.getParcelable("telco_result");

		mJoinType = launchIntent.getStringExtra("member_join_type");

		mCurrentIdType = launchIntent.getStringExtra("account_type");
		mCurrentId = launchIntent.getStringExtra("account_id");
		mCurrentIdEmail = launchIntent.getStringExtra("account_email");
		mCurrentIdToken = launchIntent.getStringExtra("account_access_token");
		mCurrentIdRefreshToken = launchIntent.getStringExtra("account_refresh_token");
		mCurrentIdMemberNo = launchIntent.getStringExtra("account_member_id");
	}

	/**
	 * Has to run before initLayout, because Android rejects requestWindowFeature once
	 * setContentView has added content.
	 */
	private void initActionBar() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Requires mTelcoResult from the launch intent, since its telco_code is passed to the
	 * agreement layout; a null telco result fails here during onCreate.
	 */
	private void initLayout() {
		setContentView(R.layout.activity_member_join);
		setLoadingView((CommonAnimationFullScreen)findViewById(R.id.loading_view));

		LinearLayout contentArea = (LinearLayout)findViewById(R.id.area_content);

		// The agreement layout is the starting point of the flow: its agree callback in
		// mAgreementLayoutUserActionListener fills mUserInfo and sends the first join request.
		mMemberAgreementLayout = new UiMemberAgreementLayout(this);
		mMemberAgreementLayout.setUserActionListener(mAgreementLayoutUserActionListener);
		mMemberAgreementLayout.setData(mTelcoResult.telco_code);
		contentArea.addView(mMemberAgreementLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initActionBar();

		initLayout();

		mUserInfo = new UserInfoImpl();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Sends the screen code on every resume, tagged with the calling package taken from
		// mRequestInfo.
		sendGaScreenCode(mRequestInfo.getCallerPackageName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// While the loading animation runs, a join or login request is in flight, so back is
		// ignored and the screen stays to receive its callbacks.
		if (isLoadingAnimation()) {
			return;
		}

		super.onBackPressed();
	}

	/**
	 * Shown when the MDN join reports no data change; confirming resends the join without an SMS
	 * certificate, and cancelling does nothing, which leaves the user on the agreement screen.
	 */
	private void showJoinFailDialog() {
		CommonDecisionPopup dialog = new CommonDecisionPopup(this, 0, R.string.msg_dialog_fail_join,
				R.string.action_do_no, R.string.action_do_yes, new CommonDecisionPopup.UserActionListener() {
					
					@Override
					public void onClickConfirmBtn() {
						doJoin();
					}

					@Override
					public void onClickCancelBtn() {
						
					}
				});
		
		dialog.show();
	}

	/**
	 * Shown after the server rejects the join for age. Confirm marks the user as 14 or over and
	 * retries the join right away. Cancel starts the parent check in join mode with an empty web
	 * token, and the join resumes in onActivityResult.
	 */
	private void showJoinAgeCheckDialog() {
		OssLog.d(LOG_TAG, "doJoinAgeCheckDialog()");
		JoinAgeCheckPopup dialog = new JoinAgeCheckPopup(this, R.string.msg_dialog_select_age,
				R.string.action_do_14_under, R.string.action_do_14_over, new JoinAgeCheckPopup.UserActionListener() {
					@Override
					public void onClickConfirmBtn() {
						// 14세이상
						mUserInfo.setJoin14AgeAsOver();
						doJoin();
					}

					@Override
					public void onClickCancelBtn() {
						// 14세미만
						doStartAuthCheckParent(ModeType.join, "");
					}
				});

		dialog.show();
	}

	/**
	 * Called after an MDN join succeeds or after changed agreements are handled; the loading
	 * animation started by doJoin keeps running, because the join success callback does not stop
	 * it.
	 */
	private void doLoginMdn() {
		OssLog.d(LOG_TAG, "++ doLoginMdn()");
		OssLog.d(LOG_TAG, "MDN가입->MDN로긴호출");
		UserManager.getInstance().loadLoginMdn(mLoginMdnDcl, mRequestInfo, mNonceResult, mTelcoResult, null);
	}

	/**
	 * Logs in with the social account fields from the launch intent; trailing arguments are passed
	 * as null.
	 */
	private void doLoginId() {
		OssLog.d(LOG_TAG, "++ doLoginId()");
		OssLog.d(LOG_TAG, "ID가입->ID로긴호출");
		UserManager.getInstance().loadLoginId(mLoginIdDcl, mRequestInfo, mNonceResult, mTelcoResult,
				mCurrentIdType, mCurrentId, mCurrentIdToken, mCurrentIdRefreshToken, mCurrentIdEmail, mCurrentIdMemberNo,
				null, null, null);
	}

	/**
	 * Starts the loading animation under the id that every listener later stops. A social join
	 * type sends loadJoinId with the account fields to mJoinIdDcl, and a mobile join type sends
	 * loadJoinMdn to mJoinMdnDcl. Both carry mUserInfo, mMobileAuthToken, the telco result and the
	 * optional SMS certificate.
	 */
	private void doJoin(SmsCertificate smsCertificate) {
		OssLog.d(LOG_TAG, "++ doStartJoin()");
		OssLog.d(LOG_TAG, " mJoinType " + mJoinType);

		startLoadingAnimation(241, true);

		if (LoginType.social.name().equalsIgnoreCase(mJoinType)) {
			OssLog.d(LOG_TAG, "ID 회원 가입 진행 ");

			OssLog.d(LOG_TAG, "onSuccess");
			OssLog.d(LOG_TAG, "accountType : " + mCurrentIdType);
			OssLog.d(LOG_TAG, "accountId : " + mCurrentId);
			OssLog.d(LOG_TAG, "accountMemberNo : " + mCurrentIdMemberNo);
			OssLog.d(LOG_TAG, "accountEmail : " + mCurrentIdEmail);
			UserManager.getInstance().loadJoinId(mJoinIdDcl, mRequestInfo, mUserInfo, mCurrentIdType, mCurrentId,
					mCurrentIdEmail, mCurrentIdToken, mMobileAuthToken, mTelcoResult, null, smsCertificate);
		} else if (LoginType.mobile.name().equalsIgnoreCase(mJoinType)) {
			OssLog.d(LOG_TAG, "MDN 회원 가입 진행 ");
			UserManager.getInstance().loadJoinMdn(mJoinMdnDcl, mRequestInfo, mUserInfo, mMobileAuthToken, mTelcoResult,
					smsCertificate);
		}
	}

	/**
	 * Entry used by the agreement tap, the retry and age dialogs and the parent-check result; only
	 * the SMS-auth result supplies a certificate.
	 */
	private void doJoin() {
		OssLog.d(LOG_TAG, "++ doJoin(null)");
		doJoin(null);
	}

	/**
	 * The SMS screen's result is turned into an SmsCertificate in onActivityResult and passed to
	 * doJoin(SmsCertificate).
	 */
	private void doStartAuthSms() {
		OssLog.d(LOG_TAG, "doStartAuthSms()");

		Intent intent = AuthSmsActivity.getIntent(getApplicationContext(), mRequestInfo);
		startActivityForResult(intent, Constant.REQUEST_CODE_SMS_AUTH);
	}

	/**
	 * On return, onActivityResult retries the login by join type without checking the result code.
	 */
	private void doStartAuthChangeAgreement(ReAgreementDto changeAgreementDto) {
		OssLog.d(LOG_TAG, "doStartAuthChangeAgreement()");

		Intent intent = AuthChangeAgreementActivity.getIntent(getApplicationContext(), changeAgreementDto, mRequestInfo);
		startActivityForResult(intent, Constant.REQUEST_CODE_CHANGE_AGREEMENT);
	}

	/**
	 * Replaces mRequestInfo with one built from the server-supplied token content, so the device
	 * screen and the ID login retried after it both use the new request info.
	 */
	private void doStartManageDevice(String onTokenContent) {
		OssLog.d(LOG_TAG, "doStartManageDevice()");

		mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, onTokenContent);

		Intent intent = ManageRegDeviceActivity.getIntent(getApplicationContext(), mRequestInfo, mCurrentIdType, mCurrentId, false);
		startActivityForResult(intent, Constant.REQUEST_CODE_OVER_DEVICES);
	}

	/**
	 * In login mode a notice dialog is shown first and the parent check opens on confirm; join
	 * mode opens it directly. Both request REQUEST_CODE_CHECK_14, so the result is handled the
	 * same way.
	 */
	private void doStartAuthCheckParent(ModeType type, String webToken) {
		OssLog.d(LOG_TAG, "doStartAuthCheckParent()");

		// 보호자 인증 화면 진행
		if (ModeType.login.equals(type)) {
			String message = getString(R.string.msg_dialog_parent_agree_required);
			showInfoDialog(this, message, new CommonAlarmPopup.UserActionListener() {
				@Override
				public void onClickConfirmBtn() {
					Intent intent = AuthCheckParentActivity.getIntent(getApplicationContext(), mRequestInfo, type, mTelcoResult.telco_code, webToken);
					startActivityForResult(intent, Constant.REQUEST_CODE_CHECK_14);
				}
			});
		} else {
			Intent intent = AuthCheckParentActivity.getIntent(getApplicationContext(), mRequestInfo, type, mTelcoResult.telco_code, webToken);
			startActivityForResult(intent, Constant.REQUEST_CODE_CHECK_14);
		}
	}

	/**
	 * Runs after a join succeeds. If the under-14 state shows a parent check by IPIN or phone and
	 * the personalized-benefit flag is set, it clears that flag on the PolicyAgreementInfo object.
	 * It then shows a long toast with today's date and updates the layout's button to match.
	 */
	private void checkPersonalizedBenefitAgreeUnder14() {
		UserInfo.PolicyAgreementInfo policyAgreementInfo = mUserInfo.getJoinPolicyAgreementInfo();
		if ((mUserInfo.getJoinUnder14AgeAgreementState() == UserInfo.Under14AgeAgreementState.PARENT_IPIN_CHECKED ||
				mUserInfo.getJoinUnder14AgeAgreementState() == UserInfo.Under14AgeAgreementState.PARENT_PHONE_CHECKED) && 
				policyAgreementInfo.personalizedBenefit_agree) {

			// 유저에게 14세 미만일 경우 저장안함 설명 
			policyAgreementInfo.personalizedBenefit_agree = false;

			// The date is formatted with the pattern yyyy.MM.dd in the default locale and put into
			// the placeholder of the message resource.
			String currentTime = (new SimpleDateFormat("yyyy.MM.dd")).format(new Date(System.currentTimeMillis()));
			String strFormat = getString(R.string.msg_agreement_14under_personalized_benefit_denied);
			String strMessage = String.format(strFormat, currentTime);
			CommonToast.show(getApplicationContext(), strMessage, Toast.LENGTH_LONG);
			mMemberAgreementLayout.changePersonalizedBenefitBtn(policyAgreementInfo.personalizedBenefit_agree);
		}
	}

	/**
	 * Dispatches on the request code of the child screen. Each branch either resumes the join,
	 * retries the login, or ends with a failure result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		OssLog.d(LOG_TAG, "onActivityResult() requestCode - " + requestCode + " resultCode - " + resultCode);

		if (requestCode == Constant.REQUEST_CODE_CHECK_14) {
			OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_JOIN_14_CHECK");

			if (resultCode == RESULT_OK) {
				// process_type defaults to 0 when absent, which matches none of the branches, yet
				// the join is still resent. With the IPIN code, for example, the token goes both
				// into mMobileAuthToken and into mUserInfo before doJoin.
				int processType = data.getIntExtra("process_type", 0);
				String token = data.getStringExtra("result");
				OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_JOIN_14_CHECK processType " + processType);

				if (processType == Constant.REQUEST_CODE_IPIN_AUTH) {
					mMobileAuthToken = token;

					// 부모님 아이핀 인증시 처리 
					mUserInfo.setJoin14AgeAsParentIPin(token);
				} else if (processType == Constant.REQUEST_CODE_MDN_AUTH) {
					mMobileAuthToken = token;

					// 부모님 휴대폰 인증시 처리 
					mUserInfo.setJoin14AgeAsParentPhone(token);
				} else if (processType == Constant.REQUEST_CODE_OVER_14) {
					// The over-14 answer only sets the age flag; mMobileAuthToken keeps whatever
					// it held before.
					mUserInfo.setJoin14AgeAsOver();
				}

				doJoin();
			}
		} else if (requestCode == Constant.REQUEST_CODE_CHANGE_AGREEMENT) {
			OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_CHANGE_STIPULATION");
			// The result code is not checked here, so a canceled agreement screen also leads to a
			// login retry for the current join type.
			if (LoginType.social.name().equalsIgnoreCase(mJoinType)) {
				doLoginId();
			} else if (LoginType.mobile.name().equalsIgnoreCase(mJoinType)) {
				doLoginMdn();
			}
		} else if (requestCode == Constant.REQUEST_CODE_SMS_AUTH) {
			OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_SMS_AUTH");
			
			if (resultCode == RESULT_OK) {
				// The certificate fields are filled only when both the DTO and the received code
				// are present; otherwise finish is requested.
				SmsAuthDto smsAuthDto = (SmsAuthDto)data.getSerializableExtra("sms_auth_dto");
				String smsAuthCode = data.getStringExtra("sms_auth_receove_code");

				SmsCertificate smsCertificate = new SmsCertificate();
				if (smsAuthDto != null && smsAuthCode != null) {
					smsCertificate.signature = smsAuthDto.ccsSignature;
					smsCertificate.smsAuthNo = smsAuthCode;
					smsCertificate.smsRecvMsisdn = smsAuthDto.mdn;
				} else {
					finish();
				}

				doJoin(smsCertificate);

			} else {
				// A canceled SMS screen ends the activity with a failure code instead of retrying
				// the join.
				setResultFail(-202);
			}
		} else if (requestCode == Constant.REQUEST_CODE_OVER_DEVICES) {
			OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_OVER_DEVICES");

			// Only an OK result retries the ID login, which then uses the mRequestInfo replaced in
			// doStartManageDevice.
			if (resultCode == RESULT_OK) {
				doLoginId();
			}
		}
	}

	/**
	 * Handles the MDN login that follows an MDN join or a changed-agreement screen. As a field
	 * initializer it runs after the BaseActivity constructor, so the inherited exception handler
	 * is already set when it is passed in.
	 */
	private UserManagerAuth.LoginMdnDcl mLoginMdnDcl = new UserManagerAuth.LoginMdnDcl(mBaseCommonDataLoaderExceptionHandler) {
		@Override
		public void onInvalidPinBizError(String command) {
			OssLog.d(LOG_TAG, "LoginMdnDcl onInvalidPinBizError - " + command);

			stopLoadingAnimation(241);

			setResultFail(-308, command);
		}

		@Override
		public void onMismatchImeiBizError(String command) {
			OssLog.d(LOG_TAG, "LoginMdnDcl - onMismatchImeiBizError");

			stopLoadingAnimation(241);

			// The telco code is compared case-insensitively with a fixed code. A match routes to
			// SMS auth, whose certificate is sent with a new join; any other code shows a dialog
			// and fails on confirm.
			if (mTelcoResult.telco_code.equalsIgnoreCase("US001201")) {
				doStartAuthSms();
			} else {
				showInfoDialog(MemberJoinActivity.this, getString(R.string.msg_dialog_not_avail_device), 
						new CommonAlarmPopup.UserActionListener() {
					@Override
					public void onClickConfirmBtn() {
						setResultFail(-202);
					}
				});
			}
		}

		// Several login errors here only stop the animation with no message, leaving the user on
		// the agreement screen.
		@Override
		public void onNotMemberBizError() {
			OssLog.d(LOG_TAG, "LoginMdnDcl onNotMemberBizError");

			stopLoadingAnimation(241);
		}

		@Override
		public void onNoMdnBizError() {
			OssLog.d(LOG_TAG, "LoginMdnDcl onNoMdnBizError");

			stopLoadingAnimation(241);
		}

		@Override
		public void onNeedAgreeMandatoryBizError() {
			OssLog.d(LOG_TAG, "LoginMdnDcl onNeedAgreeMandatoryBizError");

			stopLoadingAnimation(241);
		}

		@Override
		public void onNeedAgreeChangeStipulationBizError(ReAgreementDto changeAgreementDto) {
			// Opening the changed-agreement screen leads, through onActivityResult, back into
			// doLoginMdn.
			OssLog.d(LOG_TAG, "LoginMdnDcl onNeedAgreeChangeStipulationBizError ");

			stopLoadingAnimation(241);

			// 약관 동의 필요 시작~~~
			doStartAuthChangeAgreement(changeAgreementDto);
		}

		@Override
		public void onMismatchUsimSerialBizError(String command) {
			OssLog.d(LOG_TAG, "LoginMdnDcl onMismatchUsimSerialBizError ");
			
			stopLoadingAnimation(241);
			
			showInfoDialog(MemberJoinActivity.this, getString(R.string.msg_dialog_not_avail_usim_info),
					new CommonAlarmPopup.UserActionListener() {
				@Override
				public void onClickConfirmBtn() {
					setResultFail(-202);
				}
			});
		}
		
		@Override
		public void onServerResponseBizError(String command) {
			OssLog.d(LOG_TAG, "LoginMdnDcl onServerResponseBizError");

			stopLoadingAnimation(241);

			showInfoDialog(MemberJoinActivity.this, command);
		}

		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "LoginMdnDcl onDataNotChanged");

			stopLoadingAnimation(241);
		}

		@Override
		public void onDataChanged(LoginResult result) {
			OssLog.d(LOG_TAG, "LoginMdnDcl onDataChanged");
			OssLog.d(LOG_TAG, "MDN가입->MDN로긴->성공 콜백 전달 ");

			stopLoadingAnimation(241);

			// The success result is returned with code 102 and the login result, ending the MDN
			// flow.
			setResultOk(102, result);
		}

		@Override
		public void onNeedParentConsent(String webToken) {
			OssLog.d(LOG_TAG, "LoginIdDcl onNeedParentConsent - " + webToken);

			stopLoadingAnimation(241);

			// Login mode makes doStartAuthCheckParent show the consent-required notice before
			// opening the parent check.
			doStartAuthCheckParent(ModeType.login, webToken);
		}
	};
	
   /**
     * 이동되는 아이템이 있는경우 오류에 상관없이 로그린 성공으로 처리한다.
     */
    private UserManagerAuth.MovePurchasedItemByNaverDcl mMovePurchasedItemByNaverDcl = new UserManagerAuth.MovePurchasedItemByNaverDcl(mBaseCommonDataLoaderExceptionHandler){

        // Every callback of this listener except onDataChanged with false returns mLoginResult as
        // a success. A failed purchase move therefore does not fail the sign-in.
        @Override
        public void onServerResponseBizError(String command) {
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverDcl onDataNotChanged " + command);

            stopLoadingAnimation(241);

            setResultOk(102, mLoginResult);
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverDcl onDataNotChanged ");

            stopLoadingAnimation(241);

            // 데이터가 없으면 로그인 성공 처리
            setResultOk(102, mLoginResult);
        }

        @Override
        public void onDataChanged(Boolean command) {
        	OssLog.d(LOG_TAG, "네이버 구매내역 이관 성공");
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverDcl onDataChanged " + command);

            stopLoadingAnimation(241);

            // A false value neither returns a result nor fails; the animation is already stopped
            // at this point.
            if (command) {
                setResultOk(102, mLoginResult);
            }
        }

        @Override
        public void onFailMoveNaverDBBizError(String command) {
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverDcl onFailMoveNaverDBBizError " + command);

            stopLoadingAnimation(241);

            // 성공 처리
            setResultOk(102, mLoginResult);
        }

        @Override
        public void onInvalidSocialToken(String command) {
            OssLog.d(LOG_TAG, "MovePurchasedItemByNaverDcl onInvalidSocialToken " + command);

            stopLoadingAnimation(241);

            setResultOk(102, mLoginResult);
        }
    };
    
    /**
     * Started from mLoginIdDcl's success for one account type. Every callback returns mLoginResult
     * except a positive count, which chains to the move loader. For example, a count of 3 calls
     * loadMovePurchasedItemByNaver with 3, while 0 returns the result at once.
     */
    private UserManagerAuth.GetPurchaseCountByNaverDcl mGetPurchaseCountByNaverDcl = new UserManagerAuth.GetPurchaseCountByNaverDcl(mBaseCommonDataLoaderExceptionHandler) {
        @Override
        public void onServerResponseBizError(String command) {
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverDcl onServerResponseBizError " + command);

            stopLoadingAnimation(241);

            setResultOk(102, mLoginResult);
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverDcl onDataNotChanged ");

            stopLoadingAnimation(241);

            setResultOk(102, mLoginResult);
        }

        @Override
        public void onDataChanged(Integer purchaseCount) {
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverDcl onDataChanged 구매건수 " + purchaseCount.toString());

            if (purchaseCount > 0) {

                // The loading animation keeps running here; mMovePurchasedItemByNaverDcl stops it
                // when the move finishes.
                UserManager.getInstance().loadMovePurchasedItemByNaver(mMovePurchasedItemByNaverDcl, mRequestInfo, mCurrentIdType, mCurrentId, mCurrentIdToken, purchaseCount);
            } else {
                stopLoadingAnimation(241);

                setResultOk(102, mLoginResult);
            }
        }

        @Override
        public void onNoRecordNaverPurchaseDB(String command) {
            OssLog.d(LOG_TAG, "GetPurchaseCountByNaverDcl onNoRecordNaverPurchaseDB()");
            
            // Returns success with the stored login result like the other branches, without
            // calling stopLoadingAnimation first.
            setResultOk(102, mLoginResult);
        }
    };

	/**
	 * Handles the ID login that follows an ID join, a device-management result or a
	 * changed-agreement screen.
	 */
	private UserManagerAuth.LoginIdDcl mLoginIdDcl = new UserManagerAuth.LoginIdDcl(mBaseCommonDataLoaderExceptionHandler) {
		@Override
		public void onInvalidPinBizError(String command) {
			OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPinBizError() - " + command);

			stopLoadingAnimation(241);

			setResultFail(-308, command);
		}

		@Override
		public void onMismatchImeiBizError(String command) {
			OssLog.d(LOG_TAG, "LoginIdDcl onMismatchImeiBizError() " + command);

			stopLoadingAnimation(241);
		}

		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "LoginIdDcl onDataNotChanged");

			stopLoadingAnimation(241);
		}

		@Override
		public void onDataChanged(LoginResult result) {
			OssLog.d(LOG_TAG, "LoginIdDcl onDataChanged() ");
			OssLog.d(LOG_TAG, "ID가입->ID로긴->성공 콜백 전달 ");

			// 로그인 결과로 요청 정보 갱신
			mLoginResult = result;
			mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, mLoginResult.memCert, mLoginResult.nonceResult);
			
			// Needs mCurrentIdType to be non-null, which holds only when launched with the account
			// overload. For the enum user type checked here the purchase-count request runs before
			// the result is returned; any other type returns it at once.
			if (mCurrentIdType.equalsIgnoreCase(CommonEnum.UserType.naver.name())) {
	            UserManager.getInstance().loadGetPurchaseCountByNaver(mGetPurchaseCountByNaverDcl, mRequestInfo, mCurrentId);
			} else {
	            stopLoadingAnimation(241);
	            setResultOk(102, result);
			}
		}

		@Override
		public void onInvalidIdBizError(int reason) {
			OssLog.d(LOG_TAG, "LoginIdDcl onInvalidIdBizError");

			stopLoadingAnimation(241);
		}

		@Override
		public void onInvalidPasswordBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPasswordBizError");

			stopLoadingAnimation(241);
		}

		@Override
		public void onNotMemberBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onNotMemberBizError");

			stopLoadingAnimation(241);
		}

		@Override
		public void onNeedRegDeviceBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onNeedRegDeviceBizError");

			stopLoadingAnimation(241);
		}

		@Override
		public void onNeedRegDeviceAnotherBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onNeedRegDeviceAnotherBizError");

			stopLoadingAnimation(241);
		}

		// The command is passed as the token content that doStartManageDevice turns into a new
		// mRequestInfo before opening device management.
		@Override
		public void onNeedRegDevcieOverBizError(String command) {
			OssLog.d(LOG_TAG, "LoginIdDcl onNeedRegDevcieOverBizError");

			stopLoadingAnimation(241);

			// 기기 관리 시작~~~
			doStartManageDevice(command);
		}

		@Override
		public void onInvalidPasswordForRegisterBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPasswordForRegisterBizError");

			stopLoadingAnimation(241);
		}

		@Override
		public void onFailRegDeviceBizError() {
			OssLog.d(LOG_TAG, "LoginIdDcl onFailRegDeviceBizError");

			stopLoadingAnimation(241);
		}

		@Override
		public void onMismatchUsimSerialBizError(String command) {
			OssLog.d(LOG_TAG, "LoginIdDcl onMismatchUsimSerialBizError");

			stopLoadingAnimation(241);
			
			showInfoDialog(MemberJoinActivity.this, getString(R.string.msg_dialog_not_avail_usim_info),
					new CommonAlarmPopup.UserActionListener() {
				@Override
				public void onClickConfirmBtn() {
					setResultFail(-202);
				}
			});
		}

		@Override
		public void onServerResponseBizError(String command) {
			OssLog.d(LOG_TAG, "LoginIdDcl onServerResponseBizError " + command);

			stopLoadingAnimation(241);

			showInfoDialog(MemberJoinActivity.this, command);
		}

		@Override
		public void onMismatchAuthInfoBizError(String pinType) {
			OssLog.d(LOG_TAG, "LoginIdDcl onMismatchAuthInfoBizError");

			stopLoadingAnimation(241);
		}

		@Override
		public void onNeedAgreeChangeStipulationBizError(ReAgreementDto changeAgreementDto) {
			OssLog.d(LOG_TAG, "LoginIdDcl onNeedAgreeChangeStipulationBizError ");

			stopLoadingAnimation(241);
			
			// The same changed-agreement path as the MDN login, and on return it retries doLoginId
			// for a social join type.
			doStartAuthChangeAgreement(changeAgreementDto);
		}

		@Override
		public void onNeedParentConsent(String webToken) {
			OssLog.d(LOG_TAG, "LoginIdDcl onNeedParentConsent ");

			stopLoadingAnimation(241);

			doStartAuthCheckParent(ModeType.login, webToken);
		}
	};

	/**
	 * Listener for the MDN join. On success it keeps the loading animation running and moves on to
	 * the MDN login. Age errors reopen the age dialog, and a retry error resets the collected user
	 * state.
	 */
	private UserManagerAuth.JoinDcl mJoinMdnDcl = new UserManagerAuth.JoinDcl(mBaseCommonDataLoaderExceptionHandler) {

		@Override
		public void onMismatchImeiBizError(String command) {
			OssLog.d(LOG_TAG, "mJoinMdnDcl onMismatchImeiBizError " + command);

			stopLoadingAnimation(241);

			// The same telco check as in the MDN login listener, but here a non-matching telco
			// shows the telco-mismatch message.
			if (mTelcoResult.telco_code.equalsIgnoreCase("US001201")) {
				doStartAuthSms();
			} else {
				showInfoDialog(MemberJoinActivity.this, getString(R.string.msg_dialog_mismatch_telco),
						new CommonAlarmPopup.UserActionListener() {
					@Override
					public void onClickConfirmBtn() {
						setResultFail(-202);
					}
				});
			}
		}

		@Override
		public void onMismatchUsimSerialBizError(String command) {
			// This callback shows the dialog without stopping the loading animation first.
			showInfoDialog(MemberJoinActivity.this, getString(R.string.msg_dialog_not_avail_usim_info),
					new CommonAlarmPopup.UserActionListener() {
				@Override
				public void onClickConfirmBtn() {
					setResultFail(-202);
				}
			});
		}

		@Override
		public void onDataChanged(JoinResult result) {
			OssLog.d(LOG_TAG, "mJoinMdnDcl onDataChanged ");

			// Runs before the login so that the layout and the stored flags reflect the under-14
			// rule.
			checkPersonalizedBenefitAgreeUnder14();
			doLoginMdn();
		}

		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "mJoinMdnDcl onDataNotChanged ");

			stopLoadingAnimation(241);

			// Unlike the ID join, no data change here offers a retry through the join-fail dialog.
			showJoinFailDialog();
		}

		@Override
		public void onServerResponseBizError(String command) {
			OssLog.d(LOG_TAG, "mJoinMdnDcl onServerResponseBizError ");

			stopLoadingAnimation(241);

			showInfoDialog(MemberJoinActivity.this, command);
		}

		@Override
		public void onInvalidAgreePolicyBizError() {
			OssLog.d(LOG_TAG, "mJoinMdnDcl onInvalidAgreePolicyBizError ");

			stopLoadingAnimation(241);
		}

		@Override
		public void onInvalid14AgeBizError() {
			OssLog.d(LOG_TAG, "mJoinMdnDcl onInvalid14AgeBizError ");

			stopLoadingAnimation(241);

			// The age dialog either marks the user as over 14 and resends, or starts the parent
			// check whose result resends the join.
			showJoinAgeCheckDialog();
		}

		@Override
		public void onRetryAfterUserInfoInit(String command) {
			OssLog.d(LOG_TAG, "mJoinMdnDcl onRetryAfterUserInfoInit ");

			stopLoadingAnimation(241);

			showInfoDialog(MemberJoinActivity.this, command);

			// 재시도시 해당정보를 설정 해 줬어도 초기화 시켜 줘야된다
			mUserInfo = null;
			mUserInfo = new UserInfoImpl();
			mMobileAuthToken = null;
		}

		@Override
		public void onAlreadyJoinedMember(int errorCode, String command) {
			OssLog.d(LOG_TAG, "JoinDcl onAlreadyJoinedMember ");

			stopLoadingAnimation(241);

			showInfoDialog(MemberJoinActivity.this, command);
		}
	};

	/**
	 * Listener for the social ID join, mirroring mJoinMdnDcl. Here no data change and an
	 * already-joined member only stop the animation, and a success leads to the ID login rather
	 * than the MDN login.
	 */
	private UserManagerAuth.JoinDcl mJoinIdDcl = new UserManagerAuth.JoinDcl(mBaseCommonDataLoaderExceptionHandler) {

		@Override
		public void onMismatchImeiBizError(String command) {
			OssLog.d(LOG_TAG, "JoinDcl onMismatchImeiBizError " + command);

			stopLoadingAnimation(241);

			// The matching telco again routes to SMS auth, which resends the join with a
			// certificate; other telcos get the device-unavailable message and fail on confirm.
			if (mTelcoResult.telco_code.equalsIgnoreCase("US001201")) {
				doStartAuthSms();
			} else {
				showInfoDialog(MemberJoinActivity.this, getString(R.string.msg_dialog_not_avail_device),
						new CommonAlarmPopup.UserActionListener() {
					@Override
					public void onClickConfirmBtn() {
						setResultFail(-202);
					}
				});
			}
		}

		@Override
		public void onMismatchUsimSerialBizError(String command) {
			showInfoDialog(MemberJoinActivity.this, getString(R.string.msg_dialog_not_avail_usim_info),
					new CommonAlarmPopup.UserActionListener() {
				@Override
				public void onClickConfirmBtn() {
					setResultFail(-202);
				}
			});
		}

		@Override
		public void onInvalidAgreePolicyBizError() {
			OssLog.d(LOG_TAG, "JoinDcl onInvalidAgreePolicyBizError");

			stopLoadingAnimation(241);
		}

		@Override
		public void onInvalid14AgeBizError() {
			OssLog.d(LOG_TAG, "JoinDcl onInvalid14AgeBizError");

			stopLoadingAnimation(241);

			showJoinAgeCheckDialog();
		}

		@Override
		public void onRetryAfterUserInfoInit(String command) {
			OssLog.d(LOG_TAG, "JoinDcl onRetryAfterUserInfoInit");

			stopLoadingAnimation(241);

			showInfoDialog(MemberJoinActivity.this, command);

			// 재시도시 해당정보를 설정 해 줬어도 초기화 시켜 줘야된다
			mUserInfo = null;
			mUserInfo = new UserInfoImpl();
			mMobileAuthToken = null;
		}

		@Override
		public void onServerResponseBizError(String command) {
			OssLog.d(LOG_TAG, "JoinDcl onServerResponseBizError " + command);

			stopLoadingAnimation(241);

			showInfoDialog(MemberJoinActivity.this, command);
		}

		@Override
		public void onDataNotChanged() {
			OssLog.d(LOG_TAG, "JoinDcl onDataNotChanged");

			stopLoadingAnimation(241);
		}

		@Override
		public void onDataChanged(JoinResult result) {
			OssLog.d(LOG_TAG, "JoinDcl onDataChanged ");

			// The benefit check runs before doLoginId, as in the MDN path, and the loading
			// animation stays on into the login.
			checkPersonalizedBenefitAgreeUnder14();
			// 가입성공후 ID로그인 호출 시작 ~~~~
			doLoginId();
		}

		@Override
		public void onAlreadyJoinedMember(int errorCode, String command) {
			OssLog.d(LOG_TAG, "JoinDcl onAlreadyJoinedMember ");

			stopLoadingAnimation(241);
		}
	};

	/**
	 * Disagreeing closes the screen without setting a result here. Agreeing copies the layout's
	 * nine flags into mUserInfo and sends the join. Viewing opens a terms page that returns no
	 * result.
	 */
	private UiMemberAgreementLayout.UserActionListener mAgreementLayoutUserActionListener = new UiMemberAgreementLayout.UserActionListener() {
		@Override
		public void agreementDisAgree() {
			OssLog.d(LOG_TAG, "약관동의 안함 ");
			finish();
		}

		@Override
		public void agreementAgree(UserInfo.PolicyAgreementInfo policyAgreementInfo) {
			OssLog.d(LOG_TAG, "약관동의 진행 ");
			// Every agree tap overwrites the stored flags, so after a retry reset the new
			// UserInfoImpl gets the current choices before doJoin sends them.
			mUserInfo.setJoinPolicyAgreementOneStore(policyAgreementInfo.onestore_agree, 
					policyAgreementInfo.ebank_agree, 
					policyAgreementInfo.privacy_gathering, 
					policyAgreementInfo.providePI_S2O,
					policyAgreementInfo.providePI_O2KL,
					policyAgreementInfo.providePI_K2LO,
					policyAgreementInfo.providePI_L2KO,
					policyAgreementInfo.push_agree,
					policyAgreementInfo.personalizedBenefit_agree);
			doJoin();
		}

		@Override
		public void agreementView(String url, String title) {
			// Started with startActivity, not for result, so returning from the terms page does
			// not affect the join flow.
			Intent intent = CommonWebActivity.getIntent(getApplicationContext(), mRequestInfo, url, title);
			startActivity(intent);
		}
	};

}
