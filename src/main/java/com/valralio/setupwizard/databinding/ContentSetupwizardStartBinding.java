/*
 * Binds the content_setupwizard_start layout, a LinearLayout root with two TextViews, termsText
 * and tvPreTermsTitle. inflate inflates the layout and hands the root to bind. bind resolves both
 * IDs and throws a NullPointerException naming the first one missing.
 */
package com.valralio.setupwizard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.valralio.setupwizard.R;

public final class ContentSetupwizardStartBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView tvPreTermsTitle;

  private ContentSetupwizardStartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView termsText, @NonNull TextView tvPreTermsTitle) {
    this.rootView = rootView;
    this.termsText = termsText;
    this.tvPreTermsTitle = tvPreTermsTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSetupwizardStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no ViewGroup to build LayoutParams from for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSetupwizardStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the inflater returns the inflated root, not parent, for bind.
    // Attaching is done by addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.content_setupwizard_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSetupwizardStartBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.tv_pre_terms_title;
      TextView tvPreTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreTermsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ContentSetupwizardStartBinding((LinearLayout) rootView, termsText, tvPreTermsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
