/*
 * Declares the fragment-level component type: an empty abstract class that joins Hilt's
 * FragmentComponent with several fragment injector interfaces. It also carries the default
 * ViewModel factory entry point and the builder entry point for view-with-fragment components.
 */
package com.valralio.component;

import component.MemberJoinFragment_GeneratedInjector;
import component.MemberJoinTermsFragment_GeneratedInjector;
import component.MemberLoginFragment_GeneratedInjector;
import component.MemberStartFragment_GeneratedInjector;
import component.MemberUsedIdFragment_GeneratedInjector;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The class adds no members of its own; everything comes from the listed interfaces.
 */
public abstract class ViewInjectorComponent implements MemberJoinFragment_GeneratedInjector, MemberJoinTermsFragment_GeneratedInjector, MemberLoginFragment_GeneratedInjector, MemberStartFragment_GeneratedInjector, MemberUsedIdFragment_GeneratedInjector, settingsui.AccountFragmentInjector, settingsui.ConfigFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
}
