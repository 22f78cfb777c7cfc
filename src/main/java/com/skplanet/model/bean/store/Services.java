/*
 * Maps service keys to type strings and answers whether a service is supported. isSupport looks
 * the key up in mapService, and each isSupportX method passes its own KEY_ constant to it. A
 * service counts as supported only when its value is present, not empty and not "restrict".
 */
package com.skplanet.model.bean.store;

import com.skplanet.model.bean.common.BaseBean;

import java.util.HashMap;

public class Services extends BaseBean {
    private static final long serialVersionUID = -7587629617960336249L;
    /**
     * Starts empty, so isSupport returns false for every key until entries are put. Lookups are
     * exact and case-sensitive.
     */
    public HashMap<String, String> mapService = new HashMap<String, String>();

    /**
     * A value that blocks support even when its key is present.
     */
    public static final String RESTRICT = "restrict";
    public static final String KEY_AOM = "aom";
    public static final String KEY_DRM = "drm";
    public static final String KEY_MP3 = "mp3";
    public static final String KEY_HDVOD = "hdVod";
    public static final String KEY_RING = "ring";
    public static final String KEY_BELL = "bell";
    public static final String KEY_MUSIC = "music";
    public static final String KEY_EBOOK = "ebook";
    public static final String KEY_COMIC = "comic";
    public static final String KEY_VIDEO_DRM = "drmVideo";
    public static final String KEY_VIEW = "view";
    public static final String KEY_MAGAZINE = "magazine";
    /**
     * This key and KEY_TFREEMIUM contain a space and capitals, and the map key must match them
     * character for character.
     */
    public static final String KEY_GAMECENTER = "Game Center";
    public static final String KEY_TFREEMIUM = "T freemium";
    public static final String KEY_TMEMBERSHIP = "tmembership";
    public static final String KEY_SHOPPINGCOUPON = "shoppingCoupon";
    public static final String KEY_SHOPPINGSTORE = "shoppingStore";


    /**
     * Returns the raw map value, or null when the key is absent. It does not check for RESTRICT.
     */
    public String getType(String key) {
        return mapService.get(key);
    }

    /**
     * Example traces: an absent key gives null, so false. A value BaseBean.isEmpty treats as empty
     * gives false. "restrict" gives false. Any other value, such as "basic", gives true.
     */
    public boolean isSupport(String key) {
        String value = mapService.get(key);
        if (!BaseBean.isEmpty(value)) {
            // equals is case-sensitive, so a value of "RESTRICT" in upper case would count as
            // supported.
            return !value.equals(RESTRICT);
        }
        return false;
    }

    public boolean isSupportAOM() {
        return isSupport(KEY_AOM);
    }

    public boolean isSupportDRM() {
        return isSupport(KEY_DRM);
    }

    public boolean isSupportMP3() {
        return isSupport(KEY_MP3);
    }

    public boolean isSupportHDVod() {
        return isSupport(KEY_HDVOD);
    }

    public boolean isSupportRing() {
        return isSupport(KEY_RING);
    }

    public boolean isSupportBell() {
        return isSupport(KEY_BELL);
    }

    public boolean isSupportMusic() {
        return isSupport(KEY_MUSIC);
    }

    public boolean isSupportEbook() {
        return isSupport(KEY_EBOOK);
    }

    public boolean isSupportComic() {
        return isSupport(KEY_COMIC);
    }

    public boolean isSupportView() {
        return isSupport(KEY_VIEW);
    }

    public boolean isSupportMagazine() {
        return isSupport(KEY_MAGAZINE);
    }

    public boolean isSupportGamecenter() {
        return isSupport(KEY_GAMECENTER);
    }

    public boolean isSupportTfreemium() {
        return isSupport(KEY_TFREEMIUM);
    }

    public boolean isSupportTmembership() {
        return isSupport(KEY_TMEMBERSHIP);
    }

    public boolean isSupportShoppingCoupon() {
        return isSupport(KEY_SHOPPINGCOUPON);
    }

    public boolean isSupportShoppingStore() {
        return isSupport(KEY_SHOPPINGSTORE);
    }
}
