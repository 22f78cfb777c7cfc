/*
 * Chooses which EmulateListener handles payment work, based on whether the app runs on an
 * emulator. Both choices receive the same context and assist provider, and the object keeps no
 * state between calls.
 */
package payment.factory

import android.content.Context
import app.tracer.TracerLoader
import app.tracer.UrlProvider
import provider.AppAssistProvider
import provider.AppInfoManager
import emulate.EmulateManager
import emulate.EmulateServerConfig
import p9.EmulateListener

/**
 * Factory for creating the appropriate PaymentService based on the environment.
 */
object PaymentServiceFactory {
    fun createPaymentService(
        context: Context,
        appAssistProvider: AppAssistProvider,
        appInfoManager: AppInfoManager
    ): EmulateListener {
        // On an emulator, builds an EmulateManager with a new EmulateServerConfig. On other
        // devices, builds a TracerLoader with a new UrlProvider.
        return if (appInfoManager.isEmulator) {
            EmulateManager(context, appAssistProvider, EmulateServerConfig())
        } else {
            TracerLoader(context, appAssistProvider, UrlProvider())
        }
    }
}
