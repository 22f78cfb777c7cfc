package com.valralio.storeapi.membership

import com.valralio.service.ui.common.activity.HiltWebActivityBase

/**
 * 멤버십 WebView 화면(MembershipActivity)의 부모: the web base (mWebView, initWebView) with its Hilt part (the activity
 * component injects the screen through k8.ActivityInjector); the screen colours its own system bar, so the common status
 * bar colouring is turned off.
 */
abstract class BaseMembershipActivity : HiltWebActivityBase() {

    override fun isSystemBar(): Boolean = false

    override fun injectInto(component: Any) {
        (component as k8.ActivityInjector).injectMembershipActivity(this as MembershipActivity)
    }
}
