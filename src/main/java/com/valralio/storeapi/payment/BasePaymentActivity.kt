package com.valralio.storeapi.payment

import com.valralio.service.ui.common.activity.HiltWebActivityBase

/**
 * 결제 WebView 화면(OnePaymentActivity)의 부모: the web base (mWebView, apiConfigData, deviceProvider) with its Hilt part
 * (the activity component injects the screen through app.payment.webview.ActivityInjector); the screen colours its own
 * system bar, so the common status bar colouring is turned off.
 */
abstract class BasePaymentActivity : HiltWebActivityBase() {

    override fun isSystemBar(): Boolean = false

    override fun injectInto(component: Any) {
        (component as app.payment.webview.ActivityInjector).injectOnePaymentActivity(this as OnePaymentActivity)
    }
}
