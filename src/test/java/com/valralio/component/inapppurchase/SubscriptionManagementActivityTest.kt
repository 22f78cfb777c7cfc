package com.valralio.component.inapppurchase

import com.valralio.component.HiltTestChain
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.errors.SubscriptionViewModel
import app.iap.billing.SubscriptionListUseCase
import app.iap.billing.SubscriptionPurchaser
import com.skt.skaf.OA00018282.R
import com.valralio.service.data.inapp.EnvMode
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import iap.SubscriptionManagementComponent
import iap.SubscriptionManagementFieldInjector
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.SubscriptionRepository
import usecase.SendMessageUseCase

/**
 * Job 2, subscription management: SubscriptionManagementActivity, declared in the manifest and injected by its activity
 * component (IapBaseActivity -> iap.SubscriptionManagementComponent), asks SubscriptionViewModel for the signed-in user's
 * subscriptions (SubscriptionListUseCase over the subscription repository, commercial list only outside the sandbox) and
 * shows the list, or its empty text when the user has none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SubscriptionManagementActivityTest.ManagementApp::class)
class SubscriptionManagementActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aUserWithNoSubscriptionsSeesTheEmptyList() {
        val intent = Intent().setComponent(ComponentName(app, SubscriptionManagementActivity::class.java))
            .putExtra(SubscriptionManagementActivity.KEY_PURCHASE_TOKEN, "token-1")
        assertEquals(SubscriptionManagementActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(SubscriptionManagementActivity::class.java, intent).setup().get()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (calls.size == 2) break
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(setOf("getSubscriptions(true)", "verifyEnv(SANDBOX)"), calls.toSet())
        assertEquals(View.VISIBLE, screen.findViewById<TextView>(R.id.subscription_empty)!!.visibility)
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.subscription_list)!!.adapter!!.itemCount)
        assertFalse(screen.isFinishing)
    }

    /** Test application: the Hilt component chain down to the screen's members and view model, as AppComponent gives them. */
    class ManagementApp : Application(), GeneratedComponentManager<Any> {
        private val singleton = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(component.AppComponent::class.java,
            GeneratedComponent::class.java, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java)) { _, m, _ ->
            when (m.name) {
                "retainedComponentBuilder" -> HiltTestChain.retainedComponentBuilder { ScreenComponent() }
                "telephonyProvider" -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(provider.TelephonyProvider::class.java)) { _, _, _ ->
                    TelephonyManager.SIM_STATE_READY
                }
                else -> throw UnsupportedOperationException(m.name)
            }
        }

        override fun generatedComponent(): Any = singleton
    }

    class ScreenComponent : ActivityComponent, GeneratedComponent, SubscriptionManagementComponent, DefaultViewModelFactories.ActivityEntryPoint {
        override fun injectSubscriptionManagementActivity(activity: SubscriptionManagementActivity) {
            SubscriptionManagementFieldInjector.setPurchaseHelper(activity, answering())
            SubscriptionManagementFieldInjector.setProductHelper(activity, answering())
            SubscriptionManagementFieldInjector.setResultHandler(activity, app.util.PermissionChecker(answering()))
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            HiltTestChain.viewModelFactory(SubscriptionViewModel::class.java) { ViewModels() }
    }

    class ViewModels : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            mapOf(SubscriptionViewModel::class.java to Provider<ViewModel> {
                SubscriptionViewModel(subscriptions, SubscriptionListUseCase(subscriptions), SubscriptionPurchaser(subscriptions),
                    SendMessageUseCase(answering(), answering()))
            })

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    companion object {
        /** The repository calls (the list and the environment are asked concurrently). */
        val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        /** The user's subscriptions on the purchase server: none, commercial environment. */
        val subscriptions: SubscriptionRepository = Proxy.newProxyInstance(SubscriptionRepository::class.java.classLoader,
            arrayOf(SubscriptionRepository::class.java)) { _, m, a ->
            when (m.name) {
                "getSubscriptions" -> { calls.add("getSubscriptions(${a[0]})"); arrayListOf<com.valralio.service.data.inapp.Subscription>() }
                "verifyEnv" -> { calls.add("verifyEnv(${a[0]})"); EnvMode.COMMERCIAL }
                else -> throw UnsupportedOperationException(m.name)
            }
        } as SubscriptionRepository

        /** A provider on which every call answers false / 0 / null. */
        inline fun <reified T> answering(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            when (m.returnType) { Boolean::class.javaPrimitiveType -> false; Int::class.javaPrimitiveType -> 0; else -> null }
        } as T
    }
}
