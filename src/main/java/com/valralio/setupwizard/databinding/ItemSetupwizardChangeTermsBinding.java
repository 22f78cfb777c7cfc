/*
 * Binds item_setupwizard_change_terms, a ConstraintLayout with an ImageView showTermsChagne and a
 * TextView termsTitleChagne. inflate delegates to bind, which checks show_terms_chagne before
 * terms_title_chagne. bind throws a NullPointerException naming the first absent ID, so a returned
 * binding always holds both views.
 */
package com.valralio.setupwizard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valralio.setupwizard.R;

public final class ItemSetupwizardChangeTermsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView showTermsChagne;

  @NonNull
  public final TextView termsTitleChagne;

  private ItemSetupwizardChangeTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView showTermsChagne, @NonNull TextView termsTitleChagne) {
    this.rootView = rootView;
    this.showTermsChagne = showTermsChagne;
    this.termsTitleChagne = termsTitleChagne;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetupwizardChangeTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetupwizardChangeTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout rather than parent, which bind
    // needs. A true attachToParent then adds the layout by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_setupwizard_change_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetupwizardChangeTermsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.show_terms_chagne;
      ImageView showTermsChagne = ViewBindings.findChildViewById(rootView, id);
      if (showTermsChagne == null) {
        break missingId;
      }

      id = R.id.terms_title_chagne;
      // This is reached only after the ImageView was found, so a failure here reports
      // terms_title_chagne.
      TextView termsTitleChagne = ViewBindings.findChildViewById(rootView, id);
      if (termsTitleChagne == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemSetupwizardChangeTermsBinding((ConstraintLayout) rootView, showTermsChagne,
          termsTitleChagne);
    }
    // Turns the failed int constant into its resource name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
