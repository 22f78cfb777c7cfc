/*
 * Binds the activity_16iap_pay layout, whose root is a LinearLayout, to a holder with its one
 * required child, the full-screen animation view. inflate builds the view tree and passes it to
 * bind, which looks up that child and throws if it is absent.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valralio.ui.common.CommonAnimationFullScreen;
import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class Activity16iapPayBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonAnimationFullScreen layoutIapAnimation;

  private Activity16iapPayBinding(@NonNull LinearLayout rootView,
      @NonNull CommonAnimationFullScreen layoutIapAnimation) {
    this.rootView = rootView;
    this.layoutIapAnimation = layoutIapAnimation;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity16iapPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity16iapPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only supplies layout params; the addView
    // below does the attaching. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_16iap_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity16iapPayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out with id still holding the missing view's
    // id, which the exception message then names.
    missingId: {
      id = R.id.layout_iap_animation;
      CommonAnimationFullScreen layoutIapAnimation = ViewBindings.findChildViewById(rootView, id);
      if (layoutIapAnimation == null) {
        break missingId;
      }
      return new Activity16iapPayBinding((LinearLayout) rootView, layoutIapAnimation);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
