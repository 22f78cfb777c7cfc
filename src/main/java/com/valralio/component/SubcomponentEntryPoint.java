package com.valralio.component;

import click.SubscriptionEvents;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.components.ViewComponent;

/**
 * View component type that also exposes SubscriptionEvents.
 */
public abstract class SubcomponentEntryPoint implements SubscriptionEvents, ViewComponent, GeneratedComponent {
}
