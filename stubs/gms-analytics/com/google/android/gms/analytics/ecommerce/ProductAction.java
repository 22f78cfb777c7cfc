// A plain stand-in of Google Analytics' ecommerce ProductAction: the action name of a hit. Called members only.
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {
    private final String action;

    public ProductAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
