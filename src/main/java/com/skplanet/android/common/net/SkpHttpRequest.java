/*
 * Holds one request's URL, parameters, headers, timeout and optional body for HttpClient. GET
 * sends the URL-encoded parameters appended to the URL, and POST sends them as the body when no
 * body was set. Header helpers either append values or replace a key's list.
 */
package com.skplanet.android.common.net;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkpHttpRequest {

    private URL mUrl;
    /**
     * The raw string is kept because getUrlWithQuery builds the query URL by text concatenation.
     */
    private String url;
    private Map<String, String> mParams;
    private Map<String, List<String>> mHeaders;
    private int mTimeout;
    /**
     * Starts empty so getBody falls back to the query string until setBody is called.
     */
    private String body = "";

    /**
     * Throws MalformedURLException for an unparsable URL; the param and header maps are stored as
     * the same objects the caller passed.
     */
    SkpHttpRequest(String url, Map<String, String> params, Map<String, List<String>> headers, int timeout) throws MalformedURLException {
        this.mUrl = new URL(url);
        this.url = url;
        this.mParams = params;
        this.mHeaders = headers;
        this.mTimeout = timeout;
    }

    public URL getUrl() {
        return mUrl;
    }

    public URL getUrlWithQuery() {
        if (getParams() == null || getParams().isEmpty()) {
            return mUrl;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(url);
        // This local shadows the field, so the stored base URL is left unchanged; it stays null
        // and is returned as null if the joined string is malformed.
        URL mUrl = null;

        if (url.contains("?")) {
            sb.append("&");
            sb.append(getQueryString());
        } else {
            sb.append("?");
            sb.append(getQueryString());
        }

        try {
            mUrl = new URL(sb.toString());
        } catch (MalformedURLException e) {
        }

        return mUrl;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void addHeader(String key, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<String, List<String>>();
        }

        // Appends to the existing list, so repeated calls with one key send several values.
        List<String> valueList = mHeaders.get(key);

        if (valueList != null) {
            valueList.add(value);
        } else {
            valueList = new ArrayList<String>();
            valueList.add(value);
            mHeaders.put(key, valueList);
        }
    }

    public void removeHeader(String key) {
        mHeaders.remove(key);
    }

    public void setHeader(String key, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<String, List<String>>();
        }

        // Replaces any existing values for the key with a single value.
        List<String> valueList = new ArrayList<String>();
        valueList.add(value);
        mHeaders.put(key, valueList);
    }

    public String getBody() {
        if (body == null || "".equals(body)) {
            return getQueryString();
        }

        return body;
    }

    public void putParam(String key, String value) {
        if (mParams == null) {
            mParams = new HashMap<String, String>();
        }

        mParams.put(key, value);
    }

    public String getQueryString() {
        boolean isFirst = true;
        StringBuilder builder = new StringBuilder();

        if (mParams == null) {
            return builder.toString();
        }

        // Entries with null or empty values are skipped, and "&" is written only between included
        // pairs. Order follows map iteration. For example, {q="a b", e=""} gives "q=a+b".
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            if (e.getValue() != null && !"".equals(e.getValue())) {
                if (!isFirst) {
                    builder.append("&");
                }

                try {
                    builder.append(URLEncoder.encode(e.getKey(), "UTF-8"));
                    builder.append("=");
                    builder.append(URLEncoder.encode(e.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                }

                isFirst = false;
            } else {
                Log.d("Neo", "e.getKey()" + e.getKey());
            }
        }

        return builder.toString();
    }

    public boolean updateHeader(String key, String value) {
        if (mHeaders == null) {
            return false;
        }

        List<String> valueList = mHeaders.get(key);

        if (valueList == null || valueList.isEmpty()) {
            return false;
        }

        // Replaces values only when the key already has a non-empty list; the method returns false
        // on every path, including this one.
        setHeader(key, value);

        return false;
    }

}
