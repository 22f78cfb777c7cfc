/*
 * Inflates the activity_member_base layout and exposes its FrameLayout root, an inner container
 * and a loadingView. Both inflate overloads delegate to bind, which resolves container first and
 * loading_view second. bind builds the binding only when both are present, and otherwise throws a
 * NullPointerException carrying the first missing resource name.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valralio.service.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.member.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMemberBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Distinct from rootView even though both are FrameLayouts. It is looked up by the container id
   * beneath the root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CommonAnimationFullScreen loadingView;

  private ActivityMemberBaseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull CommonAnimationFullScreen loadingView) {
    this.rootView = rootView;
    this.container = container;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here, so the parent only shapes layout params. A true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_member_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberBaseBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CommonAnimationFullScreen loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type throws
      // ClassCastException.
      return new ActivityMemberBaseBinding((FrameLayout) rootView, container, loadingView);
    }
    // For an unknown id, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
