package com.valralio.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.valralio.api.common.RequestInfo;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.datamanager.UserManagerAuth;
import com.valralio.storeapi.common.dto.SmsAuthDto;
import com.valralio.ui.BaseActivity;
import com.valralio.ui.UiSmsAuthLayout;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.DeviceWrapper;
import com.skt.skaf.OA00018282.R;

/**
 * SMS 점유 인증 화면: 단말 회선 번호로 인증번호 발송을 요청하고 (UserManager.loadSendSmsForFindingId), 입력한 인증번호와
 * 발송 결과(SmsAuthDto)를 "sms_auth_receove_code" / "sms_auth_dto" 로 돌려준다. 인증번호 확인은 호출 화면의 재로그인이 한다.
 */
public class AuthSmsActivity extends BaseActivity {
    private static final String LOG_TAG = AuthSmsActivity.class.getSimpleName();

    /** 인증번호 입력 제한 시간 (ms) */
    public static final long THREE_MINUTES = 3 * 60 * 1000L;

    public static Intent getIntent(final Context context, final RequestInfo requestInfo) {
        Intent intent = new Intent(context, AuthSmsActivity.class);
        intent.putExtra("request_info", requestInfo);
        return intent;
    }

    private RequestInfo mRequestInfo = null;
    private UiSmsAuthLayout mSmsAuthLayout = null;
    private SmsAuthDto mSmsAuthDto = null;
    private CountDownTimer mCountDownTimer = null;

    @Override
    protected void loadLaunchIntent(final Intent intent) {
        mRequestInfo = intent.getExtras().getParcelable("request_info");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OssLog.d(LOG_TAG, "onCreate()");
        mSmsAuthLayout = new UiSmsAuthLayout(this);
        setContentView(mSmsAuthLayout);
        // 단말 회선 번호로만 인증한다. 번호가 없는 단말은 폼의 빈 번호 그대로 두어, 인증번호 요청이 보내지지 않는다.
        mSmsAuthLayout.setFixedPhoneMode(true);
        String mdn = DeviceWrapper.getInstance().getMDN();
        if (mdn != null) {
            mSmsAuthLayout.setFixedPhone(mdn);
        }
        mSmsAuthLayout.setUserActionListener(new UiSmsAuthLayout.UserActionListener() {
            @Override
            public void confirm(final String certificateNumber) {
                OssLog.d(LOG_TAG, "confirm()");
                stopCountDown();
                Intent intent = new Intent();
                intent.putExtra("sms_auth_dto", mSmsAuthDto);
                intent.putExtra("sms_auth_receove_code", certificateNumber);
                setResultOk(intent);
            }

            @Override
            public boolean requestCertificateNumber(final String phoneNumber) {
                return requestCertificateNumber(null, phoneNumber);
            }

            @Override
            public boolean requestCertificateNumber(final String carrier, final String phoneNumber) {
                OssLog.d(LOG_TAG, "requestCertificateNumber()");
                if (phoneNumber == null || phoneNumber.isEmpty()) {
                    return false;
                }
                startLoadingAnimation(241, false);
                UserManager.getInstance().loadSendSmsForFindingId(mSendSmsForAuthDcl, mRequestInfo, phoneNumber, carrier, false);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendGaScreenCode(mRequestInfo.getCallerPackageName());
    }

    @Override
    protected void onDestroy() {
        stopCountDown();
        super.onDestroy();
    }

    // 인증번호 발송 결과: 성공하면 입력 제한 시간을 센다, 실패하면 안내 후 다시 요청할 수 있다.
    private UserManagerAuth.SendSmsForAuthDcl mSendSmsForAuthDcl = new UserManagerAuth.SendSmsForAuthDcl(mBaseCommonDataLoaderExceptionHandler) {
        @Override
        public void onDataChanged(final SmsAuthDto data) {
            OssLog.d(LOG_TAG, "SendSmsForAuthDcl onDataChanged");
            stopLoadingAnimation(241);
            mSmsAuthDto = data;
            mSmsAuthLayout.setIsAuthRequested(true);
            startCountDown();
        }

        @Override
        public void onDataNotChanged() {
            OssLog.d(LOG_TAG, "SendSmsForAuthDcl onDataNotChanged");
            stopLoadingAnimation(241);
        }

        @Override
        public void onInvalidFormatMdnBizError() {
            showSendFail();
        }

        @Override
        public void onNotExistMdnOrEmailAddress() {
            showSendFail();
        }

        @Override
        public void onNotMemberMdnBizError() {
            showSendFail();
        }

        @Override
        public void onServerResponseBizError(final String errorMessage) {
            OssLog.d(LOG_TAG, "SendSmsForAuthDcl onServerResponseBizError " + errorMessage);
            showSendFail();
        }
    };

    private void showSendFail() {
        stopLoadingAnimation(241);
        mSmsAuthLayout.setIsAuthRequested(false);
        showInfoDialog(this, R.string.msg_dialog_sent_cert_fail, null);
    }

    private void startCountDown() {
        stopCountDown();
        mCountDownTimer = new CountDownTimer(THREE_MINUTES, 1000L) {
            @Override
            public void onTick(final long millisUntilFinished) {
                mSmsAuthLayout.setCountdownTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // 제한 시간이 지나면 인증번호를 다시 요청해야 한다.
                mSmsAuthLayout.setIsAuthRequested(false);
            }
        }.start();
    }

    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
