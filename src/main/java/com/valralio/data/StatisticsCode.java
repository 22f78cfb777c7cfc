/*
 * Turns one raw key/value parameter into a validated statistics code tagged with a group. A key is
 * accepted only if it equals one of the fixed names or starts with one of the three prefixes. Any
 * other key, or an empty key or value, is rejected with a checked exception so the caller can drop
 * that pair.
 */
package com.valralio.data;

import androidx.annotation.NonNull;

import com.valralio.api.model.util.StringUtil;

public class StatisticsCode {

    static final String REFERRER = "referrer";
    static final String ONE_REF = "one_ref";
    static final String NASKEY = "naskey";
    static final String BID = "bid";
    static final String GCLID = "gclid";
    private static final String ABX_ = "abx_";
    private static final String UTM_ = "utm_";
    private static final String ABV_ = "abv_";

    /**
     * Exact names and prefixes that make a key valid; the constructor's switch tests the same
     * constants directly.
     */
    static final String[] EQUALS_PARAMETER_NAMES = {REFERRER, ONE_REF, NASKEY, BID, GCLID};
    static final String[] START_WITH_PARAMETER_NAMES = {ABX_, UTM_, ABV_};


    public final String group;
    @NonNull public final String keyDecoded;
    @NonNull public final String valueDecoded;

    StatisticsCode(String key, String value) throws InvalidStatisticsCodeException {
        if (StringUtil.isEmpty(key) || StringUtil.isEmpty(value)) {
            throw new InvalidStatisticsCodeException("Fail \"Generate StatisticsCode\" : key = " + key + ": value = " + value);
        }

        // Exact names and the abx_/abv_ prefixes go to "onestore", and utm_ goes to "google". For
        // example, "gclid" and "abx_id" give "onestore", "utm_source" gives "google", and "fbclid"
        // throws with the key as its message.
        switch (key) {
            case REFERRER:
            case ONE_REF:
            case NASKEY:
            case BID:
            case GCLID:
                group = "onestore";
                break;
            default:
                if (key.startsWith(ABX_) || key.startsWith(ABV_)) {
                    group = "onestore";
                } else if (key.startsWith(UTM_)) {
                    group = "google";
                } else {
                    throw new InvalidStatisticsCodeException(key);
                }
        }

        this.keyDecoded = key;
        this.valueDecoded = value;
    }


    static class InvalidStatisticsCodeException extends Exception {
        public InvalidStatisticsCodeException(String key){
            super(key);
        }
    }

}
