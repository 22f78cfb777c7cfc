package com.valralio.component;

import be.GeneratedComponent;

import vd.ViewModelComponent;

import zd.HiltViewModelFactory;

/**
 * View-model component type that also exposes the view-model factory entry point.
 */
public abstract class ReceiverEntryPoint implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
