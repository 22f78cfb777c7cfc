package com.valralio.storeapi.payment

import com.valralio.service.ui.common.activity.BaseOssWebActivity

/**
 * 결제 WebView 화면(OnePaymentActivity)의 부모: the web base (mWebView, apiConfigData, deviceProvider);
 * the screen colours its own system bar, so the common status bar colouring is turned off.
 */
abstract class BasePaymentActivity : BaseOssWebActivity() {

    override fun isSystemBar(): Boolean = false
}
