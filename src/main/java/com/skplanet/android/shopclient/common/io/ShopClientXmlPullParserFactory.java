package com.skplanet.android.shopclient.common.io;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/** Gives the XML pull parser factory the store's response parsers read with (the platform's own). */
public final class ShopClientXmlPullParserFactory {

    private ShopClientXmlPullParserFactory() {
    }

    public static XmlPullParserFactory newInstance() {
        try {
            return XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e) {
            // the platform always has a parser; without one no response can be read
            throw new IllegalStateException(e);
        }
    }
}
