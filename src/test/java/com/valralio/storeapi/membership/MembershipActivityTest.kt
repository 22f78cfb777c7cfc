package com.valralio.storeapi.membership

import android.content.ComponentName
import android.content.Intent
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import com.skt.skaf.OA00018282.R
import com.valralio.component.StoreAccount
import com.valralio.storeapi.payment.ShadowPostingWebView
import component.AppComponent
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/**
 * Membership screen: MembershipActivity, declared in the manifest and injected by its activity component
 * (BaseMembershipActivity -> k8.ActivityInjector), posts the caller's web token to the membership page of WebUrlGenerator
 * in a secure window; the page (the stand-in's, on the fixed mobile web host) is the signed-in member's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPostingWebView::class])
class MembershipActivityTest {

    @Test
    fun opensTheMembershipPageInASecureWindow() {
        val app = RuntimeEnvironment.getApplication()
        StoreAccount.signIn("tok en")
        val intent = Intent().setComponent(ComponentName(app, MembershipActivity::class.java)).putExtra("web_token", "tok en")
        assertEquals(MembershipActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(MembershipActivity::class.java, intent).setup().get()

        val container = activity.findViewById<FrameLayout>(R.id.web_view_container)!!
        val webView = container.getChildAt(0) as WebView
        val page = Shadow.extract<ShadowPostingWebView>(webView)
        assertEquals(EntryPoints.get(app, AppComponent::class.java).webUrlGenerator.membershipUrl(), page.postedUrl)
        assertEquals("token=tok+en", page.postedData)
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        assertTrue(page.fetchPosted().contains("member ${StoreAccount.USER}"))
    }
}
