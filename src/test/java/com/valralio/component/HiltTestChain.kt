package com.valralio.component

import android.app.Activity
import androidx.lifecycle.ViewModel
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponent

/** The middle of the Hilt component chain a screen test's application hands out: retained component and view-model factory. */
object HiltTestChain {
    /** The retained component builder whose activity components are [screen]'s. */
    fun retainedComponentBuilder(screen: () -> ActivityComponent): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(holder: dagger.hilt.android.internal.managers.SavedStateHandleHolder) = this
        override fun build(): ActivityRetainedComponent = Retained(screen)
    }

    private class Retained(val screen: () -> ActivityComponent) :
        ActivityRetainedComponent, GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint {
        override fun activityComponentBuilder() = object : ActivityComponentBuilder {
            override fun activity(activity: Activity) = this
            override fun build(): ActivityComponent = screen()
        }
    }

    /** The activity's view-model factory for [viewModel], made by [viewModels]' component. */
    fun viewModelFactory(viewModel: Class<out ViewModel>, viewModels: () -> ViewModelComponent): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            mapOf<Class<*>, Boolean>(viewModel to true),
            object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: androidx.lifecycle.SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: dagger.hilt.android.ViewModelLifecycle) = this
                override fun build(): ViewModelComponent = viewModels()
            })
}
