/*
 * Declares an empty component type for views that are hosted in fragments.
 */
package com.valralio.component;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.components.ViewWithFragmentComponent;

public abstract class ViewEntryPoint implements ViewWithFragmentComponent, GeneratedComponent {
}
