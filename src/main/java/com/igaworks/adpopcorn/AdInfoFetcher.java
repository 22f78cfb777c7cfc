package com.igaworks.adpopcorn;

import android.content.Context;

/**
 * The advertising id lookup as callers reach it: one instance, whose fetch calls go to AdInfoHolder.getAdIdInfo
 * (the cached id at once, else the Play services lookup; the callback gets the result).
 */
public class AdInfoFetcher {

    private static AdInfoFetcher instance;

    public static synchronized AdInfoFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new AdInfoFetcher();
        }
        return instance;
    }

    public AdInfoHolder.AdInfo fetch(Context context, AdInfoHolder.AdInfoCallback callback) {
        return AdInfoHolder.getAdIdInfo(context, callback);
    }

    public AdInfoHolder.AdInfo fetchAdInfo(Context context, AdInfoHolder.AdInfoCallback callback) {
        return fetch(context, callback);
    }

    public AdInfoHolder.AdInfo requestAdInfo(Context context, AdInfoHolder.AdInfoCallback callback) {
        return fetch(context, callback);
    }
}
