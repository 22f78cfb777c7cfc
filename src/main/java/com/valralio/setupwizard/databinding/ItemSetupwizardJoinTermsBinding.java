/*
 * Binds item_setupwizard_join_terms, a ConstraintLayout holding a CheckBox, an ImageView and two
 * TextViews. Both inflate overloads end in bind, which resolves the four IDs in declared order.
 * bind either returns a binding with every field set or throws a NullPointerException naming the
 * first ID not found under the root.
 */
package com.valralio.setupwizard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valralio.setupwizard.R;

public final class ItemSetupwizardJoinTermsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ItemSetupwizardJoinTermsSubBinding also looks up the constants cb_terms_join and
   * terms_title_join. The two layouts therefore share these IDs, while this one adds
   * show_terms_join and terms_msg_join.
   */
  @NonNull
  public final CheckBox cbTermsJoin;

  @NonNull
  public final ImageView showTermsJoin;

  @NonNull
  public final TextView termsMsgJoin;

  @NonNull
  public final TextView termsTitleJoin;

  private ItemSetupwizardJoinTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbTermsJoin, @NonNull ImageView showTermsJoin,
      @NonNull TextView termsMsgJoin, @NonNull TextView termsTitleJoin) {
    this.rootView = rootView;
    this.cbTermsJoin = cbTermsJoin;
    this.showTermsJoin = showTermsJoin;
    this.termsMsgJoin = termsMsgJoin;
    this.termsTitleJoin = termsTitleJoin;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetupwizardJoinTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetupwizardJoinTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root, which bind needs. With
    // attachToParent true, the root is added by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.item_setupwizard_join_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetupwizardJoinTermsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.cb_terms_join;
      CheckBox cbTermsJoin = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsJoin == null) {
        break missingId;
      }

      id = R.id.show_terms_join;
      ImageView showTermsJoin = ViewBindings.findChildViewById(rootView, id);
      if (showTermsJoin == null) {
        break missingId;
      }

      // For example, if show_terms_join is present but terms_msg_join and terms_title_join are
      // absent, the break happens here and the message names terms_msg_join.
      id = R.id.terms_msg_join;
      TextView termsMsgJoin = ViewBindings.findChildViewById(rootView, id);
      if (termsMsgJoin == null) {
        break missingId;
      }

      id = R.id.terms_title_join;
      TextView termsTitleJoin = ViewBindings.findChildViewById(rootView, id);
      if (termsTitleJoin == null) {
        break missingId;
      }

      return new ItemSetupwizardJoinTermsBinding((ConstraintLayout) rootView, cbTermsJoin,
          showTermsJoin, termsMsgJoin, termsTitleJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
