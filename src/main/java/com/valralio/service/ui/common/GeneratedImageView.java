/*
 * Hooks Hilt injection into an abstract AppCompatImageView base. Outside layout-editor rendering,
 * the constructor injects at once. It fetches the generated component from a lazily created
 * ViewComponentManager and injects this instance as a NetworkImageView, so the runtime object must
 * be of that type.
 */
package com.valralio.service.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import click.NetworkImageViewInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class GeneratedImageView extends AppCompatImageView implements GeneratedComponentManager<Object> {
  private ViewComponentManager mComponentManager;

  GeneratedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // In edit mode injection is skipped, so injected members stay unset while the view is rendered
    // in a layout editor.
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ViewComponentManager getComponentManager() {
    if (mComponentManager == null) {
      mComponentManager = createComponentManager();
    }
    return mComponentManager;
  }

  /**
   * Called once, on first use from getComponentManager; subclasses can override it to supply
   * another manager.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(/* view= */ this, false);
  }

  private boolean mInjected;
  protected void inject() {
    // The flag limits injection to once per instance.
    if (!mInjected) {
      this.mInjected = true;
      ((NetworkImageViewInjector) generatedComponent()).inject((NetworkImageView) UnsafeCasts.unsafeCast(this));
    }
  }
}
