package com.valralio.component;

import click.SubscriptionEvents;

import be.GeneratedComponent;

import vd.ViewComponent;

/**
 * View component type that also exposes SubscriptionEvents.
 */
public abstract class SubcomponentEntryPoint implements SubscriptionEvents, ViewComponent, GeneratedComponent {
}
