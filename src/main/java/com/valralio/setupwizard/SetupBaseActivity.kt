package com.valralio.setupwizard

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the setup wizard's screens (SetupLoginActivity): an AppCompat activity the wizard's layouts run in, with the
 * Hilt activity component (AppComponent's ActivityComponentImpl, which implements i8.ActivityInjector) that sets its
 * members once a context is available, and the component's view model factory (SetupWizardLoginViewModel).
 */
abstract class SetupBaseActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    private var injected = false

    private val activityComponentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = activityComponentManager

    override fun generatedComponent(): Any = activityComponentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    protected open fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as i8.ActivityInjector).injectSetupLoginActivity(this as SetupLoginActivity)
        }
    }
}
