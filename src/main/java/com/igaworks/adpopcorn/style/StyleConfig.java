package com.igaworks.adpopcorn.style;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The offerwall style settings, keyed by name (e.g. TOP_BAR_BG_COLOR, CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP). Values
 * set through ApStyleManager win; a key never set answers the default for its kind, read off its name:
 * background colours white, text colours dark grey, lines and dividers light grey, other colours the theme
 * colour; text sizes 14 dp, corner radii 8 dp, strokes 1 dp, paddings 16 dp, margins 8 dp, heights 48 dp,
 * opacities 60; resource ids -100 (none: the bundled image is used); icon sizes 48 x 48 dp, button sizes 120 x 44 dp, other sizes 24 x 24 dp; flags off.
 * Colours may be given as an int or as a "#RRGGBB" string and are answered in either form.
 */
public class StyleConfig {

    private static StyleConfig instance;

    private final Map<String, Object> values = new HashMap<>();

    public static synchronized StyleConfig getInstance() {
        if (instance == null) {
            instance = new StyleConfig();
        }
        return instance;
    }

    public void putAll(Map<String, Object> style) {
        if (style != null) {
            values.putAll(style);
        }
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    private Object value(String key) {
        Object v = values.get(key);
        return v != null ? v : defaultValue(key);
    }

    public int getInt(String key) {
        Object v = value(key);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof String && ((String) v).startsWith("#")) return Color.parseColor((String) v);
        if (v instanceof String) return Integer.parseInt((String) v);
        if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
        return 0;
    }

    public int getColor(String key) {
        return getInt(key);
    }

    public String getString(String key) {
        Object v = value(key);
        if (v == null) return "";
        if (v instanceof Integer && key.endsWith("COLOR")) return String.format("#%08X", (Integer) v);
        return String.valueOf(v);
    }

    public String getColorString(String key) {
        Object v = value(key);
        if (v instanceof Integer) return String.format("#%08X", (Integer) v);
        return String.valueOf(v);
    }

    public boolean getBoolean(String key) {
        Object v = value(key);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public APSize getSize(String key) {
        Object v = value(key);
        return v instanceof APSize ? (APSize) v : new APSize(0, 0);
    }

    public Typeface getTypeface(String key) {
        Object v = value(key);
        return v instanceof Typeface ? (Typeface) v : Typeface.DEFAULT;
    }

    private static Object defaultValue(String key) {
        if (key.endsWith("_SIZE") || key.endsWith("_RESOURCE_SIZE")) {
            if (key.contains("ICON")) return new APSize(48, 48);
            if (key.contains("BTN")) return new APSize(120, 44);
            return new APSize(24, 24);
        }
        if (key.endsWith("COLOR")) {
            if (key.endsWith("BG_COLOR")) return "#FFFFFF";
            if (key.endsWith("TEXT_COLOR")) return "#222222";
            if (key.endsWith("LINE_COLOR") || key.endsWith("DIVIDER_COLOR") || key.endsWith("STROKE_COLOR")) return "#E5E5E5";
            return "#2685F4";
        }
        if (key.endsWith("RESOURCE_ID") || key.endsWith("DRAWABLE_ID")) return -100;
        if (key.endsWith("TEXT_SIZE_DP")) return 14;
        if (key.endsWith("ROUND_DP")) return 8;
        if (key.endsWith("STROKE_DP")) return 1;
        if (key.endsWith("PADDING")) return 16;
        if (key.endsWith("MARGIN_DP")) return 8;
        if (key.endsWith("HEIGHT")) return 48;
        if (key.endsWith("OPACITY")) return 60;
        if (key.endsWith("_TEXT") || key.endsWith("_URL")) return "";
        if (key.startsWith("DISABLE_") || key.startsWith("ENABLE_") || key.startsWith("USE_") || key.endsWith("_BOLD")
                || key.endsWith("_MODE") && !key.endsWith("MEDIA_MODE") || key.startsWith("ALWAYS_") || key.startsWith("PASS_")
                || key.endsWith("_POSITION") || key.endsWith("_SHADOW")) {
            return Boolean.FALSE;
        }
        return 0;
    }
}
