/*
 * Lists the dependencies ApiContentProvider looks up through EntryPoints.get instead of receiving
 * them by injection.
 */
package com.valralio.utils

import app.auth.LoginExpiryChecker
import app.iap.billing.EmoticonPlusUseCase
import sim.MultiSimUseCase
import app.usecase.GoogleAdIdProvider

interface ContentProviderUtilitiesEntryPoint {
    public fun getDummyAdIdUseCase(): GoogleAdIdProvider
    public fun getMultiSimUseCase(): MultiSimUseCase
    public fun getServiceSubscriptionStatusUseCase(): EmoticonPlusUseCase
    public fun getCheckTokenRenewalUseCase(): LoginExpiryChecker
}
