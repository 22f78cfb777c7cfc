package com.valralio.component.inapppurchase

import android.content.Intent
import com.valralio.api.model.CallerInfo

/**
 * Steps of the OSC in-app payment flow that OscIapPaymentViewModel publishes to its screen.
 */
sealed class SubscriptionEvents {
    data object ShowDialog : SubscriptionEvents()
    data object PermissionDenied : SubscriptionEvents()
    data class RequestLogin(val pkgNm: String) : SubscriptionEvents()
    data class PaymentPage(val paymentUrl: String, val params: String, val pkgNm: String) : SubscriptionEvents()
    data class NeedAuth(val callerInfo: CallerInfo) : SubscriptionEvents()
    data class ShowMessage(val errorCode: Int) : SubscriptionEvents()
    data class PurchaseSuccess(val data: Intent) : SubscriptionEvents()
}
