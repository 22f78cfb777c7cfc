/*
 * Binds the activity_main_commonwebview layout, rooted at a RelativeLayout, to a holder with a
 * loading animation and a WebView. Instances come only from bind, called directly on an existing
 * view or through inflate. bind returns only when both children are found, so both fields are
 * non-null afterwards.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valralio.ui.common.CommonAnimationFullScreen;
import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMainCommonwebviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonAnimationFullScreen loadingView;

  @NonNull
  public final WebView webview;

  private ActivityMainCommonwebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonAnimationFullScreen loadingView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.webview = webview;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainCommonwebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainCommonwebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_commonwebview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainCommonwebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.loading_view;
      CommonAnimationFullScreen loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.webview;
      // The lookup skips the root itself and searches its descendants. A missing web view breaks
      // out with id left at R.id.webview, which the exception message then names.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The RelativeLayout cast must match the layout's root type; a mismatch throws
      // ClassCastException rather than the missing-view error.
      return new ActivityMainCommonwebviewBinding((RelativeLayout) rootView, loadingView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
