package com.valralio.component;

import be.GeneratedComponent;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import vd.ActivityRetainedComponent;

/**
 * Activity-retained component type. It exposes builders for the activity component and the
 * retained lifecycle.
 */
public abstract class FragmentInjectorComponent implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
