/*
 * Runs a book-service login screen for the account type passed in the launch intent, and returns a
 * LoginResult or a failure code to the caller. Launch extras set the request context and the
 * account-type flag, and getChangeType derives the mode from the device's last login; initLayout
 * then shapes the texts and buttons from these. A button tap starts a social sign-in through
 * AuthManager, whose mSocialCertResultCallback stores the returned identity and calls
 * doLoginSocialId, and UserManager answers through mLoginIdDcl. Business errors either end the
 * activity with a code or open a follow-up screen (SMS auth, re-agreement, device management,
 * parental check), and a successful result from that screen in onActivityResult re-sends the login
 * through doReLogin.
 */
package com.valralio.ui.specific;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.valralio.api.common.RequestInfo;
import com.valralio.auth.AuthManager;
import com.valralio.auth.accountmanager.ISocialCertResult;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.common.Constant;
import com.valralio.component.analytics.AnalyticsManager;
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
import com.valralio.ui.UiMemberStartTypeButton;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.common.CommonDecisionPopup;
import com.valralio.ui.common.NotoSansTextView;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.CommonEnum;
import com.cysanix.tstore.v4.bean.SmsCertificate;
import com.skt.skaf.OA00018282.R;

import java.io.Serializable;
import java.util.regex.Pattern;

public class MemberLoginForBooksActivity extends BaseActivity {
    private static final String LOG_TAG = MemberLoginForBooksActivity.class.getSimpleName();

    private NotoSansTextView mTvReturnToMW = null;              // MW로 돌아가기
    private NotoSansTextView mTvServiceDesc = null;             // 서비스 소개 문구
    private NotoSansTextView mTvDesc = null;                    // 로그인 관련 부가 설명
    private UiMemberStartTypeButton mJoinTypeButton;            // 가입 진행 유형

    /**
     * Launch-context objects read from the intent and forwarded to every login request and
     * follow-up screen; mRequestInfo alone is replaced, rebuilt with a new eToken before the Naver
     * purchase and device-management screens.
     */
    private NonceResult mNonceResult = null;
    private TelcoResult mTelcoResult = null;
    /**
     * One of "normal", "mobile_to_id" or "id_to_id" from getChangeType; it picks the screen texts
     * and the back-press behaviour, and decides whether a social sign-in must first be confirmed
     * against the last login's phone number.
     */
    private String mChangeType = null;
    private AuthManager mAuthManager = null;
    private RequestInfo mRequestInfo = null;
    /**
     * Created only when the Facebook button is used; while it is non-null, onActivityResult
     * forwards request codes it does not handle itself to it.
     */
    private CallbackManager mCallbackManager;

    /**
     * Identity from the latest successful social sign-in; doLoginSocialId sends these fields, so
     * every re-login after SMS, re-agreement, device management or the parental check reuses them
     * rather than signing in again.
     */
    private String mCurrentIdType = null;                       // 소셜아이디 타입
    private String mCurrentId = null;                           // 소셜아이디
    private String mCurrentIdEmail = null;                      // 계정이메일
    private String mCurrentIdToken = null;                      // 토큰
    private String mCurrentIdRefreshToken = null;               // Refresh 토큰
    private String mCurrentIdMemberNo = null;                   // 회원키

    /**
     * Kept only for the mobile_to_id Naver path, so the result can still be returned after the
     * purchase screen closes.
     */
    private LoginResult mLoginResult = null;


    /**
     * Passed in by the caller; mAccountType selects one of the four flags below, and mAccountEmail
     * is shown underlined on screen.
     */
    private String mAccountType = null;
    private String mAccountEmail = null;
    private String mUserKey = null;

    /**
     * At most one of the four type flags is set, by setSocialFlag; all stay false when
     * mAccountType matches none of its codes.
     */
    private boolean isNaverID = false;                          // 네이버 계정 여부
    private boolean isGoogleID = false;                         // 구글 계정 여부
    private boolean isFacebookID = false;                       // 페이스북 계정 여부
    private boolean isTstoreID = false;                         // 티스토어 ID 여부
    /**
     * Set by showMismatchAuthDialog and never reset to false, so once set it stays set for the
     * rest of the activity's life.
     */
    private boolean hasSocialAccount = false;                   // 소셜 계정 가입 여부

    /**
     * Builds the launch intent; the two result objects are cast to Serializable so the
     * Serializable overload of putExtra is chosen. The extra keys are the ones loadLaunchIntent
     * reads back.
     */
    public static Intent getIntent(Context context, RequestInfo requestInfo,
                                   NonceResult nonceResult, TelcoResult telcoResult, String accountType, String accountEmail, String userKey) {
        Intent intent = new Intent(context, MemberLoginForBooksActivity.class);
        intent.putExtra("request_info", requestInfo);
        intent.putExtra("nonce_result", (Serializable) nonceResult);
        intent.putExtra("telco_result", (Serializable) telcoResult);
        intent.putExtra("account_type", accountType);
        intent.putExtra("account_email", accountEmail);
        intent.putExtra("user_key", userKey);

        return intent;
    }

    @Override
    protected void loadLaunchIntent(Intent intent) {
        // getExtras() returns null when the intent carries no extras; the resulting
        // NullPointerException is caught and reported through setResultFail(-202).
        try {
            mRequestInfo = intent.getExtras().getParcelable("request_info");
            mNonceResult = intent.getExtras().getParcelable("nonce_result");
            mTelcoResult = intent.getExtras().getParcelable("telco_result");
            mAccountType = intent.getStringExtra("account_type");
            mAccountEmail = intent.getStringExtra("account_email");
            mUserKey = intent.getStringExtra("user_key");
        } catch (NullPointerException e) { //유입된 파라미터가 없는 경우
            setResultFail(-202);
        }

        // Taken from the device's last login record, not from the intent.
        mChangeType = getChangeType(); // 변경 타입 얻기

        // 계정 유형별 플래그 지정
        setSocialFlag();

        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mRequestInfo - " + mRequestInfo);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mTelcoResult.telco_code - " + mTelcoResult.telco_code);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mTelcoResult.telco_type - " + mTelcoResult.telco_type);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mChangeType - " + mChangeType);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mAccountType - " + mAccountType);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mAccountEmail - " + mAccountEmail);
        OssLog.d(LOG_TAG, "++ loadLaunchIntent() mUserKey - " + mUserKey);
    }

    /**
     * Hands the whole store-ID login to TstoreIdLoginActivity; its outcome comes back to
     * onActivityResult under REQUEST_CODE_LOGIN_TSTORE_ID.
     */
    private void doStartLoginTstoreId() {
        OssLog.d(LOG_TAG, "++ doStartLoginTstoreId() ");
        Intent intent = TstoreIdLoginActivity.getIntent(getApplicationContext(),
                mRequestInfo,
                mNonceResult,
                mTelcoResult,
                mChangeType,
                mUserKey);
        startActivityForResult(intent, Constant.REQUEST_CODE_LOGIN_TSTORE_ID);
    }


    /*
     * Login Social ID
     */
    private void doLoginSocialId(final SmsCertificate sms_certificate) {
        // Sends the stored social identity to UserManager; sms_certificate is null on the first
        // attempt and after non-SMS follow-ups, and carries the SMS proof after AuthSmsActivity
        // succeeds. Every mLoginIdDcl callback except onDataNotChanged stops the loading animation
        // started here.
        OssLog.d(LOG_TAG, "doLoginSocialId() ");
        startLoadingAnimation(241, false);
        UserManager.getInstance().loadLoginId(mLoginIdDcl, mRequestInfo,
                mNonceResult, mTelcoResult,
                mCurrentIdType, mCurrentId, mCurrentIdToken, mCurrentIdRefreshToken,
                mCurrentIdEmail, mCurrentIdMemberNo,
                sms_certificate, mUserKey, mChangeType);
    }

    /*
     * Callbacks for UserManager
     */
    private UserManagerAuth.LoginIdDcl mLoginIdDcl = new UserManagerAuth.LoginIdDcl(mBaseCommonDataLoaderExceptionHandler) {
        // Receives the outcome of loadLoginId; each business error either ends the activity with a
        // code, shows a dialog and stays on this screen, or opens a follow-up screen that leads
        // back to doReLogin. onDataNotChanged leaves the loading animation running.
        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "LoginIdDcl onDataNotChanged");
            // do nothing
        }

        @Override
        public void onDataChanged(LoginResult result) {
            OssLog.d(LOG_TAG, "LoginIdDcl onDataChanged");
            stopLoadingAnimation(241);

            // 계정 타입에 따른 로직 처리
            if (isChangeFromMobile()) {
                OssLog.d(LOG_TAG, "LoginIdDcl onDataChanged isChangeFromMobile() - true");
                OssLog.d(LOG_TAG, "LoginIdDcl mCurrentIdType " + mCurrentIdType);

                // Saved because the Naver branch returns it only later, from onActivityResult.
                mLoginResult = result;

                // In mobile_to_id mode a Naver identity first goes to NaverPurchaseActivity with a
                // request context rebuilt from the new eToken; any other type ends with success at
                // once.
                if (CommonEnum.UserType.naver.name().equalsIgnoreCase(mCurrentIdType)) {
                    OssLog.d(LOG_TAG, "LoginIdDcl 네이버 회원일 경우 - 구매내역 이관페이지로 이동");
                    mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, result.memCert.eToken);

                    Intent intent = NaverPurchaseActivity.getIntent(MemberLoginForBooksActivity.this, mRequestInfo, mCurrentId, mCurrentIdToken);
                    startActivityForResult(intent, Constant.REQUEST_CODE_NAVER_PURCHASE);
                } else {
                    OssLog.d(LOG_TAG, "LoginIdDcl 네이버 회원이 아닐 경우 - 이관 완료 팝업 띄움");
                    setResultOk(101, result);
                }
            } else {
                OssLog.d(LOG_TAG, "LoginIdDcl onDataChanged isChangeFromMobile() - false");

                // Outside mobile_to_id every account type ends here with success.
                setResultOk(101, result);
            }
        }

        @Override
        public void onInvalidPinBizError(String msg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPinBizError " + msg);
            stopLoadingAnimation(241);

            setResultFail(-308, msg);
        }

        @Override
        public void onMismatchImeiBizError(String msg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onMismatchImeiBizError " + msg);
            stopLoadingAnimation(241);

            // Only when telco_code equals the single code checked here does the flow fall back to
            // SMS authentication; for any other code the dialog ends the activity with -202 once
            // confirmed.
            if (!mTelcoResult.telco_code.equalsIgnoreCase("US001201"))
                showInfoDialog(MemberLoginForBooksActivity.this, getString(R.string.msg_dialog_not_avail_device), new CommonAlarmPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                        setResultFail(-202);
                    }
                });
            else
                doStartAuthSms();
        }

        @Override
        public void onInvalidIdBizError(int errCode) {
            // Only the Naver, Facebook and Google flags lead to a dialog; for a store-ID type this
            // error just stops the animation and leaves the screen as it is. The errCode argument
            // is not read.
            OssLog.d(LOG_TAG, "LoginIdDcl onInvalidIdBizError");
            stopLoadingAnimation(241);

            // 네이버, 페이스북, 구글의 경우 유효하지 않은 아이디 팝업 처리
            if (isNaverID || isFacebookID || isGoogleID)
                showInfoDialog(MemberLoginForBooksActivity.this, getString(R.string.msg_dialog_invalid_id), new CommonAlarmPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                    }
                });
        }

        @Override
        public void onInvalidPasswordBizError() {
            // This and several handlers below only stop the animation, leaving the user on this
            // screen to try again.
            OssLog.d(LOG_TAG, "LoginIdDcl onInvalidPasswordBizError");
            stopLoadingAnimation(241);
        }

        @Override
        public void onNotMemberBizError() {
            OssLog.d(LOG_TAG, "LoginIdDcl onNotMemberBizError");
            stopLoadingAnimation(241);

            showInfoDialog(MemberLoginForBooksActivity.this, getString(R.string.msg_mismatch_id), new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                }
            });
        }

        @Override
        public void onNeedRegDeviceBizError() {
            OssLog.d(LOG_TAG, "LoginIdDcl onNeedRegDeviceBizError");
            stopLoadingAnimation(241);
            // 화면이동 없음
        }

        @Override
        public void onNeedRegDeviceAnotherBizError() {
            OssLog.d(LOG_TAG, "LoginIdDcl onNeedRegDeviceAnotherBizError");
            stopLoadingAnimation(241);
            // 화면이동 없음
        }

        @Override
        public void onNeedRegDevcieOverBizError(String eToken) {
            OssLog.d(LOG_TAG, "LoginIdDcl onNeedRegDevcieOverBizError");
            // The eToken carried by the error is used in doStartManageDevice to rebuild
            // mRequestInfo; a RESULT_OK from that screen triggers doReLogin.
            stopLoadingAnimation(241);

            // 기기초과인 경우 등록한 기기 관리 화면으로 이동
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

        @Override
        public void onMismatchUsimSerialBizError(String msg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onMismatchUsimSerialBizError");
            // Confirming the USIM dialog ends the activity with -202.
            stopLoadingAnimation(241);

            // USIM 정보가 일치하지 않습니다.
            showInfoDialog(MemberLoginForBooksActivity.this, getString(R.string.msg_dialog_not_avail_usim_info), new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    setResultFail(-202);
                }
            });
        }

        @Override
        public void onServerResponseBizError(String msg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onServerResponseBizError " + msg);
            stopLoadingAnimation(241);

            setResultFail(-303, msg);
        }

        @Override
        public void onMismatchAuthInfoBizError(String msg) {
            OssLog.d(LOG_TAG, "LoginIdDcl onMismatchAuthInfoBizError");
            // Also reached when the store-ID login returns -309, through the check in
            // onActivityResult.
            stopLoadingAnimation(241);

            showMismatchAuthDialog();
        }

        @Override
        public void onNeedAgreeChangeStipulationBizError(ReAgreementDto reAgreementDto) {
            OssLog.d(LOG_TAG, "LoginIdDcl onNeedAgreeChangeStipulationBizError ");
            // A RESULT_OK from the re-agreement screen re-sends the same login through
            // doReLogin(null).
            stopLoadingAnimation(241);

            // 약관 재동의 진행
            doStartAuthChangeAgreement(reAgreementDto);
        }

        @Override
        public void onNeedParentConsent(String webToken) {
            OssLog.d(LOG_TAG, "LoginIdDcl onNeedParentConsent - " + webToken);
            // ModeType.login makes doStartAuthCheckParent show a confirmation dialog before it
            // opens the parental check.
            stopLoadingAnimation(241);

            // Check 14 진행이 필요한 경우
            doStartAuthCheckParent(ModeType.login, webToken);
        }
    };

    /*
     * Callbacks for Social Login & Cert
     */
    private ISocialCertResult mSocialCertResultCallback = new ISocialCertResult() {
        @Override
        public void onSuccess(CommonEnum.UserType accountType, String accountId, String accountEmail, String accessToken, String refreshToken, String memberNo) {
            // Stores the identity in the mCurrentId fields before any login call, since
            // doLoginSocialId and every re-login read them from there; accountType.toString()
            // becomes mCurrentIdType, which onDataChanged compares with UserType.naver.name().
            OssLog.d(LOG_TAG, "[ISocialCertResult] onSuccess");
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountType : " + accountType.name());
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountId : " + accountId);
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountEmail : " + accountEmail);
            OssLog.d(LOG_TAG, "[ISocialCertResult] accountMemberNo : " + memberNo);

            mCurrentIdType = accountType.toString();
            mCurrentId = accountId;
            mCurrentIdEmail = accountEmail;
            mCurrentIdToken = accessToken;
            mCurrentIdRefreshToken = refreshToken;
            mCurrentIdMemberNo = memberNo;

            OssLog.d(LOG_TAG, "소셜 로그인 진행 중");

            // In mobile_to_id mode the user must confirm the move from the last login's phone
            // number to the new ID; cancelling shows a second dialog and ends with -202.
            if (isChangeFromMobile()) {
                LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(getApplicationContext());
                // The last login's account id is formatted as a masked phone number;
                // makePhoneNumber returns null for anything other than a 10 to 12 digit string.
                String strMSISDN = makePhoneNumber(lastLoginInfo.getAccountId());

                String strMessage = getString(R.string.msg_dialog_mdn_to_id_for_books,
                        strMSISDN, mCurrentId);

                showDecisionDialog(MemberLoginForBooksActivity.this, null, strMessage, new CommonDecisionPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                        doLoginSocialId(null);
                    }

                    @Override
                    public void onClickCancelBtn() {
                        showInfoDialog(MemberLoginForBooksActivity.this, getString(R.string.msg_dialog_need_id_to_login_for_books), new CommonAlarmPopup.UserActionListener() {
                            @Override
                            public void onClickConfirmBtn() {
                                setResultFail(-202);
                            }
                        });
                    }
                });
            } else {
                doLoginSocialId(null);
            }
        }

        @Override
        public void onFail(int errorCode, String errMsg) {
            // Code 301 only shows a dialog and keeps the screen; 219 ends with -202 after its
            // dialog; 500 is logged and reported with no dialog; any other code shows the social
            // error dialog, which also ends with -202.
            OssLog.d(LOG_TAG, "onFail. Code : " + errorCode + ", Msg : " + errMsg);
            stopLoadingAnimation(241);

            // The error code and message are joined into one analytics error string.
            AnalyticsManager.getInstance().sendErrorCode(false, "ONESTORE_SERVICE_AUTH_ISocialCertResult_" + errorCode + "_" + errMsg);
            if (errorCode == 301) {        // 이메일이 없는 경우
                showInfoDialog(MemberLoginForBooksActivity.this, null, getString(R.string.msg_dialog_fail_email), null);
            } else if (errorCode == 219) {        // 구글 이용동의 거부
                showInfoDialog(MemberLoginForBooksActivity.this, getString(R.string.msg_dialog_google_permission_fail), new CommonAlarmPopup.UserActionListener() {
                    @Override
                    public void onClickConfirmBtn() {
                        setResultFail(-202);
                    }
                });
            } else if (errorCode != 500) {
                // 그 외의 경우 에러 상황 전달 메시지 노출
                showSocialErrorDialog(errMsg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OssLog.d(LOG_TAG, "onCreate()");

        // initActionBar calls requestWindowFeature, which Android requires before setContentView
        // in initLayout, so this order must stay.
        initActionBar();
        initLayout();

        // Created after the layout but before the button listener, which uses it on every tap.
        mAuthManager = new AuthManager(this);

        // Each social start call is followed by the loading animation; the sign-in result reaches
        // mSocialCertResultCallback, and for Google and Facebook onActivityResult first forwards
        // the activity result to the matching handler.
        mJoinTypeButton.setUserActionListener(new UiMemberStartTypeButton.UserActionListener() {
            @Override
            public void startNaver() {
                OssLog.d(LOG_TAG, "NAVER - 가입");
                mAuthManager.signInNaverAccount(mSocialCertResultCallback);
                startLoadingAnimation(241, false);
            }

            @Override
            public void startFacebook() {
                LoginButton FacebookSignInButton = (LoginButton) mJoinTypeButton.getFacebookButton();
                OssLog.d(LOG_TAG, "FACEBOOK - 가입");
                // A fresh CallbackManager per tap; keeping it makes onActivityResult forward
                // unmatched results to Facebook instead of only stopping the animation.
                mCallbackManager = CallbackManager.Factory.create();
                mAuthManager.signInFacebookAccount(FacebookSignInButton, mSocialCertResultCallback, mCallbackManager);
                startLoadingAnimation(241, false);
            }

            @Override
            public void startGoogle() {
                OssLog.d(LOG_TAG, "GOOGLE - 가입");
                mAuthManager.signInGoogleAccount(mSocialCertResultCallback);
                startLoadingAnimation(241, false);
            }

            @Override
            public void startMdn() {
                OssLog.d(LOG_TAG, "MDN 가입 진행");
            }

            @Override
            public void startTstore() {
                OssLog.d(LOG_TAG, "T STORE ID 가입 진행");
                doStartLoginTstoreId();
            }
        });
    }

    /**
     * Reads mChangeType and the type flags, so these must be set first; if they are still unset, a
     * null mChangeType falls into the different-ID text and the icon resource stays 0.
     */
    private void initLayout() {
        OssLog.d(LOG_TAG, "initLayout()");

        setContentView(R.layout.activity_member_login_for_books);
        setLoadingView((CommonAnimationFullScreen) findViewById(R.id.loading_animation));

        mJoinTypeButton = findViewById(R.id.btn_join_type);
        mTvReturnToMW = findViewById(R.id.tv_return_to_mw);         // MW로 돌아가기
        mTvServiceDesc = findViewById(R.id.tv_onestore_service_desc);         // 원스토어 서비스 소개 문구
        mTvDesc = findViewById(R.id.tv_desc);         // 로그인 부가 설명

        String strButtonName = null;

        // mobile_to_id hides the extra description and labels the button for changing the ID; the
        // other two modes show it, with the intro text depending on whether the mode is normal.
        if (isChangeFromMobile()) {
            mTvServiceDesc.setText(R.string.msg_mdn_login);
            mTvDesc.setVisibility(View.GONE);
            strButtonName = getString(R.string.msg_change_id);
        } else {
            if ("normal".equalsIgnoreCase(mChangeType)) {
                mTvServiceDesc.setText(R.string.msg_before_login_for_books);
            } else {
                mTvServiceDesc.setText(R.string.msg_different_id_login);
            }

            mTvDesc.setVisibility(View.VISIBLE);
            strButtonName = getString(R.string.msg_start_login);
        }

        // ID 별 타입버튼 관련 설정
        int resource = 0;
        // Flags are checked in the same order as in setSocialFlag, and at most one is true.
        if (isNaverID)
            resource = R.drawable.ic_my_naver;
        else if (isFacebookID)
            resource = R.drawable.ic_my_facebook;
        else if (isGoogleID)
            resource = R.drawable.ic_my_google;
        else if (isTstoreID)
            resource = R.drawable.ic_my_tstore;

        // Icon for the account type; next, the email is underlined by wrapping it in <u> tags and
        // parsing it with Html.fromHtml, using the flags overload from Android N on and the
        // one-argument form before it.
        ImageView imageView = findViewById(R.id.account_iv);
        imageView.setImageResource(resource);

        // ID 표기관련 설정
        Spanned sp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("<u>" + mAccountEmail + "</u>", Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml("<u>" + mAccountEmail + "</u>");
        NotoSansTextView stv = findViewById(R.id.tv_account_id);
        stv.setText(sp);

        // 버튼 유형 구성
        mJoinTypeButton.setLoginTypeButton(isNaverID, isFacebookID, isGoogleID, false, isTstoreID, strButtonName);

        // The type button, set up just above from the flags and the mode label, is the way
        // forward; this link instead always ends the activity with -202.
        mTvReturnToMW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResultFail(-202);
            }
        });
    }

    private void initActionBar() {
        // Removes the title bar; must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        OssLog.d(LOG_TAG, "onResume()");

        // GA 설정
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

        // Stops any running loading animation first, so a back press during a login request clears
        // the overlay; only normal mode asks for confirmation before ending with -202, and the
        // other modes finish through the default back handling.
        stopLoadingAnimation(241);

        // 정상 로그인 진행에서의 가입화면인 경우 종료 확인 팝업 노출
        if (mChangeType != null && mChangeType.equalsIgnoreCase("normal")) {
            showDecisionDialog(MemberLoginForBooksActivity.this, "", getString(R.string.msg_dialog_exit), new CommonDecisionPopup.UserActionListener() {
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

    private void doStartAuthSms() {
        OssLog.d(LOG_TAG, "doStartAuthSms()");

        // Its result comes back under REQUEST_CODE_SMS_AUTH and is turned into an SmsCertificate
        // for doReLogin.
        Intent intent = AuthSmsActivity.getIntent(getApplicationContext(), mRequestInfo);
        startActivityForResult(intent, Constant.REQUEST_CODE_SMS_AUTH);
    }

    private void doStartAuthChangeAgreement(ReAgreementDto reAgreementDto) {
        OssLog.d(LOG_TAG, "doStartAuthChangeAgreement()");

        // A RESULT_OK from this screen re-sends the login without an SMS certificate.
        Intent intent = AuthChangeAgreementActivity.getIntent(getApplicationContext(), reAgreementDto, mRequestInfo);
        startActivityForResult(intent, Constant.REQUEST_CODE_CHANGE_AGREEMENT);
    }

    private void doStartManageDevice(String eToken) {
        OssLog.d(LOG_TAG, "doStartManageDevice()");

        // Rebuilds the request context with the eToken from the device-limit error before opening
        // device management, so every later call, doReLogin included, uses the new context.
        mRequestInfo = ServiceManager.getInstance().createRequestInfo(mRequestInfo, eToken);

        Intent intent = ManageRegDeviceActivity.getIntent(getApplicationContext(), mRequestInfo, mCurrentIdType, mCurrentId, false);
        startActivityForResult(intent, Constant.REQUEST_CODE_OVER_DEVICES);
    }

    private void doStartAuthCheckParent(final ModeType modeType, final String webToken) {
        // In login mode a dialog is shown first and the parental check opens only after it is
        // confirmed; any other mode opens it directly. Both paths return under
        // REQUEST_CODE_CHECK_14.
        OssLog.d(LOG_TAG, "doStartAuthCheckParent()");

        // Check14.LOGIN 의 경우 진입 시 확인용 팝업 노출
        if (ModeType.login.equals(modeType)) {
            showInfoDialog(this, getString(R.string.msg_dialog_parent_agree_required), new CommonAlarmPopup.UserActionListener() {
                @Override
                public void onClickConfirmBtn() {
                    Intent intent = AuthCheckParentActivity.getIntent(getApplicationContext(), mRequestInfo, modeType, mTelcoResult.telco_code, webToken);
                    startActivityForResult(intent, Constant.REQUEST_CODE_CHECK_14);
                }
            });
        } else {
            Intent intent = AuthCheckParentActivity.getIntent(getApplicationContext(), mRequestInfo, modeType, mTelcoResult.telco_code, webToken);
            startActivityForResult(intent, Constant.REQUEST_CODE_CHECK_14);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        OssLog.d(LOG_TAG, "++ onActivityResult requestCode - " + requestCode);
        OssLog.d(LOG_TAG, "++ onActivityResult resultCode - " + resultCode);

        // The 50984 branch reads the data as a Google sign-in result: with an AuthManager it is
        // handed back, whose callback continues the flow; a null result only stops the animation;
        // a result with no AuthManager ends with -202.
        if (requestCode == 50984) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (mAuthManager != null && result != null)
                mAuthManager.handleGoogleSignInResult(result);
            else if (result == null)
                stopLoadingAnimation(241);
            else
                setResultFail(-202);
        } else if (requestCode == Constant.REQUEST_CODE_SMS_AUTH) {
            OssLog.d(LOG_TAG, "REQUEST_CODE_SMS_AUTH");

            if (resultCode == RESULT_OK) {
                SmsAuthDto smsAuthDto = (SmsAuthDto)data.getSerializableExtra("sms_auth_dto");
                String smsRecvCode = data.getStringExtra("sms_auth_receove_code");

                // On success the signature and MDN from SmsAuthDto and the received code fill a
                // new SmsCertificate, which re-sends the login with the stored identity.
                SmsCertificate sms_certificate = new SmsCertificate();
                if (smsAuthDto != null && smsRecvCode != null) {
                    sms_certificate.signature = smsAuthDto.ccsSignature;
                    sms_certificate.smsAuthNo = smsRecvCode;
                    sms_certificate.smsRecvMsisdn = smsAuthDto.mdn;

                } else {
                    setResultFail(-202);
                }

                doReLogin(sms_certificate);
            } else {
                // A failed or cancelled child that returns no data intent leaves this screen open;
                // with data, its result is passed on through setResultFail(data). The branches
                // below follow the same rule.
                if (data != null) {
                    OssLog.d(LOG_TAG, "onActivityResult() intent != null ");
                    setResultFail(data);
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_CHANGE_AGREEMENT) {
            // RESULT_OK re-sends the stored identity with doReLogin(null).
            if (resultCode == RESULT_OK) {
                OssLog.d(LOG_TAG, "REQUEST_CODE_CHANGE_AGREEMENT");

                // 재로그인
                doReLogin(null);
            } else {
                if (data != null) {
                    OssLog.d(LOG_TAG, "onActivityResult() intent != null ");
                    setResultFail(data);
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_OVER_DEVICES) {
            OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_OVER_DEVICES");

            if (resultCode == RESULT_OK) {
                // 재로그인
                doReLogin(null);
            } else {
                if (data != null) {
                    OssLog.d(LOG_TAG, "onActivityResult() intent != null ");
                    setResultFail(data);
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_NAVER_PURCHASE) {
            OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_NAVER_PURCHASE");

            // Returns the result saved in onDataChanged whatever the purchase screen's result code
            // was.
            setResultOk(101, mLoginResult);
        } else if (requestCode == Constant.REQUEST_CODE_CHECK_14) {
            OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_CHECK_14");

            if (resultCode == RESULT_OK) {
                // 재로그인
                doReLogin(null);
            } else {
                if (data != null) {
                    OssLog.d(LOG_TAG, "onActivityResult() intent != null ");
                    setResultFail(data);
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_LOGIN_TSTORE_ID) {
            OssLog.d(LOG_TAG, "REQUEST_CODE_LOGIN_TSTORE_ID");

            if (resultCode == RESULT_OK) {
                // The child's LoginResult under return_result is passed straight through as this
                // activity's result.
                LoginResult result = (LoginResult) data.getSerializableExtra("return_result");
                setResultOk(101, result);
            } else {
                if (data != null) {
                    // Return code -309 keeps this screen open with the mismatch dialog instead of
                    // forwarding the failure.
                    OssLog.d(LOG_TAG, "onActivityResult() intent != null ");

                    // 인증 정보 상이와 일반 오류의 경우 분기 처리한다.
                    // -309:(MISMATCH_AUTH_INFO) 잘못된 인증 정보
                    if (-309 == data.getIntExtra("return_code", 0)) {
                        showMismatchAuthDialog();
                    } else {
                        setResultFail(data);
                    }
                }
            }
        } else {
            // Any other request code goes to Facebook's CallbackManager if a Facebook sign-in was
            // started; otherwise only the animation is stopped.
            if (mCallbackManager != null)
                mCallbackManager.onActivityResult(requestCode, resultCode, data);
            else
                stopLoadingAnimation(241);
        }
    }

    /*
     * Relogin
     */
    private void doReLogin(final SmsCertificate sms_certificate) {
        // Re-sends the login with the identity stored by the last social success, adding the SMS
        // certificate when one is given.
        OssLog.d(LOG_TAG, "doReLogin()");
        doLoginSocialId(sms_certificate);
    }

    /*
     * 계정 변경 여부
     */
    private boolean isChangeFromMobile() {
        // True only for mobile_to_id, ignoring case; a null mode counts as false.
        return (mChangeType != null && mChangeType.equalsIgnoreCase("mobile_to_id"));
    }

    /*
     * 소셜아이디 로그인 에러 처리
     */
    private void showSocialErrorDialog(final String errMsg) {
        // Appends the raw error message on a new line after the fixed text; confirming ends with
        // -202.
        String strMsg = getString(R.string.msg_dialog_social_fail) + "\n" + errMsg;
        showInfoDialog(MemberLoginForBooksActivity.this, strMsg, new CommonAlarmPopup.UserActionListener() {
            @Override
            public void onClickConfirmBtn() {
                setResultFail(-202);
            }
        });
    }

    /*
     * 로그인 유형에 따른 변경 타입 구분
     */
    private String getChangeType() {
        // Maps the device's stored last login to a mode: no record gives normal, a record whose
        // account type equals UserType.mobile's name gives mobile_to_id, any other record gives
        // id_to_id.
        String changeType;

        // 최종 로그인 정보를 확인하여 타입을 정의한다.
        LastLoginInfo lastLoginInfo = OneStoreAccountManager.getLastLoginInfo(getApplicationContext());

        // 최종 로그인이 없는 표준로그인의 경우 일반 모드로 설정한다.
        if (lastLoginInfo.isEmpty()) {
            changeType = "normal";
        } else {
            // 최종 로그인 정보가 있는 경우 로그인 타입에 따라 mobile_to_id / id_to_id 로 전환한다.
            if (lastLoginInfo.getAccountType().equalsIgnoreCase(CommonEnum.UserType.mobile.name()))
                changeType = "mobile_to_id";
            else
                changeType = "id_to_id";
        }

        return changeType;
    }

    private void setSocialFlag() {
        // Compares mAccountType case-insensitively with four fixed codes and sets the matching
        // flag; the else-if chain sets at most one, and a null or unknown value leaves all four
        // false.
        if ("US011504".equalsIgnoreCase(mAccountType))
            isNaverID = true;
        else if ("US011506".equalsIgnoreCase(mAccountType))
            isFacebookID = true;
        else if ("US011505".equalsIgnoreCase(mAccountType))
            isGoogleID = true;
        else if ("US011502".equalsIgnoreCase(mAccountType))
            isTstoreID = true;
    }

    private void showMismatchAuthDialog() {
        // Scans the device's registered authenticator types; hasSocialAccount becomes true when
        // the Facebook flag is set and a Facebook authenticator type is present, or the Naver flag
        // is set and the Naver one is. && binds tighter than ||, so each flag pairs with its own
        // type.
        AccountManager mAccountManager = AccountManager.get(this);
        AuthenticatorDescription[] accts = mAccountManager.getAuthenticatorTypes();

        for (AuthenticatorDescription tempAcct : accts) {
            if (isFacebookID && "com.facebook.auth.login".equalsIgnoreCase(tempAcct.type)
                    || isNaverID && "com.nhn.android.naveraccount".equalsIgnoreCase(tempAcct.type)) {
                hasSocialAccount = true;
            }
        }

        // 계정 타입에 따라 팝업 문구 지정
        showInfoDialog(MemberLoginForBooksActivity.this,
                hasSocialAccount ? String.format(getString(R.string.msg_mismatch_naver_facebook_id), isNaverID ? "Naver" : "Facebook") : getString(R.string.msg_mismatch_id),
                new CommonAlarmPopup.UserActionListener() {
                    // With hasSocialAccount the message names Naver when the Naver flag is set and
                    // Facebook otherwise, and confirming ends with -202; without it the generic
                    // mismatch text is shown and confirming keeps the screen.
                    @Override
                    public void onClickConfirmBtn() {
                        // 네이버, 페이스북이며 소셜 계정이 존재하는 경우 취소 코드 반환
                        if ((isNaverID || isFacebookID) && hasSocialAccount)
                            setResultFail(-202);
                    }
                });
    }

    private String makePhoneNumber(String phoneNumber) {
        OssLog.d(LOG_TAG, "makePhoneNumber() phoneNumber - " + phoneNumber);

        // Returns null for empty input; a valid number comes back hyphenated with the last two
        // digits of its middle group masked.
        if (TextUtils.isEmpty(phoneNumber))
            return null;

        String regEx;

        // An 11-character value needs a 3-digit first group; any other length allows 3 or 4.
        if (phoneNumber.length() == 11) {
            regEx = "(\\d{3})(\\d{3,4})(\\d{4})";
        } else {
            regEx = "(\\d{3,4})(\\d{3,4})(\\d{4})";
        }

        // check Phone Number
        if (!Pattern.matches(regEx, phoneNumber))
            return null;

        phoneNumber = phoneNumber.replaceAll(regEx, "$1-$2-$3");
        StringBuilder formatNum = new StringBuilder(phoneNumber);

        // The hyphenated length shows which split was used. Example: 01012345678 becomes
        // 010-1234-5678 (13 characters), and replacing indexes 6 to 8 gives 010-12**-5678.
        if (phoneNumber.length() == 13) {               // 010-0000-0000 마스킹
            formatNum.replace(6, 8, "**");

        } else if (phoneNumber.length() == 12) {        // 010-000-0000 마스킹
            // Example: 0212345678 becomes 021-234-5678 (12 characters), and indexes 5 to 7 give
            // 021-2**-5678.
            formatNum.replace(5, 7, "**");

        } else if (phoneNumber.length() == 14) {        // 0000-0000-0000 마스킹
            // Example: 123456789012 becomes 1234-5678-9012 (14 characters), and indexes 7 to 9
            // give 1234-56**-9012.
            formatNum.replace(7, 9, "**");
        }

        return formatNum.toString();
    }
}
