/*
 * Runs the screen where a user picks how to sign in (Naver, Facebook, Google, mobile number or
 * store ID) and carries the chosen method through to a final setResultOk or setResultFail for the
 * caller. mChangeType, read from the launch extras, holds the mode: "normal", "id_to_id" (switch
 * one ID to another) or "mobile_to_id" (move a mobile-number account onto a social ID). The mode
 * decides which buttons initLayout shows and which path each server callback takes. Social sign-in
 * runs through AuthManager into one of two ISocialCert callbacks, then into UserManager requests
 * answered by the LoginIdDcl, ModifyIdDcl or JoinDcl listeners; mobile-number login is answered by
 * LoginMdnDcl. Sub-screens for SMS, agreements, devices and parent consent are started for result,
 * and onActivityResult resumes through doReLogin using the mIsMdnLoginStep and mIsJoinStep flags.
 */
package com.valralio.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.valralio.api.common.RequestInfo;
import com.valralio.auth.AuthManager;
import com.valralio.auth.accountmanager.ISocialCertForModifyResult;
import com.valralio.auth.accountmanager.ISocialCertResult;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.common.Constant;
import com.valralio.component.analytics.AnalyticsManager;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.storeapi.common.LoginType;
import com.valralio.storeapi.common.ModeType;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth;
import com.valralio.storeapi.common.dto.JoinResult;
import com.valralio.storeapi.common.dto.LoginResult;
import com.valralio.storeapi.common.dto.MainInfoDto;
import com.valralio.storeapi.common.dto.ModifyIdResult;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.ReAgreementDto;
import com.valralio.storeapi.common.dto.SmsAuthDto;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.ui.BaseActivity;
import com.valralio.ui.UiMemberSearchIdPopup;
import com.valralio.ui.UiMemberStartTypeButton;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.common.CommonDecisionPopup;
import com.valralio.ui.common.CommonToast;
import com.valralio.ui.common.NotoSansTextView;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.SmsCertificate;
import com.skt.skaf.OA00018282.R;

import java.io.Serializable;

/**
 * 로그인 방법 선택 화면을 구현한 Activity
 */
public class MemberLoginActivity extends BaseActivity {
    private static final String LOG_TAG = "MemberLoginActivity";

    /**
     * Builds the launch Intent for this screen. Every key written here must match the key read
     * back in loadLaunchIntent. processType becomes mChangeType, which selects the mode.
     * accountType becomes mExpiredType; when it is non-null, onCreate shows the token expiry
     * toast.
     */
    public static Intent getIntent(final Context context, final RequestInfo requestInfo, final NonceResult nonceResult,
            final TelcoResult telcoResult, final MainInfoDto mainInfoDto, final String processType, final String accountType,
            final boolean isAfterLogout) {
        Intent intent = new Intent(context, MemberLoginActivity.class);

        intent.putExtra("request_info", requestInfo);
        intent.putExtra("mainInfoDto", mainInfoDto);
        intent.putExtra("process_type", processType);
        intent.putExtra("account_type", accountType);
        // The casts make putExtra use its Serializable overload for these two DTOs.
        intent.putExtra("nonce_result", (Serializable) nonceResult);
        intent.putExtra("telco_result", (Serializable) telcoResult);
        // When true, initLayout does not show the previous-ID popup, even in normal mode.
        intent.putExtra("is_after_logout", isAfterLogout);

        return intent;
    }

    private NotoSansTextView mTvBrandDesc = null;
    private NotoSansTextView mTvServiceDesc = null;
    /**
     * Passed along unchanged to every login, join and sub-screen request. mTelcoResult.telco_type
     * also decides whether the MDN button appears and whether a mobile login is attempted.
     * mTelcoResult.telco_code decides how a device mismatch is handled.
     */
    private NonceResult mNonceResult = null;
    private TelcoResult mTelcoResult = null;

    // MDN : "mobile_to_id", ID->ID : "id_to_id", 그외 : "normal"
    private String mChangeType = null;
    /**
     * Created on the first social button press and then reused. onActivityResult passes the Google
     * result to it only when it already exists.
     */
    private AuthManager mAuthManager = null;
    /**
     * Replaced with a new instance on each Facebook press. onActivityResult forwards to it every
     * request code that it does not handle itself.
     */
    private CallbackManager mCallbackManager;
    /**
     * Replaced by a RequestInfo that carries a server token before the agreement,
     * device-management and Naver purchase screens start. Requests made after that use the new
     * token.
     */
    private RequestInfo mRequestInfo = null;
    /**
     * Holds the account_type extra. When it is non-null, onCreate formats it into the expiry
     * toast.
     */
    private String mExpiredType = null;
    private UiMemberStartTypeButton mJoinTypeButton;
    /**
     * Looked up only when the previous-ID popup is shown, so it stays null in the other cases.
     */
    private UiMemberSearchIdPopup mSearchIdPopup;
    private boolean mIsAfterLogout = false;

    /**
     * Copies the launch extras into fields. If the Intent has no extras bundle, getExtras()
     * returns null, and the NullPointerException that follows is turned into setResultFail(-202).
     * The log lines below read fields of mTelcoResult and mMainInfoDto, so both extras are
     * expected to be present.
     */
    @Override
    protected void loadLaunchIntent(final Intent intent) {
        // Intent Extra 데이타 체크
        try {
            mRequestInfo = intent.getExtras().getParcelable("request_info");
            mChangeType = intent.getStringExtra("process_type");
            mNonceResult = intent.getExtras().getParcelable("nonce_result");
            mTelcoResult = intent.getExtras().getParcelable("telco_result");
            mExpiredType = intent.getStringExtra("account_type");
            mMainInfoDto = (MainInfoDto) intent.getSerializableExtra("mainInfoDto");
            mIsAfterLogout = intent.getBooleanExtra("is_after_logout", false);
        } catch (NullPointerException e) {
            setResultFail(-202);
        }

        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mRequestInfo - " + mRequestInfo);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mExpiredType - " + mExpiredType);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mTelcoResult.telco_code - " + mTelcoResult.telco_code);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mTelcoResult.telco_type - " + mTelcoResult.telco_type);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() isNaverOn - " + mMainInfoDto.isNaverOn);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() brandText - " + mMainInfoDto.brandText);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() id - " + mMainInfoDto.id);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() idType - " + mMainInfoDto.idType);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mIsAfterLogout - " + mIsAfterLogout);
    }

    /**
     * Opens the join screen with the mobile login type. A RESULT_OK reply comes back under
     * REQUEST_CODE_JOIN_START and is returned to the caller as code 102.
     */
    private void doStartJoinMdn() {
        OssLog.d(LOG_TAG, "++ doStartJoinMdn() ");
        Intent intent =
                MemberJoinActivity.getIntent(getApplicationContext(), mRequestInfo, LoginType.mobile.name(), mNonceResult, mTelcoResult);
        startActivityForResult(intent, Constant.REQUEST_CODE_JOIN_START);
    }

    /**
     * Opens the same join screen with the social type, seeded with the account captured in
     * mSocialCertResultCallback.onSuccess. The mCurrentId* fields must be filled before this is
     * called.
     */
    private void doStartJoinSocialId() {
        OssLog.d(LOG_TAG, "++ doStartJoinSocialId() ");
        Intent intent = MemberJoinActivity.getIntent(getApplicationContext(), mRequestInfo, LoginType.social.name(), mNonceResult,
                mTelcoResult, mCurrentIdType, mCurrentId, mCurrentIdEmail, mCurrentIdToken, mCurrentIdRefreshToken, mCurrentIdMemberNo);
        startActivityForResult(intent, Constant.REQUEST_CODE_JOIN_START);
    }

    /**
     * Hands the whole login to TstoreIdLoginActivity and passes the current mode along. Its
     * RESULT_OK reply arrives under REQUEST_CODE_LOGIN_TSTORE_ID and is returned as code 101.
     */
    private void doStartLoginTstoreId() {
        OssLog.d(LOG_TAG, "++ doStartLoginTstoreId() ");
        Intent intent = TstoreIdLoginActivity.getIntent(getApplicationContext(), mRequestInfo, mNonceResult,
                mTelcoResult, mChangeType, null);
        startActivityForResult(intent, Constant.REQUEST_CODE_LOGIN_TSTORE_ID);
    }

    /**
     * Chooses between join and login for mobile-number sign-in, based on whether any login history
     * is stored on the device. With history, the server login runs only when telco_type contains
     * "mobile". In any other case this method starts no request and no animation. smsCertificate
     * is null on the first try and carries the SMS proof when doReLogin retries.
     */
    private void doLoginMdn(final SmsCertificate smsCertificate) {
        OssLog.d(LOG_TAG, "MDN 로그인 프로세스!!");
        // 로그인 기록이 없으면 회원가입
        if (OneStoreAccountManager.existsLogInHistory(getApplicationContext()) == false) {
            this.doStartJoinMdn();
        } else {
            // 로그인 진행
            if (null != mTelcoResult && mTelcoResult.telco_type.contains("mobile")) {
                // telco_type 가 mobile 인 경우 로그인 시도
                startLoadingAnimation(241, false);
                // The reply arrives in mLoginMdnDcl. Each handler there stops animation 241, the
                // one started just above.
                UserManager.getInstance()
                        .loadLoginMdn(mLoginMdnDcl, mRequestInfo, mNonceResult, mTelcoResult, smsCertificate);
            }
        }
    }

    /**
     * First attempt, with no SMS proof. Used after social sign-in succeeds and after the
     * mobile-to-ID join succeeds or finds the account already joined.
     */
    private void doLoginSocialId() {
        doLoginSocialId(null);
    }

    /**
     * Sends the captured social account (the mCurrentId* fields) and the current mode to the
     * server. The reply lands in mLoginIdDcl, and the mode decides there whether a success
     * finishes the screen or completes a mobile-to-ID conversion.
     */
    private void doLoginSocialId(final SmsCertificate smsCertificate) {
        OssLog.d(LOG_TAG, "doLoginSocialId() ");
        // 소셜 로그인 (페이스북, 네이버 등등)
        startLoadingAnimation(241, false);
        UserManager.getInstance()
                .loadLoginId(mLoginIdDcl, mRequestInfo, mNonceResult, mTelcoResult, mCurrentIdType, mCurrentId, mCurrentIdToken,
                        mCurrentIdRefreshToken, mCurrentIdEmail, mCurrentIdMemberNo, smsCertificate, null, mChangeType);
    }

    /**
     * Starts an id_to_id switch. mCurrentId is overwritten with the account of the last stored
     * login. The new ID, type and token are kept in the mModify* fields, because mModifyIdDcl
     * needs them after the reply to open the Naver purchase screen or show the confirmation popup.
     */
    private void doChangeIdFromId(final String oriToken, final String newId, final String newIdType, final String newIdToken,
            final String newIdRefreshToken, final String newIdEmail, final String newIdMemberNo) {
        OssLog.d(LOG_TAG, "doChangeIdToId() ");
        mCurrentId = UserManager.getInstance().getLastLoginInfo(getApplicationContext()).getAccountId();
        mModifyId = newId;
        mModifyIdType = newIdType;
        mModifyIdToken = newIdToken;
        UserManager.getInstance().loadModifyId(mModifyIdDcl, mRequestInfo, oriToken, newId, newIdType, newIdToken, newIdRefreshToken,
                newIdEmail, newIdMemberNo);
    }

    /**
     * Registers the captured social account as a member during a mobile_to_id conversion. It is
     * reached when the social login reports a non-member, and again from doReLogin with an SMS
     * certificate once mIsJoinStep has been set. The reply is handled by mChangeMobileToIdDcl.
     */
    private void doChangeIdFromMobile(final SmsCertificate smsCertificate) {
        OssLog.d(LOG_TAG, "doChangeMobileToId() ");
        UserManager.getInstance().loadJoinId(mChangeMobileToIdDcl, mRequestInfo, null, mCurrentIdType, mCurrentId, mCurrentIdEmail,
                mCurrentIdToken, null, mTelcoResult, null, smsCertificate, true);
    }

    // 소셜 ID 로그인 결과 처리
    private UserManagerAuth.LoginIdDcl mLoginIdDcl = new UserManagerAuth.LoginIdDcl(mBaseCommonDataLoaderExceptionHandler) {
        // In mobile_to_id mode a successful login completes the conversion. The result is held
        // until the user confirms. A Naver account first goes through the purchase transfer
        // screen, using a RequestInfo rebuilt from the returned eToken. In any other mode the
        // login result is returned at once with code 101.
        @Override
        public void onDataChanged(final LoginResult data) {
            OssLog.d(LOG_TAG, "LoginIdDcl onDataChanged");
            stopLoadingAnimation(241);
            // MDN 으로 변경일 경우
            if (true == isChangeFromMobile()) {
                OssLog.d(LOG_TAG, "LoginIdDcl onDataChanged isChangeFromMobile() - true");
                OssLog.d(LOG_TAG, "LoginIdDcl mCurrentIdType " + mCurrentIdType);
                // MDN 전환 성공
                mLoginResult = data;
                if (CommonEnum.UserType.naver.name().equalsIgnoreCase(mCurrentIdType)) {
                    // 네이버 회원인 경우 구매내역 이관 페이지로 이동한다.
                    OssLog.d(LOG_TAG, "LoginIdDcl 네이버 회원일 경우 - 구매내역 이관페이지로 이동");
                    mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, data.memCert.eToken);
                    Intent intent = NaverPurchaseActivity.getIntent(MemberLoginActivity.this, mRequestInfo,
                            mCurrentId, mCurrentIdToken);
                    startActivityForResult(intent, Constant.REQUEST_CODE_NAVER_PURCHASE);
                } else {
                    // 이관 완료 팝업을 확인하면 로그인 성공 결과를 전달한다.
                    OssLog.d(LOG_TAG, "LoginIdDcl 네이버 회원이 아닐 경우 - 이관 완료 팝업 띄움");
                    showPopupChangeMdnToId();
                }
            } else {
                // 로그인 성공
                OssLog.d(LOG_TAG, "LoginIdDcl onDataChanged isChangeFromMobile() - false");
                setResultOk(101, data);
            }
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "LoginIdDcl onDataNotChanged");
        }

        // The invalid-ID dialog appears only when the previous account in mMainInfoDto is Naver,
        // Facebook or Google. It checks that previous account, not the one just used. For any
        // other idType only the animation stops, and the screen stays open.
        @Override
        public void onInvalidIdBizError(final int validResultCode) {
            OssLog.d(LOG_TAG, "LoginIdDcl onInvalidIdBizError");
            stopLoadingAnimation(241);
            if (CommonEnum.UserType.naver.name().equalsIgnoreCase(mMainInfoDto.idType) ||
                    CommonEnum.UserType.facebook.name().equalsIgnoreCase(mMainInfoDto.idType) ||
                    CommonEnum.UserType.google.name().equalsIgnoreCase(mMainInfoDto.idType)) {
                showInfoDialog(MemberLoginActivity.this, getString(R.string.msg_dialog_invalid_id),
                        new CommonAlarmPopup.UserActionListener() {
                    // Confirm does nothing more, so the user stays on the selection screen.
                    @Override
                    public void onClickConfirmBtn() {
                    }
                });
            }
        }

        // This handler, like the other LoginIdDcl handlers that only stop the animation, sets no
        // result and leaves the user on the selection screen.
        @Override
        public void onInvalidPasswordBizError() {
            OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPasswordBizError");
            stopLoadingAnimation(241);
        }

        // A social account the server does not know is handled by mode. In mobile_to_id mode it is
        // registered as the conversion target. In any other mode the social join screen opens with
        // the captured account.
        @Override
        public void onNotMemberBizError() {
            OssLog.d(LOG_TAG, "LoginIdDcl onNotMemberBizError");
            stopLoadingAnimation(241);

            if (true == isChangeFromMobile()) {
                // MDN -> ID 변경
                doChangeIdFromMobile(null);
            } else {
                // 소셜 회원가입으로 이동
                doStartJoinSocialId();
            }
        }

        // Device identity mismatch. For the one telco code tested here, the user goes to SMS
        // verification, and its RESULT_OK retries through doReLogin with a certificate. Every
        // other telco gets a dialog, and confirm ends the screen with -202. telco_code must be
        // non-null here.
        @Override
        public void onMismatchImeiBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onMismatchImeiBizError " + localizedMsg);
            stopLoadingAnimation(241);
            if (mTelcoResult.telco_code.equalsIgnoreCase("US001201")) {
                // 해당 통신사 단말의 경우 SMS 인증 Activity로 전환
                doStartAuthSms();
            } else {
                showInfoDialog(MemberLoginActivity.this, getString(R.string.msg_dialog_not_avail_device),
                        new CommonAlarmPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                        setResultFail(-202);
                    }
                });
            }
        }

        // A USIM mismatch has no retry path: once the dialog is confirmed, the screen ends with
        // -202.
        @Override
        public void onMismatchUsimSerialBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onMismatchUsimSerialBizError");
            stopLoadingAnimation(241);
            showInfoDialog(MemberLoginActivity.this, getString(R.string.msg_dialog_not_avail_usim_info),
                    new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    setResultFail(-202);
                }
            });
        }

        // Ends at once with -308 and passes the server's message to the caller. No dialog is
        // shown.
        @Override
        public void onInvalidPinBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPinBizError " + localizedMsg);
            stopLoadingAnimation(241);
            setResultFail(-308, localizedMsg);
        }

        // Ends at once with -303 and passes the server's message to the caller.
        @Override
        public void onServerResponseBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onServerResponseBizError " + localizedMsg);
            stopLoadingAnimation(241);
            setResultFail(-303, localizedMsg);
        }

        @Override
        public void onMismatchAuthInfoBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onMismatchAuthInfoBizError");
            stopLoadingAnimation(241);
        }

        // Opens the agreement screen. On RESULT_OK, onActivityResult calls doReLogin(null), which
        // repeats this social login.
        @Override
        public void onNeedAgreeChangeStipulationBizError(final ReAgreementDto reAgreementDto) {
            OssLog.d(LOG_TAG, "LoginIdDcl onNeedAgreeChangeStipulationBizError ");
            stopLoadingAnimation(241);
            doStartAuthChangeAgreement(reAgreementDto);
        }

        // The token is logged only as "****" or empty. The consent flow itself runs in
        // doStartAuthCheckParent.
        @Override
        public void onNeedParentConsent(String eToken) {
            OssLog.d(LOG_TAG, "LoginIdDcl onNeedParentConsent - " + (TextUtils.isEmpty(eToken) ? "" : "****"));
            stopLoadingAnimation(241);
            doStartAuthCheckParent(ModeType.login, eToken);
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

        // Too many devices are registered. The device management screen opens with the returned
        // eToken and the captured account, and its RESULT_OK retries the login.
        @Override
        public void onNeedRegDevcieOverBizError(String eToken) {
            OssLog.d(LOG_TAG, "LoginIdDcl onNeedRegDevcieOverBizError");
            stopLoadingAnimation(241);
            doStartManageDevice(eToken);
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

    // MDN으로 로그인인 경우.
    private UserManagerAuth.LoginMdnDcl mLoginMdnDcl = new UserManagerAuth.LoginMdnDcl(mBaseCommonDataLoaderExceptionHandler) {
        // Each handler in this listener that ends the attempt clears mIsMdnLoginStep. Handlers
        // that open a sub-screen whose RESULT_OK retries the login (SMS, agreement, parent
        // consent) leave it set, so doReLogin repeats the mobile login rather than a social one.
        @Override
        public void onDataChanged(final LoginResult data) {
            OssLog.d(LOG_TAG, "LoginMdnDcl - onDataChanged");
            stopLoadingAnimation(241);
            mIsMdnLoginStep = false;
            setResultOk(101, data);
        }

        // An unchanged result is treated as "no account" and sends the user to the mobile join
        // screen.
        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "LoginMdnDcl - onDataNotChanged");
            stopLoadingAnimation(241);
            mIsMdnLoginStep = false;
            // 회원가입으로 이동
            doStartJoinMdn();
        }

        @Override
        public void onServerResponseBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginMdnDcl - onServerResponseBizError " + localizedMsg);
            stopLoadingAnimation(241);
            mIsMdnLoginStep = false;
            setResultFail(-303, localizedMsg);
        }

        // Same split as in the social listener: SMS verification for the one telco code, otherwise
        // a dialog ending with -202. The flag is cleared only on confirm, because the SMS path
        // must keep it for the retry.
        @Override
        public void onMismatchImeiBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginMdnDcl - onMismatchImeiBizError");
            stopLoadingAnimation(241);
            if (mTelcoResult.telco_code.equalsIgnoreCase("US001201")) {
                // 해당 통신사 단말의 경우 SMS 인증 Activity로 전환
                doStartAuthSms();
            } else {
                showInfoDialog(MemberLoginActivity.this, getString(R.string.msg_dialog_not_avail_device),
                        new CommonAlarmPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                        mIsMdnLoginStep = false;
                        setResultFail(-202, "");
                    }
                });
            }
        }

        // A USIM mismatch ends with -202 after confirm. The flag is cleared in the confirm
        // handler, so it is still set while the dialog is showing.
        @Override
        public void onMismatchUsimSerialBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginMdnDcl - onMismatchUsimSerialBizError " + localizedMsg);
            stopLoadingAnimation(241);
            showInfoDialog(MemberLoginActivity.this, getString(R.string.msg_dialog_not_avail_usim_info),
                    new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    mIsMdnLoginStep = false;
                    setResultFail(-202, "");
                }
            });
        }

        @Override
        public void onInvalidPinBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "LoginMdnDcl - onInvalidPinBizError - " + localizedMsg);
            stopLoadingAnimation(241);
            mIsMdnLoginStep = false;
            setResultFail(-308, localizedMsg);
        }

        // A missing number, a non-member and a missing mandatory agreement all lead to the same
        // place: the mobile join screen, started over from the beginning.
        @Override
        public void onNoMdnBizError() {
            OssLog.d(LOG_TAG, "LoginMdnDcl - onNoMdnBizError");
            stopLoadingAnimation(241);
            mIsMdnLoginStep = false;
            // 회원가입으로 이동
            doStartJoinMdn();
        }

        @Override
        public void onNotMemberBizError() {
            OssLog.d(LOG_TAG, "LoginMdnDcl - onNotMemberBizError");
            stopLoadingAnimation(241);
            mIsMdnLoginStep = false;
            // 회원가입으로 이동
            doStartJoinMdn();
        }

        @Override
        public void onNeedAgreeChangeStipulationBizError(final ReAgreementDto reAgreementDto) {
            OssLog.d(LOG_TAG, "LoginMdnDcl - onNeedAgreeChangeStipulationBizError");
            stopLoadingAnimation(241);
            doStartAuthChangeAgreement(reAgreementDto);
        }

        @Override
        public void onNeedAgreeMandatoryBizError() {
            OssLog.d(LOG_TAG, "LoginMdnDcl - onNeedAgreeMandatoryBizError");
            stopLoadingAnimation(241);
            mIsMdnLoginStep = false;
            // 회원가입을 처음부터 다시 진행한다.
            doStartJoinMdn();
        }

        @Override
        public void onNeedParentConsent(String eToken) {
            OssLog.d(LOG_TAG, "LoginMdnDcl onNeedParentConsent - " + (TextUtils.isEmpty(eToken) ? "" : "****"));
            stopLoadingAnimation(241);
            doStartAuthCheckParent(ModeType.login, eToken);
        }
    };
    // ID 변경인 경우.
    private UserManagerAuth.ModifyIdDcl mModifyIdDcl = new UserManagerAuth.ModifyIdDcl(mBaseCommonDataLoaderExceptionHandler) {
        // The ID switch succeeded. A switch to Naver opens the purchase transfer screen with a
        // RequestInfo rebuilt from the returned eToken. Its result either finishes with
        // setResultOk() or shows the confirmation popup. Any other type shows the confirmation
        // popup at once, and its confirm also calls setResultOk() with no login data.
        @Override
        public void onDataChanged(final ModifyIdResult data) {
            OssLog.d(LOG_TAG, "ModifyIdDcl onDataChanged");
            stopLoadingAnimation(241);
            // 변경할 타입이 네이버일 경우 구매내역 이관페이지로 이동한다.
            if (CommonEnum.UserType.naver.name().equalsIgnoreCase(mModifyIdType)) {
                mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, data.eToken);
                Intent intent = NaverPurchaseActivity.getIntent(MemberLoginActivity.this, mRequestInfo,
                        mModifyId, mModifyIdToken);
                startActivityForResult(intent, Constant.REQUEST_CODE_NAVER_PURCHASE);
            } else {
                showPopupChangeIdToId();
            }
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "ModifyIdDcl onDataNotChanged");
            stopLoadingAnimation(241);
            // An unchanged result counts as a failed switch and ends with -202.
            setResultFail(-202);
        }

        @Override
        public void onServerResponseBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "ModifyIdDcl onServerResponseBizError - " + localizedMsg);
            stopLoadingAnimation(241);
            // Shows the server's own message. Confirm ends with -202.
            showInfoDialog(MemberLoginActivity.this, localizedMsg, new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    setResultFail(-202);
                }
            });
        }

        @Override
        public void onNotMemberId() {
            OssLog.d(LOG_TAG, "ModifyIdDcl onNotMemberId");
            stopLoadingAnimation(241);
            setResultFail(-202);
        }

        // Only a toast is shown. The animation stops, and the user stays on the screen to pick a
        // different account.
        @Override
        public void onAlreadyJoinedMember(final int mainApiCode, final String localizedMsg) {
            OssLog.d(LOG_TAG, "ModifyIdDcl onAlreadyJoinedMember");
            stopLoadingAnimation(241);
            CommonToast.show(getApplicationContext(), R.string.msg_toast_already_join_member, Toast.LENGTH_LONG);
        }
    };

    /**
     * Holds the account captured by the last successful social sign-in in
     * mSocialCertResultCallback. Login, join, conversion, device management and every retry read
     * it. doChangeIdFromId also overwrites mCurrentId with the last stored login.
     */
    private String mCurrentIdType = null;
    private String mCurrentId = null;
    private String mCurrentIdEmail = null;
    private String mCurrentIdToken = null;
    private String mCurrentIdRefreshToken = null;
    private String mCurrentIdMemberNo = null;
    /**
     * The target account of an id_to_id switch. doChangeIdFromId sets these fields; mModifyIdDcl
     * and showPopupChangeIdToId read them.
     */
    private String mModifyId = null;
    private String mModifyIdType = null;
    private String mModifyIdToken = null;
    /**
     * True from the MDN button press until a mobile login handler ends the attempt. doReLogin
     * checks it first, so while it is set it takes priority over both social paths.
     */
    private boolean mIsMdnLoginStep = false;
    /**
     * Every failure handler of mChangeMobileToIdDcl sets it. In mobile_to_id mode it sends
     * doReLogin back to doChangeIdFromMobile instead of the social login. Nothing here resets it
     * to false.
     */
    private boolean mIsJoinStep = false;
    /**
     * The login result from a completed mobile-to-ID conversion, returned only after the user
     * confirms or the purchase screen returns.
     */
    private LoginResult mLoginResult = null;
    /**
     * initLayout reads id, idType, isNaverOn and brandText from it, so it must be set before that
     * runs.
     */
    private MainInfoDto mMainInfoDto = null;

    /**
     * Reply to the mobile_to_id join. On success, or when the account has already joined, the same
     * captured account is logged in through doLoginSocialId. The reply to that login in
     * mLoginIdDcl then finishes the conversion.
     */
    private UserManagerAuth.JoinDcl mChangeMobileToIdDcl = new UserManagerAuth.JoinDcl(mBaseCommonDataLoaderExceptionHandler) {
        @Override
        public void onDataChanged(final JoinResult data) {
            OssLog.d(LOG_TAG, "JoinDcl onDataChanged");
            // 회원가입 성공 후 다시 한번 로그인 진행
            doLoginSocialId();
        }

        @Override
        public void onInvalidAgreePolicyBizError() {
            OssLog.d(LOG_TAG, "JoinDcl onInvalidAgreePolicyBizError");
            mIsJoinStep = true;
            setResultFail(-202);
        }

        @Override
        public void onInvalid14AgeBizError() {
            OssLog.d(LOG_TAG, "JoinDcl onInvalid14AgeBizError");
            mIsJoinStep = true;
            setResultFail(-202);
        }

        @Override
        public void onRetryAfterUserInfoInit(final String localizedMsg) {
            OssLog.d(LOG_TAG, "JoinDcl onRetryAfterUserInfoInit");
            mIsJoinStep = true;
            setResultFail(-202);
        }

        // Only this failure has a retry path. For the one telco code, SMS verification opens, and
        // the mIsJoinStep set just above makes doReLogin repeat the join with the returned
        // certificate.
        @Override
        public void onMismatchImeiBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "JoinDcl onMismatchImeiBizError " + localizedMsg);
            mIsJoinStep = true;
            if (mTelcoResult.telco_code.equalsIgnoreCase("US001201")) {
                // 해당 통신사 단말의 경우 SMS 인증 Activity로 전환
                doStartAuthSms();
            } else {
                showInfoDialog(MemberLoginActivity.this, getString(R.string.msg_dialog_not_avail_device),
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
            OssLog.d(LOG_TAG, "JoinDcl onInvalidAgreePolicyBizError");
            mIsJoinStep = true;
            setResultFail(-202);
        }

        @Override
        public void onServerResponseBizError(final String localizedMsg) {
            OssLog.d(LOG_TAG, "JoinDcl onServerResponseBizError " + localizedMsg);
            mIsJoinStep = true;
            setResultFail(-202);
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "JoinDcl onDataNotChanged");
            mIsJoinStep = true;
            setResultFail(-202);
        }

        @Override
        public void onAlreadyJoinedMember(final int mainApiCode, final String localizedMsg) {
            OssLog.d(LOG_TAG, "JoinDcl onAlreadyJoinedMember ");
            doLoginSocialId();
        }
    };

    /**
     * Builds the layout, shows the expiry toast when account_type was supplied, and wires the five
     * method buttons. Each social button starts the loading animation and creates AuthManager on
     * first use. In id_to_id mode it passes the last stored login together with the modify
     * callback; in the other modes it uses the plain callback.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OssLog.d(LOG_TAG, "onCreate()");
        // requestWindowFeature must run before setContentView in initLayout; Android throws if a
        // window feature is requested after content has been added.
        initActionBar();
        initLayout();
        if (mExpiredType != null) {
            // String.format fills the message's format specifier with the account type string
            // taken from the launch extras.
            String toastMsg = String.format(getString(R.string.msg_dialog_token_login_expiration), mExpiredType);
            CommonToast.show(getApplicationContext(), toastMsg, Toast.LENGTH_LONG);
        }
        // 버튼의 EventListener 설정
        mJoinTypeButton.setUserActionListener(new UiMemberStartTypeButton.UserActionListener() {
            @Override
            public void startNaver() {
                // Started before the provider sign-in. The social callbacks, or onActivityResult,
                // stop it.
                startLoadingAnimation(241, false);
                OssLog.d(LOG_TAG, "NAVER 가입 진행");
                if (null == mAuthManager) {
                    mAuthManager = new AuthManager(MemberLoginActivity.this);
                }
                // ID변경인 경우와 그 외의 경우 구분
                if (isChangeFromId() == true) {
                    OssLog.d(LOG_TAG, "NAVER - ID변경");
                    mAuthManager.signInNaverAccount(OneStoreAccountManager.getLastLoginInfo(MemberLoginActivity.this),
                            mSocialCertForModifyResultCallback);
                } else {
                    OssLog.d(LOG_TAG, "NAVER - 가입");
                    mAuthManager.signInNaverAccount(mSocialCertResultCallback);
                }
            }

            @Override
            public void startFacebook() {
                OssLog.d(LOG_TAG, "FACEBOOK 가입 진행");
                startLoadingAnimation(241, false);
                if (null == mAuthManager) {
                    mAuthManager = new AuthManager(MemberLoginActivity.this);
                }
                LoginButton loginButton = (LoginButton) mJoinTypeButton.getFacebookButton();
                // A new CallbackManager is created for each press. onActivityResult passes every
                // request code it does not handle to this manager, which is how the Facebook SDK
                // delivers its login result here.
                mCallbackManager = CallbackManager.Factory.create();
                if (isChangeFromId() == true) {
                    OssLog.d(LOG_TAG, "FACEBOOK - ID변경");
                    mAuthManager.signInFacebookAccount(OneStoreAccountManager.getLastLoginInfo(MemberLoginActivity.this), loginButton,
                            mSocialCertForModifyResultCallback, mCallbackManager);
                } else {
                    OssLog.d(LOG_TAG, "FACEBOOK - 가입");
                    mAuthManager.signInFacebookAccount(loginButton, mSocialCertResultCallback, mCallbackManager);
                }
            }

            @Override
            public void startGoogle() {
                OssLog.d(LOG_TAG, "GOOGLE 가입 진행");
                startLoadingAnimation(241, false);
                if (null == mAuthManager) {
                    mAuthManager = new AuthManager(MemberLoginActivity.this);
                }
                if (isChangeFromId() == true) {
                    OssLog.d(LOG_TAG, "GOOGLE - ID변경");
                    mAuthManager.signInGoogleAccount(OneStoreAccountManager.getLastLoginInfo(MemberLoginActivity.this),
                            mSocialCertForModifyResultCallback);
                } else {
                    OssLog.d(LOG_TAG, "GOOGLE - 가입");
                    mAuthManager.signInGoogleAccount(mSocialCertResultCallback);
                }
            }

            @Override
            public void startMdn() {
                OssLog.d(LOG_TAG, "MDN 가입 진행");
                // Set before the first attempt, so that an SMS, agreement or consent result
                // retried later through doReLogin repeats the mobile login.
                mIsMdnLoginStep = true;
                doLoginMdn(null);
            }

            @Override
            public void startTstore() {
                // Store ID login runs entirely in its own activity, so no step flag is set here.
                OssLog.d(LOG_TAG, "T STORE ID 가입 진행");
                // 로그인 시작
                doStartLoginTstoreId();
            }
        });
    }

    /**
     * 계정선택 화면을 초기화한다
     */
    private void initLayout() {
        // Inflates the layout and works out which method buttons to show from the mode, the telco
        // type and the server's Naver flag. The previous-ID popup appears only when all three
        // hold: normal mode, not directly after logout, and a non-empty id in mMainInfoDto.
        OssLog.d(LOG_TAG, "initLayout()");
        setContentView(R.layout.activity_member_login);
        setLoadingView((CommonAnimationFullScreen) findViewById(R.id.layout_loading));
        mJoinTypeButton = (UiMemberStartTypeButton) findViewById(R.id.btn_join_type);
        mTvBrandDesc = (NotoSansTextView) findViewById(R.id.tv_onestore_brand_desc);
        mTvServiceDesc = (NotoSansTextView) findViewById(R.id.tv_onestore_service_desc);
        // T store 아이디 팝업 셋팅
        if (!mIsAfterLogout && isLoginMode() && !TextUtils.isEmpty(mMainInfoDto.id)) {
            OssLog.d(LOG_TAG, "T store ID 팝업 띄움");
            mSearchIdPopup = (UiMemberSearchIdPopup) findViewById(R.id.popup_tstore_ongoing);
            mSearchIdPopup.setClickable(true);
            mSearchIdPopup.setIdType(mMainInfoDto.idType);
            mSearchIdPopup.setId(mMainInfoDto.id);
            mSearchIdPopup.setVisibility(View.VISIBLE);

            // Both popup actions act on the previous account stored in mMainInfoDto.
            mSearchIdPopup.setUserActionListener(new UiMemberSearchIdPopup.UserActionListener() {
                // Continuing with the previous account clicks the matching method button in code,
                // so the flow is exactly the one the user would start by hand. An idType that
                // matches none of the four types clicks nothing.
                @Override
                public void idOnGoing() {
                    OssLog.d(LOG_TAG, "아이디로 계속하기");
                    if (CommonEnum.UserType.naver.name().equalsIgnoreCase(mMainInfoDto.idType)) {
                        mJoinTypeButton.findViewById(R.id.btn_social_naver).performClick();
                    } else if (CommonEnum.UserType.facebook.name().equalsIgnoreCase(mMainInfoDto.idType)) {
                        mJoinTypeButton.findViewById(R.id.btn_social_facebook).performClick();
                    } else if (CommonEnum.UserType.google.name().equalsIgnoreCase(mMainInfoDto.idType)) {
                        mJoinTypeButton.findViewById(R.id.btn_social_google).performClick();
                    } else if (CommonEnum.UserType.tstoreId.name().equalsIgnoreCase(mMainInfoDto.idType)) {
                        mJoinTypeButton.findViewById(R.id.btn_social_tstore).performClick();
                    }
                }

                @Override
                public void idOnNew() {
                    OssLog.d(LOG_TAG, "새로 시작하기");
                    // 안내 팝업 띄움
                    showDecisionDialog(MemberLoginActivity.this, "", getString(R.string.msg_dialog_tstore_popup_confirm),
                            new CommonDecisionPopup.UserActionListener() {
                                @Override
                                public void onClickConfirmBtn() {
                                    // 확인 버튼 클릭 시 팝업 사라지도록
                                    mSearchIdPopup.setVisibility(View.GONE);
                                }

                                @Override
                                public void onClickCancelBtn() {

                                }
                            });
                }
            });
        }

        boolean isNaverLoginOn = mMainInfoDto.isNaverOn;
        // MDN 버튼을 표시할것인지 결정.
        boolean isUseMdnBtn = true;
        // 모든 아이디 표시 결정
        boolean isUseAllIdBtn = true;

        // ID -> ID인 경우 MDN 버튼 제거하고 ID로 시작하기 버튼 위치 조정.
        if (isChangeFromId() == true) {
            isUseMdnBtn = false;
            isUseAllIdBtn = false;
        }
        // MDN -> ID인 경우 아래 처리.
        if (isChangeFromMobile() == true) {
            isUseMdnBtn = false;
        }

        // telco_type 이 id이면 모바일 가입 관련 버튼(MDN)은 표시하지 않아야 한다.
        if (mTelcoResult.telco_type.equalsIgnoreCase("id")) {
            isUseMdnBtn = false;
        }

        // Naver visibility comes from the server flag, the next two arguments are always true, and
        // the last two are the computed flags. Example: id_to_id mode with telco_type "mobile"
        // gives false for both; normal mode with telco_type "id" gives false for MDN and true for
        // the all-ID flag.
        mJoinTypeButton.setLoginTypeButton(isNaverLoginOn, true, true, isUseMdnBtn, isUseAllIdBtn);

        // MDN -> ID인 경우 서비스 설명을 변경해준다.
        if (isChangeFromMobile() == true) {
            // In mobile_to_id mode the service description is replaced with the text for moving
            // from a mobile number.
            mTvServiceDesc.setText(R.string.msg_desc_onestore_social_from_mdn);
        }

        // 브랜드 타이틀이 없으면 영역을 표시하지 않는다.
        if (!TextUtils.isEmpty(mMainInfoDto.brandText)) {
            OssLog.d(LOG_TAG, "mStrBrandDesc - " + mMainInfoDto.brandText);
            mTvBrandDesc.setText(mMainInfoDto.brandText);
        }
    }

    private boolean isDeviceOnlyUseId() {
        OssLog.d(LOG_TAG, "isMvnoDevice() - " + mTelcoResult.telco_type);
        if (mTelcoResult.telco_type.equalsIgnoreCase("id")) {
            return true;
        }
        return false;
    }

    private void initActionBar() {
        // Removes the window title bar; see the ordering note in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OssLog.d(LOG_TAG, "onResume()");
        // Sends the screen analytics code with the caller's package each time the screen comes
        // back to the foreground. mRequestInfo must be non-null here.
        sendGaScreenCode(mRequestInfo.getCallerPackageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        OssLog.d(LOG_TAG, "onPause()");
    }

    @Override
    protected void onStop() {
        OssLog.d(LOG_TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OssLog.d(LOG_TAG, "onDestroy()");
    }

    @Override
    public void onBackPressed() {
        OssLog.d(LOG_TAG, "onBackPressed()");
        stopLoadingAnimation(241);
        if (mChangeType != null && mChangeType.equalsIgnoreCase("normal")) {
            showDecisionDialog(MemberLoginActivity.this, "", getString(R.string.msg_dialog_exit),
                    new CommonDecisionPopup.UserActionListener() {
                        @Override
                        public void onClickConfirmBtn() {
                            setResultFail(-202);
                        }

                        @Override
                        public void onClickCancelBtn() {

                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * On RESULT_OK, onActivityResult turns the returned SMS data into a certificate and calls
     * doReLogin with it.
     */
    private void doStartAuthSms() {
        OssLog.d(LOG_TAG, "doStartAuthSms()");
        Intent intent = AuthSmsActivity.getIntent(getApplicationContext(), mRequestInfo);
        startActivityForResult(intent, Constant.REQUEST_CODE_SMS_AUTH);
    }

    /**
     * mRequestInfo is rebuilt with the eToken from reAgreementDto before the screen starts. The
     * retry in doReLogin then also sends this rebuilt RequestInfo.
     */
    private void doStartAuthChangeAgreement(final ReAgreementDto reAgreementDto) {
        OssLog.d(LOG_TAG, "doStartAuthChangeAgreement()");
        mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, reAgreementDto.eToken);
        Intent intent = AuthChangeAgreementActivity.getIntent(getApplicationContext(), reAgreementDto, mRequestInfo);
        startActivityForResult(intent, Constant.REQUEST_CODE_CHANGE_AGREEMENT);
    }

    /**
     * Rebuilds mRequestInfo with the given eToken and passes the captured social account. On
     * RESULT_OK, doReLogin(null) retries.
     */
    private void doStartManageDevice(final String eToken) {
        OssLog.d(LOG_TAG, "doStartManageDevice()");
        mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, eToken);
        Intent intent = ManageRegDeviceActivity.getIntent(getApplicationContext(), mRequestInfo,
                mCurrentIdType, mCurrentId, false);
        startActivityForResult(intent, Constant.REQUEST_CODE_OVER_DEVICES);
    }

    /**
     * In login mode an info dialog comes first, and the consent screen opens only after confirm.
     * Other modes open it directly. Both routes use REQUEST_CODE_CHECK_14, whose RESULT_OK calls
     * doReLogin(null). Both callers here pass ModeType.login.
     */
    private void doStartAuthCheckParent(final ModeType type, final String webToken) {
        OssLog.d(LOG_TAG, "doStartAuthCheckParent()");
        if (ModeType.login.equals(type)) {
            // 로그인인 경우 안내 팝업 확인 후 부모 동의 화면으로 이동
            showInfoDialog(this, getString(R.string.msg_dialog_parent_agree_required),
                    new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    Intent intent = AuthCheckParentActivity.getIntent(getApplicationContext(), mRequestInfo, type,
                            mTelcoResult.telco_code, webToken);
                    startActivityForResult(intent, Constant.REQUEST_CODE_CHECK_14);
                }
            });
        } else {
            Intent intent = AuthCheckParentActivity.getIntent(getApplicationContext(), mRequestInfo, type,
                    mTelcoResult.telco_code, webToken);
            startActivityForResult(intent, Constant.REQUEST_CODE_CHECK_14);
        }
    }

    /**
     * Routes each sub-screen result by its request code. Most successful results go back to
     * doReLogin, which resumes whichever login was in progress. Join and store-ID results are
     * returned directly. A failure whose Intent is non-null is passed on through setResultFail. A
     * failure with a null Intent sets no result and leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OssLog.d(LOG_TAG, "++ onActivityResult requestCode - " + requestCode);
        OssLog.d(LOG_TAG, "++ onActivityResult resultCode - " + resultCode);
        // Request code 50984 is treated as the Google sign-in result. It is parsed with
        // GoogleSignInApi and handed to AuthManager, which reports back through the social
        // callbacks. If nothing can be parsed, only the animation stops. If there is a result but
        // no AuthManager, the screen ends with -202.
        if (requestCode == 50984) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (null != mAuthManager && null != result) {
                mAuthManager.handleGoogleSignInResult(result);
            } else {
                if (null == result) {
                    stopLoadingAnimation(241);
                } else {
                    setResultFail(-202);
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_SMS_AUTH) {
            // SMS 인증 결과를 가져온다.
            OssLog.d(LOG_TAG, "REQUEST_CODE_SMS_AUTH");
            // 정상인 경우
            if (resultCode == RESULT_OK) {
                // SMS 인증번호를 가져와야 한다.
                SmsAuthDto smsAuthDto = (SmsAuthDto) data.getSerializableExtra("sms_auth_dto");
                String receiveCode = (String) data.getStringExtra("sms_auth_receove_code");
                SmsCertificate smsCertificate = new SmsCertificate();
                if (null != smsAuthDto && null != receiveCode) {
                    smsCertificate.signature = smsAuthDto.ccsSignature;
                    smsCertificate.smsAuthNo = receiveCode;
                    smsCertificate.smsRecvMsisdn = smsAuthDto.mdn;
                } else {
                    setResultFail(-202);
                }
                // doReLogin hands the certificate to the path that hit the mismatch: mobile login,
                // the mobile-to-ID join, or social login.
                doReLogin(smsCertificate);
            } else {
                if (data != null) {
                    OssLog.d(LOG_TAG, "onActivityResult() intent != null ");
                    setResultFail(data);
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_CHANGE_AGREEMENT) {
            if (resultCode == RESULT_OK) {
                // 약관 변경
                OssLog.d(LOG_TAG, "REQUEST_CODE_CHANGE_AGREEMENT");
                doReLogin(null);
            } else {
                if (data != null) {
                    OssLog.d(LOG_TAG, "onActivityResult() intent != null ");
                    setResultFail(data);
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_JOIN_START) {
            // 회원가입 결과를 가져온다.
            OssLog.d(LOG_TAG, "REQUEST_CODE_JOIN_START");
            // 정상인 경우
            if (resultCode == RESULT_OK) {
                // A successful join is returned with code 102, while every login path in this
                // screen returns 101.
                LoginResult loginResult = (LoginResult) data.getSerializableExtra("return_result");
                setResultOk(102, loginResult);
            } else {
                if (data != null) {
                    OssLog.d(LOG_TAG, "onActivityResult() intent != null ");
                    setResultFail(data);
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_OVER_DEVICES) {
            // 기기 관리 후 재시도
            OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_OVER_DEVICES");
            // 정상인 경우
            if (resultCode == RESULT_OK) {
                doReLogin(null);
            } else {
                if (data != null) {
                    OssLog.d(LOG_TAG, "onActivityResult() intent != null ");
                    setResultFail(data);
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_NAVER_PURCHASE) {
            // RESULT_OK finishes at once: with no data in id_to_id mode, or with mLoginResult in
            // mobile_to_id mode. Any other result shows the matching completion popup, and its
            // confirm finishes the same way. Normal mode does nothing in this branch.
            OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_NAVER_PURCHASE");
            // 구매이관 이후 루틴
            if (resultCode == RESULT_OK) {
                if (isChangeFromId() == true) {
                    setResultOk();
                } else if (isChangeFromMobile() == true) {
                    setResultOk(101, mLoginResult);
                }
            } else {
                if (isChangeFromId() == true) {
                    showPopupChangeIdToId();
                } else if (isChangeFromMobile() == true) {
                    showPopupChangeMdnToId();
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_CHECK_14) {
            OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_CHECK_14");
            // 정상인 경우
            if (resultCode == RESULT_OK) {
                doReLogin(null);
            } else {
                if (data != null) {
                    OssLog.d(LOG_TAG, "onActivityResult() intent != null ");
                    setResultFail(data);
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_LOGIN_TSTORE_ID) {
            OssLog.d(LOG_TAG, "REQUEST_CODE_LOGIN_TSTORE_ID");
            // 로그인 결과 처리
            if (resultCode == RESULT_OK) {
                // The store ID screen's own login result is passed straight through to the caller.
                LoginResult loginResult = (LoginResult) data.getSerializableExtra("return_result");
                setResultOk(101, loginResult);
            } else {
                if (data != null) {
                    OssLog.d(LOG_TAG, "onActivityResult() intent != null ");
                    setResultFail(data);
                }
            }
        } else {
            // 그 외의 결과는 Facebook CallbackManager로 전달한다.
            if (null != mCallbackManager) {
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            } else {
                stopLoadingAnimation(241);
            }
        }
    }

    /**
     * Resumes after a sub-screen by checking the flags in a fixed order. After the MDN button
     * (mIsMdnLoginStep true), doLoginMdn repeats with the certificate, even in mobile_to_id mode.
     * In mobile_to_id mode after a failed join (mIsJoinStep true), the join repeats. Every other
     * case repeats the social login with the mCurrentId* fields.
     */
    private void doReLogin(final SmsCertificate smsCertificate) {
        OssLog.d(LOG_TAG, "doReLogin()");
        OssLog.d(LOG_TAG, "mIsJoinStep - " + mIsJoinStep);

        if (mIsMdnLoginStep == true) {
            OssLog.d(LOG_TAG, "계정선택화면에서 MDN버튼을 누른 경우");
            doLoginMdn(smsCertificate);
        } else if (isChangeFromMobile() == true && mIsJoinStep == true) {
            OssLog.d(LOG_TAG, "MDN -> ID 전환가입 (노가입 일 경우)");
            doChangeIdFromMobile(smsCertificate);
        } else {
            OssLog.d(LOG_TAG, "일반 소셜 로그인시");
            doLoginSocialId(smsCertificate);
        }
    }

    /**
     * The message is formatted with mModifyId, the new account. Confirm finishes with
     * setResultOk() and no login data.
     */
    private void showPopupChangeIdToId() {
        OssLog.d(LOG_TAG, "showPopupChangeIdToId()");
        showInfoDialog(MemberLoginActivity.this, String.format(getString(R.string.msg_dialog_modified_id_ok), mModifyId),
                new CommonAlarmPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                        setResultOk();
                    }
                });
    }

    /**
     * The message is formatted with mCurrentId, the social account now linked to the member.
     * Confirm returns mLoginResult with code 101.
     */
    private void showPopupChangeMdnToId() {
        OssLog.d(LOG_TAG, "showPopupChangeMdnToId()");
        if (null == mLoginResult) {
            setResultFail(-202);
        }
        showInfoDialog(MemberLoginActivity.this, String.format(getString(R.string.msg_dialog_mdn_to_id), mCurrentId),
                new CommonAlarmPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                        setResultOk(101, mLoginResult);
                    }
                });
    }

    /**
     * The three mode checks compare mChangeType case-insensitively. A null mode matches none of
     * them.
     */
    private boolean isChangeFromId() {
        return mChangeType != null && mChangeType.equalsIgnoreCase("id_to_id");
    }

    private boolean isChangeFromMobile() {
        return mChangeType != null && mChangeType.equalsIgnoreCase("mobile_to_id");
    }

    private boolean isLoginMode() {
        return mChangeType != null && mChangeType.equalsIgnoreCase("normal");
    }

    /**
     * Provider sign-in result in id_to_id mode. On success, the original member ID, the new
     * account and its tokens go to doChangeIdFromId. Each failure is sent to analytics first. Then
     * 301 shows the email failure message and keeps the screen, 219 shows the Google permission
     * message and ends with -202 on confirm, 500 only stops the animation, and any other code
     * shows the provider message and ends with -202.
     */
    private ISocialCertForModifyResult mSocialCertForModifyResultCallback = new ISocialCertForModifyResult() {
        @Override
        public void onSuccess(final String oriMemberId, final String newMemberId, final CommonEnum.UserType type, final String token,
                final String tokenRrefresh, String email, String memberNo) {
            OssLog.d(LOG_TAG, "ISocialCertForModifyResult onSuccess");
            // The original ID and the tokens are logged only as "****" or empty. The new ID, email
            // and member number are logged as they are.
            OssLog.d(LOG_TAG, "ISocialCertForModifyResult oriLoginToken : " + (TextUtils.isEmpty(oriMemberId) ? "" : "****"));
            OssLog.d(LOG_TAG, "ISocialCertForModifyResult modifyId : " + newMemberId);
            OssLog.d(LOG_TAG, "ISocialCertForModifyResult modifyAccountType : " + type.name());
            OssLog.d(LOG_TAG, "ISocialCertForModifyResult modifyAccountAccessToken : " + (TextUtils.isEmpty(token) ? "" : "****"));
            OssLog.d(LOG_TAG, "ISocialCertForModifyResult modifyAccountRefreshToken : "
                    + (TextUtils.isEmpty(tokenRrefresh) ? "" : "****"));
            OssLog.d(LOG_TAG, "ISocialCertForModifyResult modifyEmail : " + email);
            OssLog.d(LOG_TAG, "ISocialCertForModifyResult modifyMemberId : " + memberNo);
            stopLoadingAnimation(241);
            doChangeIdFromId(oriMemberId, newMemberId, type.name(), token, tokenRrefresh, email, memberNo);

        }

        @Override
        public void onFail(final int errCode, final String localizedMsg) {
            stopLoadingAnimation(241);
            OssLog.d(LOG_TAG, "ISocialCertForModifyResult onFail. Code : " + errCode + ", Msg : " + localizedMsg);
            // Analytics
            AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_ISocialCertForModifyResult_" + errCode + "_" + localizedMsg);

            if (errCode == 301) {
                showInfoDialog(MemberLoginActivity.this, null, getString(R.string.msg_dialog_fail_email), null);
            } else if (errCode == 219) {
                showInfoDialog(MemberLoginActivity.this, getString(R.string.msg_dialog_google_permission_fail),
                        new CommonAlarmPopup.UserActionListener() {
                            @Override
                            public void onClickConfirmBtn() {
                                setResultFail(-202);
                            }
                        });
            } else if (errCode == 500) {
                // 별도 처리 없음
            } else {
                showSocialErrorDialog(localizedMsg);
            }
        }
    };

    /**
     * Provider sign-in result in login and mobile_to_id modes. On success the account is stored in
     * the mCurrentId* fields before doLoginSocialId runs, because that call and every later join,
     * conversion, device or retry step reads them. Failures are handled exactly as in the modify
     * callback, code for code.
     */
    private ISocialCertResult mSocialCertResultCallback = new ISocialCertResult() {
        @Override
        public void onSuccess(final CommonEnum.UserType type, final String socialMemberId, final String socialEmail,
                final String socialToken, final String socialRefresh, String socialMemberNo) {
            OssLog.d(LOG_TAG, "[ISocialCertResult] onSuccess");
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountType : " + type.name());
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountId : " + socialMemberId);
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountEmail : " + socialEmail);
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountMemberNo : " + socialMemberNo);
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountAccessToken : " + (TextUtils.isEmpty(socialToken) ? "" : "****"));
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountRefreshToken : " + (TextUtils.isEmpty(socialRefresh) ? "" : "****"));

            // 현재 계정 정보를 저장한다.
            mCurrentIdType = type.toString();
            mCurrentId = socialMemberId;
            mCurrentIdEmail = socialEmail;
            mCurrentIdToken = socialToken;
            mCurrentIdRefreshToken = socialRefresh;
            mCurrentIdMemberNo = socialMemberNo;
            // 소셜 인증 결과가 정상이면 서버에 로그인 요청.
            OssLog.d(LOG_TAG, "소셜 로그인 진행 중");
            doLoginSocialId();
        }

        @Override
        public void onFail(final int errCode, final String localizedMsg) {
            OssLog.d(LOG_TAG, "onFail. Code : " + errCode + ", Msg : " + localizedMsg);
            stopLoadingAnimation(241);
            // Analytics
            AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_ISocialCertResult_" + errCode + "_" + localizedMsg);

            if (errCode == 301) {
                showInfoDialog(MemberLoginActivity.this, null, getString(R.string.msg_dialog_fail_email), null);
            } else if (errCode == 219) {
                showInfoDialog(MemberLoginActivity.this, getString(R.string.msg_dialog_google_permission_fail),
                        new CommonAlarmPopup.UserActionListener() {
                            @Override
                            public void onClickConfirmBtn() {
                                setResultFail(-202);
                            }
                        });
            } else if (errCode == 500) {
                // 별도 처리 없음
            } else {
                showSocialErrorDialog(localizedMsg);
            }
        }
    };

    /**
     * Puts the generic social failure text above the provider's message, separated by a line
     * break. Example: an errStr of "timeout" gives the generic text, a newline, then "timeout"; a
     * null errStr appends the word "null". Confirm ends the screen with -202.
     */
    private void showSocialErrorDialog(final String errStr) {
        String tempErrStr = "";
        tempErrStr += getString(R.string.msg_dialog_social_fail);
        tempErrStr += "\n";
        tempErrStr += errStr;
        showInfoDialog(MemberLoginActivity.this, tempErrStr, new CommonAlarmPopup.UserActionListener() {
            @Override
            public void onClickConfirmBtn() {
                setResultFail(-202);
            }
        });
    }
}
