package com.valralio.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.common.Constant;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.storeapi.common.ModeType;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.ReAgreementDto;
import com.valralio.storeapi.common.dto.SmsAuthDto;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.ui.BaseActivity;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.common.NotoSansButton;
import com.valralio.ui.common.NotoSansEditText;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.SmsCertificate;
import com.skt.skaf.OA00018282.R;

import java.io.Serializable;

/**
 * Tstore ID 로그인 화면 (MemberLoginActivity / MemberLoginForBooksActivity 가 시작하고, 로그인 결과를 "return_result" 로 받는다).
 * The ID and password get a user auth token (UserManager.loadGetUserAuthToken); the store ID then logs in with it
 * (loadLoginId, which keeps the login in OneStoreAccountManager) and the screen ends with code 101 and the LoginResult.
 */
public class TstoreIdLoginActivity extends BaseActivity {
    private static final String LOG_TAG = "TstoreIdLoginActivity";

    public static Intent getIntent(final Context context, final RequestInfo requestInfo, final NonceResult nonceResult,
            final TelcoResult telcoResult, final String processType, final String userKey) {
        Intent intent = new Intent(context, TstoreIdLoginActivity.class);
        intent.putExtra("request_info", requestInfo);
        intent.putExtra("nonce_result", (Serializable) nonceResult);
        intent.putExtra("telco_result", (Serializable) telcoResult);
        intent.putExtra("process_type", processType);
        intent.putExtra("user_key", userKey);
        return intent;
    }

    private RequestInfo mRequestInfo = null;
    private NonceResult mNonceResult = null;
    private TelcoResult mTelcoResult = null;
    // MDN : "mobile_to_id", ID->ID : "id_to_id", 그외 : "normal"
    private String mChangeType = null;
    private String mUserKey = null;

    private NotoSansEditText mEtId = null;
    private NotoSansEditText mEtPassword = null;

    private String mId = null;
    private String mUserAuthToken = null;

    @Override
    protected void loadLaunchIntent(final Intent intent) {
        try {
            mRequestInfo = intent.getExtras().getParcelable("request_info");
            mNonceResult = (NonceResult) intent.getSerializableExtra("nonce_result");
            mTelcoResult = (TelcoResult) intent.getSerializableExtra("telco_result");
            mChangeType = intent.getStringExtra("process_type");
            mUserKey = intent.getStringExtra("user_key");
        } catch (NullPointerException e) {
            setResultFail(-202);
        }
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mChangeType - " + mChangeType);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OssLog.d(LOG_TAG, "onCreate()");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tstoreid_login);
        setLoadingView((CommonAnimationFullScreen) findViewById(R.id.layout_loading));
        mEtId = (NotoSansEditText) findViewById(R.id.et_tstoreid_id);
        mEtPassword = (NotoSansEditText) findViewById(R.id.et_tstoreid_pwd);
        NotoSansButton loginButton = (NotoSansButton) findViewById(R.id.btn_tstoreid_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                doGetUserAuthToken();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendGaScreenCode(mRequestInfo.getCallerPackageName());
    }

    /**
     * 1. ID / 비밀번호로 user auth token 발급
     */
    private void doGetUserAuthToken() {
        mId = mEtId.getText().toString().trim();
        OssLog.d(LOG_TAG, "doGetUserAuthToken() id - " + mId);
        startLoadingAnimation(241, false);
        UserManager.getInstance().loadGetUserAuthToken(mGetUserAuthTokenDcl, mRequestInfo, mId, mEtPassword.getText().toString());
    }

    /**
     * 2. Tstore ID 로그인 (user auth token). A store ID has no refresh token, e-mail or member number here: they go as ""
     * (the kept LastLoginInfo takes no null).
     */
    private void doLoginTstoreId(final SmsCertificate smsCertificate) {
        OssLog.d(LOG_TAG, "doLoginTstoreId()");
        startLoadingAnimation(241, false);
        UserManager.getInstance().loadLoginId(mLoginIdDcl, mRequestInfo, mNonceResult, mTelcoResult,
                CommonEnum.UserType.tstoreId.name(), mId, mUserAuthToken, "", "", "", smsCertificate, mUserKey, mChangeType);
    }

    private UserManagerAuth.GetUserAuthTokenDcl mGetUserAuthTokenDcl =
            new UserManagerAuth.GetUserAuthTokenDcl(mBaseCommonDataLoaderExceptionHandler) {
        @Override
        public void onDataChanged(final String userAuthToken) {
            OssLog.d(LOG_TAG, "GetUserAuthTokenDcl onDataChanged");
            mUserAuthToken = userAuthToken;
            doLoginTstoreId(null);
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "GetUserAuthTokenDcl onDataNotChanged");
            stopLoadingAnimation(241);
        }

        /**
         * A wrong password comes without a message; any other refusal carries the server's message. Both are shown and
         * the form stays for another try.
         */
        @Override
        public void onBizLogicException(final int codeType, final String message, final BusinessLogicError error) {
            OssLog.d(LOG_TAG, "GetUserAuthTokenDcl onBizLogicException " + codeType + " " + message);
            stopLoadingAnimation(241);
            if (TextUtils.isEmpty(message)) {
                showInfoDialog(TstoreIdLoginActivity.this, getString(R.string.msg_dialog_invalid_password));
            } else {
                showInfoDialog(TstoreIdLoginActivity.this, message);
            }
        }
    };

    // Tstore ID 로그인 결과 처리
    private UserManagerAuth.LoginIdDcl mLoginIdDcl = new UserManagerAuth.LoginIdDcl(mBaseCommonDataLoaderExceptionHandler) {
        @Override
        public void onDataChanged(final LoginResult data) {
            OssLog.d(LOG_TAG, "LoginIdDcl onDataChanged");
            stopLoadingAnimation(241);
            setResultOk(101, data);
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "LoginIdDcl onDataNotChanged");
            stopLoadingAnimation(241);
        }

        @Override
        public void onInvalidIdBizError(final int validResultCode) {
            OssLog.d(LOG_TAG, "LoginIdDcl onInvalidIdBizError");
            stopLoadingAnimation(241);
            showInfoDialog(TstoreIdLoginActivity.this, getString(R.string.msg_dialog_invalid_id));
        }

        @Override
        public void onInvalidPasswordBizError() {
            OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPasswordBizError");
            stopLoadingAnimation(241);
            showInfoDialog(TstoreIdLoginActivity.this, getString(R.string.msg_dialog_invalid_password));
        }

        @Override
        public void onNotMemberBizError() {
            OssLog.d(LOG_TAG, "LoginIdDcl onNotMemberBizError");
            stopLoadingAnimation(241);
            showInfoDialog(TstoreIdLoginActivity.this, getString(R.string.msg_mismatch_id));
        }

        @Override
        public void onMismatchImeiBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onMismatchImeiBizError " + localizedMsg);
            stopLoadingAnimation(241);
            if (mTelcoResult.telco_code.equalsIgnoreCase("US001201")) {
                // 해당 통신사 단말의 경우 SMS 인증 Activity로 전환
                Intent intent = AuthSmsActivity.getIntent(getApplicationContext(), mRequestInfo);
                startActivityForResult(intent, Constant.REQUEST_CODE_SMS_AUTH);
            } else {
                showInfoDialog(TstoreIdLoginActivity.this, getString(R.string.msg_dialog_not_avail_device),
                        new CommonAlarmPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                        setResultFail(-202);
                    }
                });
            }
        }

        @Override
        public void onMismatchUsimSerialBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onMismatchUsimSerialBizError");
            stopLoadingAnimation(241);
            showInfoDialog(TstoreIdLoginActivity.this, getString(R.string.msg_dialog_not_avail_usim_info),
                    new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    setResultFail(-202);
                }
            });
        }

        @Override
        public void onInvalidPinBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPinBizError " + localizedMsg);
            stopLoadingAnimation(241);
            setResultFail(-308, localizedMsg);
        }

        @Override
        public void onServerResponseBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onServerResponseBizError " + localizedMsg);
            stopLoadingAnimation(241);
            setResultFail(-303, localizedMsg);
        }

        // -309 : 인증 정보 불일치 (MemberLoginForBooksActivity 가 안내 팝업을 띄운다)
        @Override
        public void onMismatchAuthInfoBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onMismatchAuthInfoBizError");
            stopLoadingAnimation(241);
            setResultFail(-309, localizedMsg);
        }

        @Override
        public void onNeedAgreeChangeStipulationBizError(final ReAgreementDto reAgreementDto) {
            OssLog.d(LOG_TAG, "LoginIdDcl onNeedAgreeChangeStipulationBizError");
            stopLoadingAnimation(241);
            mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, reAgreementDto.eToken);
            Intent intent = AuthChangeAgreementActivity.getIntent(getApplicationContext(), reAgreementDto, mRequestInfo);
            startActivityForResult(intent, Constant.REQUEST_CODE_CHANGE_AGREEMENT);
        }

        @Override
        public void onNeedParentConsent(final String eToken) {
            OssLog.d(LOG_TAG, "LoginIdDcl onNeedParentConsent - " + (TextUtils.isEmpty(eToken) ? "" : "****"));
            stopLoadingAnimation(241);
            // 안내 팝업 확인 후 부모 동의 화면으로 이동
            showInfoDialog(TstoreIdLoginActivity.this, getString(R.string.msg_dialog_parent_agree_required),
                    new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    Intent intent = AuthCheckParentActivity.getIntent(getApplicationContext(), mRequestInfo, ModeType.login,
                            mTelcoResult.telco_code, eToken);
                    startActivityForResult(intent, Constant.REQUEST_CODE_CHECK_14);
                }
            });
        }

        @Override
        public void onNeedRegDevcieOverBizError(final String eToken) {
            OssLog.d(LOG_TAG, "LoginIdDcl onNeedRegDevcieOverBizError");
            stopLoadingAnimation(241);
            mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, eToken);
            Intent intent = ManageRegDeviceActivity.getIntent(getApplicationContext(), mRequestInfo,
                    CommonEnum.UserType.tstoreId.name(), mId, false);
            startActivityForResult(intent, Constant.REQUEST_CODE_OVER_DEVICES);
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
    };

    /**
     * SMS 인증, 약관 재동의, 기기 관리, 보호자 동의 후에는 같은 user auth token 으로 다시 로그인하고, 취소되면 그 결과를 그대로 돌려준다.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OssLog.d(LOG_TAG, "++ onActivityResult requestCode - " + requestCode + ", resultCode - " + resultCode);
        if (requestCode != Constant.REQUEST_CODE_SMS_AUTH && requestCode != Constant.REQUEST_CODE_CHANGE_AGREEMENT
                && requestCode != Constant.REQUEST_CODE_OVER_DEVICES && requestCode != Constant.REQUEST_CODE_CHECK_14) {
            return;
        }
        if (resultCode == RESULT_OK) {
            SmsCertificate smsCertificate = null;
            if (requestCode == Constant.REQUEST_CODE_SMS_AUTH) {
                SmsAuthDto smsAuthDto = (SmsAuthDto) data.getSerializableExtra("sms_auth_dto");
                String receiveCode = data.getStringExtra("sms_auth_receove_code");
                if (null == smsAuthDto || null == receiveCode) {
                    setResultFail(-202);
                    return;
                }
                smsCertificate = new SmsCertificate();
                smsCertificate.signature = smsAuthDto.ccsSignature;
                smsCertificate.smsAuthNo = receiveCode;
                smsCertificate.smsRecvMsisdn = smsAuthDto.mdn;
            }
            doLoginTstoreId(smsCertificate);
        } else if (data != null) {
            setResultFail(data);
        }
    }
}
