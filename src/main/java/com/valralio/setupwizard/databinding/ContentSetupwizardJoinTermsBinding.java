/*
 * Wraps the content_setupwizard_join_terms layout, a LinearLayout root holding two CheckBoxes, two
 * ConstraintLayouts, an inner LinearLayout and three TextViews. Each of these is exposed as a
 * final public field. Both inflate overloads delegate to bind, which looks up the eight IDs in a
 * fixed order. bind either returns a complete binding or throws a NullPointerException naming the
 * first ID it could not find.
 */
package com.valralio.setupwizard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.valralio.setupwizard.R;

public final class ContentSetupwizardJoinTermsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned once in the private constructor. None can be null after bind
   * returns, because bind returns only after each lookup succeeded.
   */
  @NonNull
  public final CheckBox cb14age;

  @NonNull
  public final CheckBox cbAgreeAll;

  @NonNull
  public final ConstraintLayout layout14age;

  @NonNull
  public final ConstraintLayout layoutAgreeAll;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final TextView tv14ageMsg;

  @NonNull
  public final TextView tv14ageTitle;

  @NonNull
  public final TextView tvAgreeAllTitle;

  private ContentSetupwizardJoinTermsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cb14age, @NonNull CheckBox cbAgreeAll,
      @NonNull ConstraintLayout layout14age, @NonNull ConstraintLayout layoutAgreeAll,
      @NonNull LinearLayout termsLayout, @NonNull TextView tv14ageMsg,
      @NonNull TextView tv14ageTitle, @NonNull TextView tvAgreeAllTitle) {
    this.rootView = rootView;
    this.cb14age = cb14age;
    this.cbAgreeAll = cbAgreeAll;
    this.layout14age = layout14age;
    this.layoutAgreeAll = layoutAgreeAll;
    this.termsLayout = termsLayout;
    this.tv14ageMsg = tv14ageMsg;
    this.tv14ageTitle = tv14ageTitle;
    this.tvAgreeAllTitle = tvAgreeAllTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSetupwizardJoinTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSetupwizardJoinTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, which may be null, only informs layout parameters, and the inflater never attaches.
    // addView afterward requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_setupwizard_join_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSetupwizardJoinTermsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      // The lookups run in this order, and the first missing ID is the one reported. For example,
      // if layout_14age and tv_14age_msg are both absent, the exception names layout_14age,
      // because it is the third lookup and tv_14age_msg is the sixth.
      id = R.id.cb_14age;
      CheckBox cb14age = ViewBindings.findChildViewById(rootView, id);
      if (cb14age == null) {
        break missingId;
      }

      id = R.id.cb_agree_all;
      CheckBox cbAgreeAll = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeAll == null) {
        break missingId;
      }

      id = R.id.layout_14age;
      ConstraintLayout layout14age = ViewBindings.findChildViewById(rootView, id);
      if (layout14age == null) {
        break missingId;
      }

      id = R.id.layout_agree_all;
      ConstraintLayout layoutAgreeAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreeAll == null) {
        break missingId;
      }

      id = R.id.terms_layout;
      LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.tv_14age_msg;
      TextView tv14ageMsg = ViewBindings.findChildViewById(rootView, id);
      if (tv14ageMsg == null) {
        break missingId;
      }

      id = R.id.tv_14age_title;
      TextView tv14ageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tv14ageTitle == null) {
        break missingId;
      }

      id = R.id.tv_agree_all_title;
      TextView tvAgreeAllTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeAllTitle == null) {
        break missingId;
      }

      // This is reached only when all eight lookups returned views. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ContentSetupwizardJoinTermsBinding((LinearLayout) rootView, cb14age, cbAgreeAll,
          layout14age, layoutAgreeAll, termsLayout, tv14ageMsg, tv14ageTitle, tvAgreeAllTitle);
    }
    // id holds the last constant assigned before the break, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
