/*
 * Binds the content_setupwizard_change_terms layout, whose LinearLayout root must contain one
 * LinearLayout with ID content_layout. Both inflate paths end in bind, which throws rather than
 * return a binding with a null view.
 */
package com.valralio.setupwizard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.valralio.setupwizard.R;

public final class ContentSetupwizardChangeTermsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private ContentSetupwizardChangeTermsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSetupwizardChangeTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSetupwizardChangeTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters and attaching is done below. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.content_setupwizard_change_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSetupwizardChangeTermsBinding bind(@NonNull View rootView) {
    // With one required view, the check is inline instead of using a labeled block. A null result
    // means the ID was not found under rootView.
    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
    if (contentLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.content_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if rootView is not a LinearLayout.
    return new ContentSetupwizardChangeTermsBinding((LinearLayout) rootView, contentLayout);
  }
}
