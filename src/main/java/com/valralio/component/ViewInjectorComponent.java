package com.valralio.component;

import be.GeneratedComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import vd.FragmentComponent;

import zd.DefaultViewModelFactories;

/**
 * Fragment-level component type that combines the fragment injectors with the view-model and
 * view-builder entry points.
 */
public abstract class ViewInjectorComponent implements o7.FragmentInjector, o7.ListFragmentInjector, o7.PagerFragmentInjector, o7.DialogFragmentInjector, o7.TabFragmentInjector, subscription.detail.FragmentInjector, subscription.detail.DetailFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
}
