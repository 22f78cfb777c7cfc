/*
 * Declares an empty ViewModel-level component type that also serves as the entry point for Hilt's
 * ViewModel factories.
 */
package com.valralio.component;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class ReceiverEntryPoint implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
