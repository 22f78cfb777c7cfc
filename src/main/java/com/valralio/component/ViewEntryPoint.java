package com.valralio.component;

import be.GeneratedComponent;

import vd.ViewWithFragmentComponent;

/**
 * Component type for views attached to a fragment.
 */
public abstract class ViewEntryPoint implements ViewWithFragmentComponent, GeneratedComponent {
}
