/*
 * Holds typed references to the two child views of the item_member_join_terms_sub layout, a
 * checkbox and a title text view, under a ConstraintLayout root. Inflating or binding an existing
 * view both go through bind, which fails with NullPointerException naming the first absent id
 * instead of returning a partial holder.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valralio.ui.member.R;

public final class ItemMemberJoinTermsSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbTermsJoin;

  @NonNull
  public final AppCompatTextView tvTermsJoinTitle;

  /**
   * Private, so holders are built only in bind once both views are found.
   */
  private ItemMemberJoinTermsSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbTermsJoin, @NonNull AppCompatTextView tvTermsJoinTitle) {
    this.rootView = rootView;
    this.cbTermsJoin = cbTermsJoin;
    this.tvTermsJoinTitle = tvTermsJoinTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberJoinTermsSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberJoinTermsSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the layout root reaches bind; with attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_member_join_terms_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberJoinTermsSubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Looks up cb_terms_join first, then tv_terms_join_title; if both are missing, only
    // cb_terms_join is reported, because the first break ends the search.
    missingId: {
      id = R.id.cb_terms_join;
      AppCompatCheckBox cbTermsJoin = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsJoin == null) {
        break missingId;
      }

      id = R.id.tv_terms_join_title;
      AppCompatTextView tvTermsJoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsJoinTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMemberJoinTermsSubBinding((ConstraintLayout) rootView, cbTermsJoin,
          tvTermsJoinTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
