/*
 * Loads the three Noto Sans KR weights from the app assets once and hands out the same Typeface
 * objects through a lazily created shared instance.
 */
package com.valralio.ui.common;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {
    
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FontManager instance = null;
    private Typeface mTypefaceNotoSansKrBM = null;
    private Typeface mTypefaceNotoSansKrMM = null;
    private Typeface mTypefaceNotoSansKrRM = null;
    
    public FontManager(Context context) {
        if (mTypefaceNotoSansKrMM == null) {
            mTypefaceNotoSansKrMM = Typeface.createFromAsset(context.getAssets(), "NotoSansKR-Medium.otf");
        }
        if (mTypefaceNotoSansKrBM == null) {
            mTypefaceNotoSansKrBM = Typeface.createFromAsset(context.getAssets(), "NotoSansKR-Bold.otf");
        }
        if( mTypefaceNotoSansKrRM == null) {
            mTypefaceNotoSansKrRM = Typeface.createFromAsset(context.getAssets(), "NotoSansKR-Regular.otf");
        }
    }
    
    /**
     * Only the first caller's context is used for loading; later contexts are ignored once the
     * instance exists.
     */
    public static FontManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager(context);
                }
            }
        }
        return instance;
    }

    public Typeface getMM() {
        return mTypefaceNotoSansKrMM;
    }
    public Typeface getRM() {
        return mTypefaceNotoSansKrRM;
    }
    public Typeface getBM() {
        return mTypefaceNotoSansKrBM;
    }
}
