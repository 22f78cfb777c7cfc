package com.valralio.storeapi.membership

import com.valralio.service.ui.common.activity.BaseOssWebActivity

/**
 * 멤버십 WebView 화면(MembershipActivity)의 부모: the web base (mWebView, initWebView); the screen
 * colours its own system bar, so the common status bar colouring is turned off.
 */
abstract class BaseMembershipActivity : BaseOssWebActivity() {

    override fun isSystemBar(): Boolean = false
}
