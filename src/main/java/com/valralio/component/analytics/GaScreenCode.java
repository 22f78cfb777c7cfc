/*
 * Builds the screen name sent with analytics screen views. A class's simple name is looked up in a
 * fixed table of display names and used unchanged when absent; getScreenCodeWithIdentifier joins
 * that name and a sub-screen name with "__". A GaProduct can be attached afterwards through
 * setGaProduct to add ecommerce data to the hit.
 */
package com.valralio.component.analytics;

import android.text.TextUtils;

import com.valralio.api.model.util.StringUtil;

import java.util.HashMap;

/**
 * Google Analytics ScreenCode definition
 */
public class GaScreenCode {

    private final static String SCREEN_LOG_DIVIDER  = "__";
    private final static String SCREEN_UNKNOWN_LOG  = "UNKNOWN";

    /**
     * Filled once in the static block and only read afterwards; keys are simple class names, so
     * classes with the same simple name in different packages share an entry.
     */
    private static HashMap<String, String> mScreenNameMap;
    static {
        mScreenNameMap = new HashMap<>();
        mScreenNameMap.put("AuthChangeAgreementActivity", "[OSS] 약관 재동의 팝업");
        mScreenNameMap.put("AuthCheckParentActivity", "[OSS] 14세미만 법정 대리인 동의");
        mScreenNameMap.put("AuthSmsActivity", "[OSS] SMS 점유 인증");
        mScreenNameMap.put("AuthWebActivity", "[OSS] 모바일 성인 인증 페이지");
        mScreenNameMap.put("CommonWebActivity", "[OSS] 웹페이지");
        mScreenNameMap.put("ManageRegDeviceActivity", "[OSS] 등록 휴대기기 관리");
        mScreenNameMap.put("TstoreIdLoginActivity", "[OSS] Tstore ID 로그인");
        mScreenNameMap.put("TstoreIdFindActivity", "[OSS] Tstore ID 찾기");
        mScreenNameMap.put("TstorePasswordFindActivity", "[OSS] Tstore PW 찾기");
        mScreenNameMap.put("TstorePasswordResetActivity", "[OSS] Tstore PW 재설정");
        mScreenNameMap.put("MemberJoinActivity", "[OSS] 원스토어 가입/약관동의 화면");
        mScreenNameMap.put("MemberLoginActivity", "[OSS] 계정 선택 및 로그인 화면");
        mScreenNameMap.put("NaverPurchaseActivity", "[OSS] 네이버 구매내역 이관");
        mScreenNameMap.put("IapPaymentActivity", "[OSS] 인앱결제");
        mScreenNameMap.put("InhousePaymentActivity", "[OSS] ONE store 결제");
        mScreenNameMap.put("OnePaymentActivity", "[OSS] ONE Pay 관리화면");
    }

    private String mScreenLog;
    private GaProduct mProduct;

    private GaScreenCode(final String screenLog, final GaProduct information) {
        mScreenLog = screenLog;
        mProduct = information;
    }

    /**
     * Starts with no product; setGaProduct attaches one later.
     */
    public static GaScreenCode getScreenCode(Class screenClass) {
        return new GaScreenCode(getScreenName(screenClass), null);
    }

    /**
     * For a class missing from the table, such as "FooActivity", with sub-name "list", the log is
     * "FooActivity__list"; an empty sub-name gives "FooActivity__UNKNOWN".
     */
    public static GaScreenCode getScreenCodeWithIdentifier(Class screenClass, String subScreenName) {
        return new GaScreenCode(getLinkedScreenName(getScreenName(screenClass), subScreenName), null);
    }

    public String getScreenLog() {
        return mScreenLog;
    }

    public void setGaProduct(final GaProduct information) {
        mProduct = information;
    }

    public GaProduct getGaProduct() {
        return mProduct;
    }


    /**
     * A mapped name that StringUtil.isValid accepts is returned; otherwise the raw simple name is
     * used, so unmapped screens still get a name.
     */
    private static String getScreenName(Class screenClass) {
        final String className = screenClass.getSimpleName();
        String screenName = mScreenNameMap.get(className);

        if (StringUtil.isValid(screenName)) {
            return screenName;
        }

        return className;
    }


    /**
     * Screen log 포맷 변경( AAA__BBB__CCC 형태의 계층 구조)
     * @param screenLog 연결할 화면명들 (비어 있으면 UNKNOWN)
     * @return 구분자로 연결된 화면명
     */
    private static String getLinkedScreenName(final String... screenLog) {
        // A null array arises only when the varargs are passed as an explicit null; an empty array
        // gives an empty string because the loop never runs.
        if (screenLog == null) {
            return SCREEN_UNKNOWN_LOG;
        }
        int i = 0;
        StringBuilder stringBuilder = new StringBuilder();
        for (String log : screenLog) {
            if (TextUtils.isEmpty(log)) {
                stringBuilder.append(SCREEN_UNKNOWN_LOG);
            } else {
                stringBuilder.append(log);
            }

            // The counter is incremented before the comparison, so the divider follows every
            // element but the last: ("A", "", "C") gives "A__UNKNOWN__C".
            if (screenLog.length != ++i) {
                stringBuilder.append(SCREEN_LOG_DIVIDER);
            }
        }
        return stringBuilder.toString();
    }


}
