/*
 * Null-tolerant string helpers: trimming, emptiness checks, lower-casing and number parsing that
 * returns a caller's default instead of throwing.
 */
package com.valralio.api.model.parser.xml;

import java.util.Locale;

class StringUtil {
    public static String getTrimmedNotNullString(String s) {
        if (s == null) {
            return "";
        }
        return s.trim();
    }

    public static boolean isEmpty(String s) {
        if (s == null) {
            return true;
        }
        // Whitespace-only counts as empty here, while isValid rejects only null and the exact
        // empty string.
        return s.trim().equals("");
    }

    public static boolean isStringInt(String s) {
        boolean result = false;
        try {
            // parseInt neither trims nor accepts null, so " 12" and null both yield false.
            Integer.parseInt(s);
            result = true;
        } catch (NumberFormatException e) {
            // Nothing to do
        }
        return result;
    }

    public static boolean isValid(String str) {
        return (null != str) && !"".equals(str);
    }

    public static float str2float(String str, float defaultValue) {
        if ((str != null) && (0 < str.length())) {
            try {
                return Float.parseFloat(str.trim());
            } catch (NumberFormatException e) {
                // Nothing to do
            }
        }
        return defaultValue;
    }

    public static int str2int(String str, int defaultValue) {
        // Parses as a long and then narrows, so out-of-range values wrap rather than fall back;
        // "4294967297" yields 1.
        return (int) str2long(str, defaultValue);
    }

    public static long str2long(String str, long defaultValue) {
        // Surrounding whitespace is trimmed; a blank string trims to empty, fails parsing and
        // returns the default.
        if ((str != null) && (0 < str.length())) {
            try {
                return Long.parseLong(str.trim());
            } catch (NumberFormatException e) {
                // Nothing to do
            }
        }
        return defaultValue;
    }

    public static String toEnglishLowerCase(String value) {
        if (value == null) {
            return "";
        }
        // Locale.ENGLISH avoids locale-specific case rules such as the Turkish dotless i.
        return value.toLowerCase(Locale.ENGLISH);
    }
}
