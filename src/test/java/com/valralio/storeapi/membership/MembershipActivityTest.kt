package com.valralio.storeapi.membership

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import com.skt.skaf.OA00018282.R
import com.valralio.service.ui.common.activity.WebScreenTestGraph
import com.valralio.storeapi.payment.ShadowPostingWebView
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
 * in a secure window.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MembershipActivityTest.MembershipApp::class, shadows = [ShadowPostingWebView::class])
class MembershipActivityTest {

    @Test
    fun opensTheMembershipPageInASecureWindow() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setComponent(ComponentName(app, MembershipActivity::class.java)).putExtra("web_token", "tok en")
        assertEquals(MembershipActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(MembershipActivity::class.java, intent).setup().get()

        val container = activity.findViewById<FrameLayout>(R.id.web_view_container)!!
        val webView = container.getChildAt(0) as WebView
        val page = Shadow.extract<ShadowPostingWebView>(webView)
        assertEquals(MEMBERSHIP_PAGE, page.postedUrl)
        assertEquals("token=tok+en", page.postedData)
        assertNotEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }

    /** The app's singleton graph as far as the membership screen reaches it (AppComponent does not build yet). */
    class MembershipApp : Application(), GeneratedComponentManager<Any> {
        private val graph = WebScreenTestGraph(this, k8.ActivityInjector::class.java, mapOf("membershipUrl" to MEMBERSHIP_PAGE))

        override fun generatedComponent(): Any = graph.component
    }

    companion object {
        const val MEMBERSHIP_PAGE = "https://m.shop.example/membership/main"
    }
}
