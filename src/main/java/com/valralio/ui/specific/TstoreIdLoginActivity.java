package com.valralio.ui.specific;

import android.content.Context;
import android.content.Intent;

import com.valralio.api.common.RequestInfo;
import com.valralio.storeapi.common.dto.NonceResult;
import com.valralio.storeapi.common.dto.TelcoResult;
import com.valralio.ui.BaseActivity;

import java.io.Serializable;

/**
 * Tstore ID 로그인 화면 (MemberLoginActivity / MemberLoginForBooksActivity 가 시작하고, 로그인 결과를 "return_result" 로 받는다).
 * Only the members its callers use are written; its login form is not in the tree.
 */
public class TstoreIdLoginActivity extends BaseActivity {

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

    @Override
    protected void loadLaunchIntent(final Intent intent) {
    }
}
