package com.valralio.component.inapppurchase

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.skaf.OA00018282.R
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import androidx.lifecycle.ViewModelProvider
import app.errors.SubscriptionViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job 2, subscription management: SubscriptionManagementActivity, declared in the manifest and injected through
 * OneStoreApp's AppComponent (IapBaseActivity -> iap.SubscriptionManagementComponent), asks SubscriptionViewModel for the
 * signed-in user's subscriptions (SubscriptionListUseCase over SubscriptionRepositoryImpl, the IAP API host of the app's
 * UrlManager on the server stand-in) and lists them. With nobody signed in the list fails with code 10: the screen shows
 * the error notice, lists nothing, and its OK closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionManagementActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = StandInHosts.server()

    private fun start(): SubscriptionManagementActivity {
        val intent = Intent().setComponent(ComponentName(app, SubscriptionManagementActivity::class.java))
            .putExtra(SubscriptionManagementActivity.KEY_PURCHASE_TOKEN, "token-1")
        assertEquals(SubscriptionManagementActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(SubscriptionManagementActivity::class.java, intent).setup().get()
    }

    @Test
    fun aSignedInUserSeesTheirSubscriptionsAndATappedRowsDetail() {
        // the IAP API host (the API center's) on the stand-in, through the app's own UrlManager
        StoreAccount.pointBillingAtStandIn()
        StoreAccount.signIn("token-of-user1", "user1")
        server.state().setPurchase("user1", "com.example.game", "monthly", "auto", "PAUSED")
        server.state().products["com.example.game/monthly"] = JSONObject().put("productId", "monthly").put("type", "auto")
            .put("price", "3300").toString()
        // another user's subscription and the user's in-app item are not the user's subscriptions
        server.state().setPurchase("user2", "com.example.game", "yearly", "auto", "ACTIVE")
        server.state().setPurchase("user1", "com.example.game", "gem100", "inapp", "PURCHASED")
        try {
            val screen = start()
            val list = screen.findViewById<RecyclerView>(R.id.subscription_list)!!
            StoreAccount.waitFor { list.adapter!!.itemCount > 0 && list.childCount > 0 }

            assertEquals(1, list.adapter!!.itemCount)
            assertEquals(View.GONE, screen.findViewById<TextView>(R.id.subscription_empty)!!.visibility)
            assertFalse(screen.isFinishing)

            // tapping the row asks the store for that subscription's detail
            val viewModel = ViewModelProvider(screen)[SubscriptionViewModel::class.java]
            list.getChildAt(0).performClick()
            StoreAccount.waitFor { viewModel.detailStateFlow.value.subscription != null }
            val detail = viewModel.detailStateFlow.value.subscription!!
            assertEquals("monthly", detail.purchaseToken)
            assertEquals("PAUSED", detail.status)
            assertEquals("3300", detail.paymentAmount)
            assertEquals(null, ShadowDialog.getLatestDialog())
        } finally {
            server.state().purchases.clear()
            server.state().products.remove("com.example.game/monthly")
        }
    }

    @Test
    fun withNobodySignedInTheListFailsWithANoticeWhoseOkClosesTheScreen() {
        val screen = start()
        StoreAccount.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val notice = ShadowDialog.getLatestDialog()!!.window!!.decorView

        assertTrue(views(notice).filterIsInstance<TextView>().any { it.text == app.getString(R.string.subscription_error_message) })
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.subscription_list)!!.adapter!!.itemCount)
        assertFalse(screen.isFinishing)
        views(notice).filterIsInstance<Button>().single { it.text == app.getString(android.R.string.ok) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
