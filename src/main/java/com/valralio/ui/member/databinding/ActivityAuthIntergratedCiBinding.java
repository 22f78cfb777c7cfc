/*
 * Inflates the activity_auth_intergrated_ci layout and holds its ConstraintLayout root plus three
 * children: an inner container, a loadingView and a webView. inflate leads to bind, which finds
 * the children by id in that order and builds the binding only if all three exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valralio.service.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.member.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAuthIntergratedCiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout distinct from rootView, found by the container id beneath it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CommonAnimationFullScreen loadingView;

  @NonNull
  public final WebView webView;

  private ActivityAuthIntergratedCiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CommonAnimationFullScreen loadingView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.loadingView = loadingView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthIntergratedCiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthIntergratedCiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done by hand below. This means
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth_intergrated_ci, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthIntergratedCiBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups run container, loading_view, webView. If both container and webView were absent,
      // only container would be reported.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CommonAnimationFullScreen loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A root of another type throws ClassCastException
      // here rather than the missing-view error.
      return new ActivityAuthIntergratedCiBinding((ConstraintLayout) rootView, container,
          loadingView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
