/*
 * Binds an app bar layout through its container rather than through an inflated root: inflate adds
 * the layout's views straight into the given parent and then binds that parent. bind requires four
 * descendants, looked up in a fixed order (app bar, toolbar, title, up indicator), and throws
 * naming the first one that is missing.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.skt.skaf.OA00018282.R;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public final class AppbarLayoutBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * Typed as plain View and set to whatever view bind received; after inflate this is the parent
   * container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatImageView toolbarUpIndicator;

  private AppbarLayoutBinding(@NonNull View rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle,
      @NonNull AppCompatImageView toolbarUpIndicator) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.toolbarUpIndicator = toolbarUpIndicator;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Here parent is required, because without it there is nothing to attach to or bind. A null
    // parent throws NullPointerException with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the views are already in place for
    // bind(parent) to find.
    inflater.inflate(R.layout.appbar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static AppbarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_up_indicator;
      AppCompatImageView toolbarUpIndicator = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarUpIndicator == null) {
        break missingId;
      }

      // rootView is kept uncast, so any View holding the four children can be bound.
      return new AppbarLayoutBinding(rootView, appbarLayout, toolbar, toolbarTitle,
          toolbarUpIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
