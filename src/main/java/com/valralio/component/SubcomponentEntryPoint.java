package com.valralio.component;

import click.NetworkImageViewInjector;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.components.ViewComponent;

/**
 * View component type that also exposes NetworkImageViewInjector.
 */
public abstract class SubcomponentEntryPoint implements NetworkImageViewInjector, ViewComponent, GeneratedComponent {
}
