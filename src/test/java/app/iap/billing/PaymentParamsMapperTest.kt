package app.iap.billing

import account.AccountProvider
import android.os.Bundle
import app.iap.SubscriptionRepositoryImpl
import calbenor.service.data.extern.purchase.SubscriptionDataSource
import calbenor.service.data.extern.purchase.dto.pp.PPSubscriptionDto
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.data.request.purchase.IapPaymentParams
import com.valralio.service.data.response.OneStoreResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import provider.TelephonyProvider
import java.lang.reflect.Proxy

/** A subscription change (IapPaymentParams with a proration mode) becomes the change-ready order the payment server gets. */
@RunWith(RobolectricTestRunner::class)
class PaymentParamsMapperTest {
    // members the path does not call throw (Kotlin's `by` hands interface defaults to the delegate too)
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> throw UnsupportedOperationException(m.name) } as T

    private var sent: PPSubscriptionDto.SubsChangeReadyRequest? = null

    private val dataSource = object : SubscriptionDataSource by unused() {
        override suspend fun updateSubscription(body: PPSubscriptionDto.SubsChangeReadyRequest, isCommercial: Boolean) =
            PPSubscriptionDto.SubsChangeReadyResponse(redirectUrl = "https://pay.example/ready").also { sent = body }
    }
    private val account = object : AccountProvider by unused() {
        override fun getAccount() = LoginInfo(accountType = "tstoreId", accountId = "user1", loginToken = "token-1")
    }
    private val singleSim = object : TelephonyProvider by unused() {
        override fun isDualSim() = false
        override fun isMobile2() = false
    }

    @Test
    fun subscriptionChangeSendsTheChangeReadyOrderAndAnswersItsRedirectUrl() = runBlocking {
        val extras = Bundle().apply {
            putString("oldPurchaseToken", "old-token")
            putInt("prorationMode", 2)
            putString("inAppSdkLibraryVersion", "21.01.00")
        }
        val params = IapPaymentParams("com.example.game", "game", 10123, 7, "sub_monthly", "subscription", "Monthly", "payload-1", extras)

        val result = PaymentParamsMapper(singleSim, SubscriptionRepositoryImpl(dataSource, account, singleSim)).requestSubscription(params)

        assertEquals(OneStoreResult.Success("https://pay.example/ready"), result)
        assertEquals(
            PPSubscriptionDto.SubsChangeReadyRequest(
                loginToken = "token-1", purchaseToken = "old-token", prchsReqPathCd = "OR000484", changeType = "CT002",
                typeNetwork = "1", typeDevice = "MS", partChrgVer = "21.01.00", partChrgApiVer = 7, packageName = "com.example.game",
                customPId = "sub_monthly", prorationModeCd = "OR080202", partChrgProdNm = "Monthly", partnerOrderInfo = "payload-1"
            ),
            sent
        )
    }
}
