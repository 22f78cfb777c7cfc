/*
 * Screen where a minor's legal guardian enters an email and birthday and then verifies by mobile
 * phone or i-PIN in a web page, with the outcome relayed to the caller. The layout listener
 * validates the inputs and builds a certification URL through StoreApiManager's URL generator,
 * using the telco code and web token from the launch intent. It then starts AuthWebActivity for a
 * result. onActivityResult tags a successful result with the method used and passes it on. A
 * birthday that makes the user 14 or older offers a direct result instead, and failure and back
 * handling depend on whether the mode is login.
 */
package com.valralio.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ScrollView;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.util.StringUtil;
import com.valralio.common.Constant;
import com.valralio.storeapi.common.ModeType;
import com.valralio.ui.ActionBarCommonPage;
import com.valralio.ui.BaseActivity;
import com.valralio.ui.UiMemberJoin14CheckLayout;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.common.CommonDecisionPopup;
import com.valralio.utils.OssLog;
import com.skt.skaf.OA00018282.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthCheckParentActivity extends BaseActivity {

    private static final String LOG_TAG = AuthCheckParentActivity.class.getSimpleName();

    private ActionBarCommonPage mCustomActionBar = null;
    private UiMemberJoin14CheckLayout mMemberJoin14CheckLayout = null;

    private RequestInfo mRequestInfo = null; // 요청자 정보
    private ModeType mModeType = null; // 구분 정보( 로그인 / 회원가입 / 미성년자 구매 등 )

    private String mTelcoCd = null; // 통신사 코드
    private String mWebToken = null;  // 토큰값

    public static Intent getIntent(final Context context, final RequestInfo requestInfo, final ModeType modeType, final String telcoCd, final String isToken) {
        Intent intent = new Intent(context, AuthCheckParentActivity.class);

        intent.putExtra("request_info", requestInfo);
        intent.putExtra("process_type", modeType);
        intent.putExtra("telco_cd", telcoCd);
        intent.putExtra("web_token", isToken);

        return intent;
    }

    @Override
    protected void loadLaunchIntent(Intent intent) {
        mRequestInfo = intent.getExtras().getParcelable("request_info");
        mModeType = (ModeType) intent.getSerializableExtra("process_type");
        mTelcoCd = intent.getStringExtra("telco_cd");
        mWebToken = intent.getStringExtra("web_token");
    }

    // 본인 인증 웹호출
    private void doStartMobileAuthWeb(String email, String birthDay) {
        // Auto-save is requested only in login mode. The generator's first argument is false here
        // and true in the i-PIN variant; that and the request code are the only differences
        // between the two.
        boolean isAutoSave = false;
        if (mModeType.equals(ModeType.login)) {
            isAutoSave = true;
        }
        OssLog.d(LOG_TAG, "doStartMobileAuthWeb() - email " + email);
        OssLog.d(LOG_TAG, "doStartMobileAuthWeb() - birth " + birthDay);
        OssLog.d(LOG_TAG, "doStartMobileAuthWeb() - isAutoSave " + isAutoSave);
        OssLog.d(LOG_TAG, "doStartMobileAuthWeb() - webToken " + mWebToken);
        String url = StoreApiManager.getInstance().getOneStoreWebUrlGenerator().getCertParentMobileWebUrl(false, email, birthDay, "tstore://CERTIFICATION/FAILED", isAutoSave,
                "OnsStoreService", mTelcoCd, mWebToken, null);

        Intent intent = AuthWebActivity.getIntent(this, mRequestInfo, false, url, false);
        // The request code lets onActivityResult tell which verification finished.
        startActivityForResult(intent, Constant.REQUEST_CODE_MDN_AUTH);
    }

    // ipin 인증 웹호출
    private void doStartIpinAuthWeb(String email, String birthDay) {
        boolean isAutoSave = false;
        if (mModeType.equals(ModeType.login)) {
            isAutoSave = true;
        }
        OssLog.d(LOG_TAG, "doStartIpinAuthWeb() - email " + email);
        OssLog.d(LOG_TAG, "doStartIpinAuthWeb() - birth " + birthDay);
        OssLog.d(LOG_TAG, "doStartIpinAuthWeb() - isAutoSave " + isAutoSave);
        OssLog.d(LOG_TAG, "doStartIpinAuthWeb() - webToken " + mWebToken);
        String url = StoreApiManager.getInstance().getOneStoreWebUrlGenerator().getCertParentMobileWebUrl(true, email, birthDay, "tstore://CERTIFICATION/FAILED", isAutoSave,
                "OnsStoreService", mTelcoCd, mWebToken, null);
        Intent intent = AuthWebActivity.getIntent(this, mRequestInfo, true, url, false);
        startActivityForResult(intent, Constant.REQUEST_CODE_IPIN_AUTH);
    }

    private void initActionBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initLayout() {
        setContentView(R.layout.activity_member);

        setLoadingView((CommonAnimationFullScreen) findViewById(R.id.commonAnimationFullScreen));

        mCustomActionBar = (ActionBarCommonPage) findViewById(R.id.actionBar);
        mCustomActionBar.initialize(R.string.msg_title_legal_agent, true, false);
        mCustomActionBar.setUserActionListener(new ActionBarCommonPage.UserActionListener() {

            @Override
            public void onAsUpSelected() {
                // Up navigation only finishes, without the setResultFail call that back makes.
                AuthCheckParentActivity.this.finish();
            }
        });

        ScrollView mContentScrollView = (ScrollView) findViewById(R.id.area_content);

        mMemberJoin14CheckLayout = new UiMemberJoin14CheckLayout(this);
        mMemberJoin14CheckLayout.setUserActionListener(mLayoutListener);
        mContentScrollView.addView(mMemberJoin14CheckLayout);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initLayout();
    }

    /*
     * 이메일, 생년월일 유효성 체크
     */
    private boolean isCheckData(String birthdayStr, String emailStr) {
        // Checks run in order (empty email, email format, birthday) and stop at the first failure,
        // so at most one dialog appears.
        boolean result = true;

        // 비어있는 경우 확인
        if (StringUtil.isValid(emailStr) == false) {
            showInfoDialog(AuthCheckParentActivity.this, getResources().getString(R.string.msg_dialog_fail_email_empty_input));
            result = false;
        }

        // 이메일 Format 체크
        if (result && isValidEmail(emailStr) == false) {
            showInfoDialog(AuthCheckParentActivity.this, getResources().getString(R.string.msg_dialog_invalid_email));
            result = false;
        }

        // 생년월일 체크
        if (result && isValidBirthDay(birthdayStr) == false) {
            showInfoDialog(AuthCheckParentActivity.this, getResources().getString(R.string.msg_dialog_invalid_birthday));
            result = false;
        }

        return result;
    }

    /*
     * 이메일 유효성 체크
     */
    private boolean isValidEmail(String emailStr) {
        Pattern emailPattern = Pattern.compile("^[\\w\\.\\-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher emailMatcher = emailPattern.matcher(emailStr);
        return emailMatcher.matches();
    }

    /*
     * 생년월일 유효성 체크
     */
    private boolean isValidBirthDay(String birthdayStr) {

        // Today and the input are compared as yyyyMMdd integers, which order the same way as
        // calendar dates. Non-numeric input or a birthday after today returns false. Any non-null
        // string is parsed, and nothing checks for eight digits or a real calendar date.
        int birthday = 0;
        int toDay = 0;

        if (birthdayStr != null && birthdayStr.length() >= 0) {

            try {
                toDay = Integer.parseInt(getCurrentDate());
                birthday = Integer.parseInt(birthdayStr);
            } catch (Exception e) {
                return false;
            }

            return toDay >= birthday;

        } else {
            return false;
        }
    }

    /*
     * Today
     */
    private String getCurrentDate() {

        // The digit-only yyyyMMdd form is what the birthday checks parse as an integer.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);

        return sdf.format(new Date());

    }

    /*
     * 14세 이상 여부 확인
     */
    private boolean isValidAdult(String birthdayStr) {

        // Subtracting two yyyyMMdd integers leaves the year gap times 10000 plus the month-day
        // gap, so 140000 or more means at least 14 full years. With a birthday on 0501 and today
        // on 0301 fourteen years later, the result is 140000 - 200 = 139800, which is still under
        // the limit. A non-numeric string throws NumberFormatException here, since nothing catches
        // it.
        int userAge = Integer.parseInt(getCurrentDate()) - Integer.parseInt(birthdayStr);

        return (userAge >= 140000);
    }

    private void showJoinAdultDialog() {

        new CommonDecisionPopup(this,
                0,
                R.string.msg_dialog_check_age,
                R.string.action_do_no,
                R.string.action_do_yes,
                new CommonDecisionPopup.UserActionListener() {

                    @Override
                    public void onClickConfirmBtn() {
                        // 14세 이상
                        Intent intent = getIntent();
                        // The launch intent is reused as the result. process_type is overwritten
                        // with the int REQUEST_CODE_OVER_14 in place of the ModeType stored under
                        // that key, which differs from the codes set after a web verification.
                        intent.putExtra("process_type", Constant.REQUEST_CODE_OVER_14);
                        setResultOk(intent);
                    }

                    @Override
                    public void onClickCancelBtn() {
                        // 본인 입력값 초기화
                        mMemberJoin14CheckLayout.clearBirthInput();
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        OssLog.d(LOG_TAG, "onBackPressed()");

        // In login mode back shows a notice and reports -208 only after confirmation; any other
        // mode reports -202 at once.
        if (ModeType.login.equals(mModeType)) {
            // 자동로그인일 경우만 예외 처리
            showInfoDialog(AuthCheckParentActivity.this, getString(R.string.msg_dialog_parent_agree_failed),
                    new CommonAlarmPopup.UserActionListener() {
                        @Override
                        public void onClickConfirmBtn() {
                            setResultFail(-208);
                        }
                    });
        } else {
            setResultFail(-202);
        }
    }


    /**
     * Both verification buttons share the same validation before launching their web page.
     * inputDateofBirth reacts only when the entered birthday gives an age of 14 or more.
     */
    private UiMemberJoin14CheckLayout.UserActionListener mLayoutListener = new UiMemberJoin14CheckLayout.UserActionListener() {

        @Override
        public void goMdnAuthWebview(String birth, String email) {
            OssLog.d(LOG_TAG, "mLayoutListener goMdnAuthWebview()");
            boolean isInputPass = isCheckData(birth, email);
            if (isInputPass) {
                doStartMobileAuthWeb(email, birth);
            }
        }

        @Override
        public void goIpinAuthWebview(String birth, String email) {
            OssLog.d(LOG_TAG, "mLayoutListener goIpinAuthWebview()");
            boolean isInputPass = isCheckData(birth, email);
            if (isInputPass) {
                doStartIpinAuthWeb(email, birth);
            }
        }

        @Override
        public void inputDateofBirth(String dateofBirth) {

            OssLog.d(LOG_TAG, "mLayoutListener inputDateofBirth()");

            if (isValidAdult(dateofBirth)) {
                // 14세 이상 - 나이 확인
                showJoinAdultDialog();
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs the request info from the launch intent.
        sendGaScreenCode(mRequestInfo.getCallerPackageName());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OssLog.d(LOG_TAG, "onActivityResult()");

        // On RESULT_OK the returned data intent is tagged with the request code under process_type
        // and becomes this screen's result; other request codes are ignored. A failed or cancelled
        // verification reports -208 after a notice in login mode, and in other modes the screen
        // stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.REQUEST_CODE_IPIN_AUTH) {
                OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_IPIN_AUTH");
                Intent intent = data;
                intent.putExtra("process_type", Constant.REQUEST_CODE_IPIN_AUTH);
                setResultOk(intent);
            } else if (requestCode == Constant.REQUEST_CODE_MDN_AUTH) {
                OssLog.d(LOG_TAG, "onActivityResult() REQUEST_CODE_MDN_AUTH");
                Intent intent = data;
                intent.putExtra("process_type", Constant.REQUEST_CODE_MDN_AUTH);
                setResultOk(intent);
            }

        } else {
            if (ModeType.login.equals(mModeType)) {
                // 자동로그인일 경우만 예외 처리
                showInfoDialog(AuthCheckParentActivity.this, getString(R.string.msg_dialog_parent_agree_failed),
                        new CommonAlarmPopup.UserActionListener() {
                            @Override
                            public void onClickConfirmBtn() {
                                setResultFail(-208);
                            }
                        });
            }
        }
    }
}
