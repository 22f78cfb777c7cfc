package com.igaworks.adpopcorn.style;

/** The offerwall theme values as the custom layout reads them: the same settings StyleConfig holds. */
public class ThemeStyle {
    public static StyleConfig getInstance() {
        return StyleConfig.getInstance();
    }
}
