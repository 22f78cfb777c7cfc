/*
 * Holds typed references to a payment layout's full-screen animation view, its WebView and its
 * FrameLayout root. Both inflate overloads create the tree and pass it to bind, which looks up
 * each child by id and builds the holder only when every one is found.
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

public final class ActivityPaymentBinding {
  @NonNull
  public final CommonAnimationFullScreen layoutAnimationFrame;

  @NonNull
  public final FrameLayout parentPay;

  @NonNull
  public final WebView payBrowser;

  @NonNull
  private final FrameLayout rootView;

  private ActivityPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull CommonAnimationFullScreen layoutAnimationFrame, @NonNull FrameLayout parentPay,
      @NonNull WebView payBrowser) {
    this.rootView = rootView;
    this.layoutAnimationFrame = layoutAnimationFrame;
    this.parentPay = parentPay;
    this.payBrowser = payBrowser;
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
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attach=false, so parent only supplies layout params and attaching
    // is done here instead. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_animation_frame;
      CommonAnimationFullScreen layoutAnimationFrame =
          (CommonAnimationFullScreen) ViewBindings.findChildViewById(rootView, id);
      if (layoutAnimationFrame == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself, so this view is the root taken by cast. A root
      // that is not a FrameLayout throws ClassCastException here, before payBrowser is searched.
      FrameLayout parentPay = (FrameLayout) rootView;

      id = R.id.payBrowser;
      WebView payBrowser = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (payBrowser == null) {
        break missingId;
      }

      return new ActivityPaymentBinding((FrameLayout) rootView, layoutAnimationFrame, parentPay,
          payBrowser);
    }
    // This is reached only by a break, so id is the first lookup that failed: with the animation
    // frame present but no payBrowser, the message names payBrowser's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
