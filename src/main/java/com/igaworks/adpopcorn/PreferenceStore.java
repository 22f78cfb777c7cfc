package com.igaworks.adpopcorn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings and histories, in SharedPreferences files named by the callers (adpopcorn_parameter
 * for the SDK settings, adpopcorn_sdk_flag, the splash reward and choice impression files), plus three histories
 * kept here: the campaigns joined or completed since the campaign list was last loaded (adpopcorn_participate_sp,
 * cleared when the first page loads again), and the news and webtoon contents viewed today (adpopcorn_news_sp,
 * adpopcorn_webtoon_sp, cleared by the layouts when the day changes). Callers reach the same operations under
 * several names.
 */
public class PreferenceStore {

    static final String PARTICIPATE_SP = "adpopcorn_participate_sp";
    static final String NEWS_SP = "adpopcorn_news_sp";
    static final String WEBTOON_SP = "adpopcorn_webtoon_sp";
    static final String CHOICE_IMPRESSION_SP = "adpopcorn_choice_impression_sp";

    private static PreferenceStore instance;

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // ---- plain values ----

    public boolean getBoolean(Context context, String name, String key, boolean def) {
        return prefs(context, name).getBoolean(key, def);
    }

    public void putBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public void setBoolean(Context context, String name, String key, boolean value) {
        putBoolean(context, name, key, value);
    }

    public String getString(Context context, String name, String key, String def) {
        return prefs(context, name).getString(key, def);
    }

    public void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    public int getInt(Context context, String name, String key, int def) {
        return prefs(context, name).getInt(key, def);
    }

    public void putInt(Context context, String name, String key, int value) {
        prefs(context, name).edit().putInt(key, value).apply();
    }

    public long getLong(Context context, String name, String key, long def) {
        return prefs(context, name).getLong(key, def);
    }

    public void putLong(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }

    public int get(Context context, String name, String key, int def) {
        return getInt(context, name, key, def);
    }

    public boolean get(Context context, String name, String key, boolean def) {
        return getBoolean(context, name, key, def);
    }

    public void put(Context context, String name, String key, int value) {
        putInt(context, name, key, value);
    }

    public void put(Context context, String name, String key, long value) {
        putLong(context, name, key, value);
    }

    public void put(Context context, String name, String key, String value) {
        putString(context, name, key, value);
    }

    public void put(Context context, String name, String key, boolean value) {
        putBoolean(context, name, key, value);
    }

    /** Empties one preference file. */
    public void clearPreferences(Context context, String name) {
        prefs(context, name).edit().clear().apply();
    }

    public void clearPref(Context context, String name) {
        clearPreferences(context, name);
    }

    public void clearImpressions(Context context, String name) {
        clearPreferences(context, name);
    }

    public void resetImpressionState(Context context) {
        clearPreferences(context, CHOICE_IMPRESSION_SP);
    }

    // ---- campaigns joined or completed since the list was loaded ----

    public void saveCompletedCampaign(Context context, String campaignKey) {
        if (campaignKey != null) {
            putBoolean(context, PARTICIPATE_SP, campaignKey, true);
        }
    }

    public void markCampaignCompleted(Context context, String campaignKey) { saveCompletedCampaign(context, campaignKey); }

    public void markParticipated(Context context, String campaignKey) { saveCompletedCampaign(context, campaignKey); }

    public void markRewarded(Context context, String campaignKey) { saveCompletedCampaign(context, campaignKey); }

    public boolean isCompletedCampaign(Context context, String campaignKey) {
        return campaignKey != null && getBoolean(context, PARTICIPATE_SP, campaignKey, false);
    }

    public boolean isCampaignCompleted(Context context, String campaignKey) { return isCompletedCampaign(context, campaignKey); }

    public boolean isParticipated(Context context, String campaignKey) { return isCompletedCampaign(context, campaignKey); }

    public boolean isMarked(Context context, String campaignKey) { return isCompletedCampaign(context, campaignKey); }

    public boolean isCampaignExcluded(Context context, String campaignKey) { return isCompletedCampaign(context, campaignKey); }

    /** Forgets the campaigns joined since the last load: the first page of a new list says what is still open. */
    public void reset(Context context) {
        clearPreferences(context, PARTICIPATE_SP);
    }

    public void resetCampaignCache(Context context) { reset(context); }

    public void syncParticipation(Context context) { reset(context); }

    public void update(Context context) { reset(context); }

    // ---- news and webtoon contents viewed today ----

    public void saveNewsViewed(Context context, String contentKey) {
        if (contentKey != null) {
            putBoolean(context, NEWS_SP, contentKey, true);
        }
    }

    public void markNewsViewed(Context context, String contentKey) { saveNewsViewed(context, contentKey); }

    public void saveNewsParticipation(Context context, String contentKey) { saveNewsViewed(context, contentKey); }

    public void saveReadNews(Context context, String contentKey) { saveNewsViewed(context, contentKey); }

    public void putTitle(Context context, String contentKey) { saveNewsViewed(context, contentKey); }

    /** Used for both news (46) and webtoon (53) contents, which it does not tell apart: marks the content in both histories. */
    public void addViewedContent(Context context, String contentKey) {
        saveNewsViewed(context, contentKey);
        saveWebtoonViewed(context, contentKey);
    }

    public void markVisited(Context context, String contentKey) { saveNewsViewed(context, contentKey); }

    public boolean isNewsViewed(Context context, String contentKey) {
        return contentKey != null && getBoolean(context, NEWS_SP, contentKey, false);
    }

    public boolean hasParticipatedContent(Context context, String contentKey) { return isNewsViewed(context, contentKey); }

    public void clearNewsHistory(Context context) { clearPreferences(context, NEWS_SP); }

    public void resetNewsHistory(Context context) { clearNewsHistory(context); }

    public void saveWebtoonViewed(Context context, String contentKey) {
        if (contentKey != null) {
            putBoolean(context, WEBTOON_SP, contentKey, true);
        }
    }

    public void markWebtoonViewed(Context context, String contentKey) { saveWebtoonViewed(context, contentKey); }

    public void saveWebtoonParticipation(Context context, String contentKey) { saveWebtoonViewed(context, contentKey); }

    public void markJoined(Context context, String contentKey) { saveWebtoonViewed(context, contentKey); }

    public boolean isWebtoonViewed(Context context, String contentKey) {
        return contentKey != null && getBoolean(context, WEBTOON_SP, contentKey, false);
    }

    public boolean hasViewedContent(Context context, String contentKey) { return isWebtoonViewed(context, contentKey); }

    public void clearWebtoonHistory(Context context) { clearPreferences(context, WEBTOON_SP); }

    public void resetWebtoonHistory(Context context) { clearWebtoonHistory(context); }
}
