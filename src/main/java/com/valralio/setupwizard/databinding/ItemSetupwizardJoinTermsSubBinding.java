/*
 * Binds item_setupwizard_join_terms_sub, a ConstraintLayout with one CheckBox and one TextView. It
 * reads the same cb_terms_join and terms_title_join IDs as ItemSetupwizardJoinTermsBinding but has
 * no image or message view. inflate delegates to bind, which throws a NullPointerException naming
 * the first missing ID instead of returning a partial binding.
 */
package com.valralio.setupwizard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valralio.setupwizard.R;

public final class ItemSetupwizardJoinTermsSubBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbTermsJoin;

  @NonNull
  public final TextView termsTitleJoin;

  private ItemSetupwizardJoinTermsSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbTermsJoin, @NonNull TextView termsTitleJoin) {
    this.rootView = rootView;
    this.cbTermsJoin = cbTermsJoin;
    this.termsTitleJoin = termsTitleJoin;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetupwizardJoinTermsSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetupwizardJoinTermsSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root for bind. A true attachToParent
    // adds the root afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_setupwizard_join_terms_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetupwizardJoinTermsSubBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.cb_terms_join;
      CheckBox cbTermsJoin = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsJoin == null) {
        break missingId;
      }

      // This is reached only once the CheckBox was found, so a failure here names
      // terms_title_join.
      id = R.id.terms_title_join;
      TextView termsTitleJoin = ViewBindings.findChildViewById(rootView, id);
      if (termsTitleJoin == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemSetupwizardJoinTermsSubBinding((ConstraintLayout) rootView, cbTermsJoin,
          termsTitleJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
