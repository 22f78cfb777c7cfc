package com.valralio.storeapi.payment

import com.valralio.service.ui.common.activity.BaseActivity

/**
 * 결제 WebView 화면(PaymentWebActivity)의 부모: the purchase screens colour their own system bar,
 * so the common status bar colouring is turned off.
 */
abstract class PaymentBaseActivity : BaseActivity() {

    override fun isSystemBar(): Boolean = false
}
