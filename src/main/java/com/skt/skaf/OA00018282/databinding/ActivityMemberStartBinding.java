/*
 * Binds the activity_member_start layout to a holder with a Facebook SDK LoginButton, a
 * FrameLayout container and a loading animation under a FrameLayout root. inflate builds the tree
 * and passes it to bind. bind resolves the three children in order and throws a
 * NullPointerException naming the first missing id.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.login.widget.LoginButton;
import com.valralio.ui.common.CommonAnimationFullScreen;
import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityMemberStartBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * LoginButton is a class from the Facebook Android SDK, so the layout can inflate only when that
   * library is on the classpath.
   */
  @NonNull
  public final LoginButton btnFacebookSdk;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CommonAnimationFullScreen loadingView;

  private ActivityMemberStartBinding(@NonNull FrameLayout rootView,
      @NonNull LoginButton btnFacebookSdk, @NonNull FrameLayout container,
      @NonNull CommonAnimationFullScreen loadingView) {
    this.rootView = rootView;
    this.btnFacebookSdk = btnFacebookSdk;
    this.container = container;
    this.loadingView = loadingView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_member_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed. For
    // example, with btn_facebook_sdk present and container absent, the message names container.
    missingId: {
      id = R.id.btn_facebook_sdk;
      LoginButton btnFacebookSdk = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebookSdk == null) {
        break missingId;
      }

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

      return new ActivityMemberStartBinding((FrameLayout) rootView, btnFacebookSdk, container,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
