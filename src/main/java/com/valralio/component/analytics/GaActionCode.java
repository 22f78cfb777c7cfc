/*
 * Immutable description of one analytics event: action name, label, optional product, and a flag
 * that sends it under the common category. Instances are made only through Builder, whose setLabel
 * calls append to a single label that build turns into a string.
 */
package com.valralio.component.analytics;

import android.text.TextUtils;

/**
 * Google Analytics Action Code definition
 *
 */
public class GaActionCode {

    /**
     * Event category AnalyticsManager uses for common actions in place of the last screen name.
     */
    public static final String ACTION_CATEGORY_COMMON = "COMMON";
    private static final String ACTION_UNKNOWN_LOG   = "UNKNOWN";

    private boolean mIsCommonAction;
    private String mAction;
    private String mLabel;
    private GaProduct mProduct;

    private GaActionCode(final boolean isCommonAction, final String action, final String label, final GaProduct product) {
        mIsCommonAction = isCommonAction;
        mAction = action;
        mLabel = label;
        mProduct = product;
    }

    /**
     * 공통 액션 여부 (true이면 이벤트 카테고리를 COMMON으로 전송)
     */
    public boolean isCommonAction(){
        return mIsCommonAction;
    }


    public String getAction() {
        return mAction;
    }

    public String getLabel() {
        return mLabel;
    }

    public GaProduct getGaProduct() {
        return mProduct;
    }


    public static class Builder {
        private boolean isCommonAction;
        private String action;
        private StringBuilder labelBuilder = new StringBuilder();
        private GaProduct product;

        public Builder(final String action) {
            this.action = action;
        }

        public Builder setProduct(final GaProduct product) {
            this.product = product;
            return this;
        }

        public Builder setCommon() {
            isCommonAction = true;
            return this;
        }

        /**
         * Appends rather than replaces, so calls with "a" and then "b" give the label "ab"; with
         * no call the label is an empty string, never null.
         */
        public Builder setLabel(final String text) {
            labelBuilder.append(text);
            return this;
        }

        public GaActionCode build() {
            return new GaActionCode(isCommonAction, action, labelBuilder.toString(), product);
        }

        /**
         * Adds "label : value" pairs separated by ", ", with "UNKNOWN" for an empty value; ("id",
         * "7") then ("name", "") gives "id : 7, name : UNKNOWN".
         */
        private void appendLabel(final String label, String value) {
            if (TextUtils.isEmpty(value)) {
                value = ACTION_UNKNOWN_LOG;
            }

            if (labelBuilder.length() > 0)
                labelBuilder.append(", ");

            labelBuilder.append(label).append(" : ").append(value);
        }
    }
}
