/*
 * Immutable pair of a terms type and an optional version, which getTermsToString turns into a
 * filter string. The one-argument constructor leaves version null.
 */
package com.cysanix.tstore.v4.bean;

import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.model.bean.common.BaseBean;

public class TermsInfo extends BaseBean {
    private static final long serialVersionUID = 7025075420412187210L;

    /**
     * v4 에서 사용하는 약관 타입
     */
    private final CommonEnum.TermsItemV5 termsItemV5;

    /**
     * 약관 버전 (예. 1.0.0), 없으면 null
     */
    private final String version;

    public TermsInfo(CommonEnum.TermsItemV5 termsItemV5) {
        this.termsItemV5 = termsItemV5;
        this.version = null;
    }

    public TermsInfo(CommonEnum.TermsItemV5 termsItemV5, String version) {
        this.termsItemV5 = termsItemV5;
        this.version = version;
    }

    public CommonEnum.TermsItemV5 getTermsItemV5() {
        return termsItemV5;
    }

    /**
     * 약관 버전 정보가 들어오면 '약관/버전' 문자열을 리턴, 버전이 없는 경우 약관만 리턴
     */
    public String getTermsToString() {
        // A null terms type yields null rather than an empty string.
        if (termsItemV5 == null) return null;

        StringBuilder builder = new StringBuilder();
        builder.append(termsItemV5.getFilter());
        // The version is appended only when the filter part is non-empty. For example, filter A
        // with version 1.0.0 gives A/1.0.0, while an empty filter stays empty even when a version
        // is set.
        if (version != null && builder.length() > 0) {
            builder.append("/");
            builder.append(version);
        }
        return builder.toString();
    }
}
