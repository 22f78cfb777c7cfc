package com.valralio.component;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment-level component type that combines the fragment injectors with the view-model and
 * view-builder entry points.
 */
public abstract class ViewInjectorComponent implements o7.FragmentInjector, o7.ListFragmentInjector, o7.PagerFragmentInjector, o7.DialogFragmentInjector, o7.TabFragmentInjector, subscription.detail.FragmentInjector, subscription.detail.DetailFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
}
