package com.valralio.ui.specific;

import android.content.Context;
import android.content.Intent;

import com.valralio.api.common.RequestInfo;
import com.valralio.ui.BaseActivity;

/**
 * SMS 점유 인증 화면 (UiSmsAuthLayout; 결과는 "sms_auth_dto" / "sms_auth_receove_code" 로 돌려준다).
 * Only the members its callers use are written; its form is not in the tree.
 */
public class AuthSmsActivity extends BaseActivity {

    /** 인증번호 입력 제한 시간 (ms) */
    public static final long THREE_MINUTES = 3 * 60 * 1000L;

    public static Intent getIntent(final Context context, final RequestInfo requestInfo) {
        Intent intent = new Intent(context, AuthSmsActivity.class);
        intent.putExtra("request_info", requestInfo);
        return intent;
    }

    @Override
    protected void loadLaunchIntent(final Intent intent) {
    }
}
