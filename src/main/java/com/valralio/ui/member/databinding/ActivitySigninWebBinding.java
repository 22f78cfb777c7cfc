/*
 * Inflates the activity_signin_web layout and exposes its FrameLayout root, an inner container, a
 * loadingView and a WebView. inflate passes the result to bind, which resolves container,
 * loading_view and webview in that order. bind returns a binding only when all three are found,
 * and otherwise throws a NullPointerException naming the first one missing.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valralio.service.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.member.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySigninWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CommonAnimationFullScreen loadingView;

  /**
   * Found by the all-lowercase webview id, which is a different resource id from the webView used
   * by the integrated binding.
   */
  @NonNull
  public final WebView webview;

  private ActivitySigninWebBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull CommonAnimationFullScreen loadingView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.container = container;
    this.loadingView = loadingView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation, and the view is attached afterwards only if requested.
    // A null parent with attachToParent set to true fails on addView.
    View root = inflater.inflate(R.layout.activity_signin_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninWebBinding bind(@NonNull View rootView) {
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

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Every child is known to be non-null here. The root must be a FrameLayout or the cast
      // throws.
      return new ActivitySigninWebBinding((FrameLayout) rootView, container, loadingView, webview);
    }
    // The resource name comes from the id that caused the break, so one call reports one missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
