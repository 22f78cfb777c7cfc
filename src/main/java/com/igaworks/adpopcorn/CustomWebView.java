package com.igaworks.adpopcorn;

import android.content.Context;
import android.webkit.WebView;

/** The WebView the offerwall pages and campaign detail pages run in. */
public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }
}
