/*
 * Holds one RequestInfo that all API wrappers share through a lazily created singleton; the
 * field's getter and setter are synchronized on that single instance.
 */
package com.cysanix.tstore.v5.storeapi.manager;

import com.valralio.api.common.RequestInfo;

public class RequestController {

    public static RequestController mInstance = null;
    private RequestInfo mRequestInfo;

    public static RequestController getInstance() {

        if (mInstance == null) {
            mInstance = new RequestController();
        }

        return mInstance;
    }

    private RequestController() {

    }

    public synchronized void setRequestInfo(RequestInfo requestInfo) {

        mRequestInfo = requestInfo;
    }

    public synchronized RequestInfo getRequestInfo() {

        return mRequestInfo;
    }
}
