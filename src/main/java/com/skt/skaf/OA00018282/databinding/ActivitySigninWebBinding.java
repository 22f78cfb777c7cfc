/*
 * Holds typed references to a loading animation view and a WebView inside a FrameLayout root. bind
 * looks up the loading view first and the WebView second, and builds the holder only when both
 * exist.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valralio.ui.common.CommonAnimationFullScreen;
import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class ActivitySigninWebBinding {
  @NonNull
  public final CommonAnimationFullScreen loadingView;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webview;

  private ActivitySigninWebBinding(@NonNull FrameLayout rootView,
      @NonNull CommonAnimationFullScreen loadingView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.webview = webview;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false limits parent to supplying layout params; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_signin_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.loading_view;
      CommonAnimationFullScreen loadingView = (CommonAnimationFullScreen) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing view reports its id before
      // any ClassCastException from a root that is not a FrameLayout.
      return new ActivitySigninWebBinding((FrameLayout) rootView, loadingView, webview);
    }
    // With the loading view absent, id is R.id.loading_view and the WebView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
