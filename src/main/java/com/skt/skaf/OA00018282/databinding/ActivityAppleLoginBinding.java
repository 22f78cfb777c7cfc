/*
 * Binds the activity_apple_login layout, a FrameLayout root, to a holder with a loading animation,
 * the root itself as mainLayout, and a web view container. inflate creates the tree and passes it
 * to bind. bind checks each required child in turn, and the first missing one ends binding with a
 * NullPointerException that names its resource.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valralio.service.ui.common.CommonAnimationFullScreen;
import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAppleLoginBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonAnimationFullScreen loadingView;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final FrameLayout webViewContainer;

  private ActivityAppleLoginBinding(@NonNull FrameLayout rootView,
      @NonNull CommonAnimationFullScreen loadingView, @NonNull FrameLayout mainLayout,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.mainLayout = mainLayout;
    this.webViewContainer = webViewContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The addView below attaches the root when asked,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_apple_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppleLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.loading_view;
      CommonAnimationFullScreen loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // mainLayout is not looked up, because it is the root view itself, so getRoot and mainLayout
      // return the same object. The cast assumes the layout's root is a FrameLayout and throws
      // ClassCastException otherwise.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new ActivityAppleLoginBinding((FrameLayout) rootView, loadingView, mainLayout,
          webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
