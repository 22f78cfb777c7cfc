package com.igaworks.adpopcorn.style;

import java.util.Map;

/** Takes the host's or the SDK's offerwall style map into StyleConfig. */
public class ApStyleManager {
    public static void setCustomOfferwallStyle(Map<String, Object> style) {
        StyleConfig.getInstance().putAll(style);
    }
}
