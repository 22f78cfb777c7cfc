/*
 * Binds the item_member_join_terms_sub layout: a ConstraintLayout root with one check box and one
 * title text view. inflate creates the view and calls bind. bind finds both children by ID or
 * throws a NullPointerException naming the one not found.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

/**
 * Shares the cb_terms_join and tv_terms_join_title IDs with ItemMemberJoinTermsBinding, but has no
 * message text or detail view.
 */
public final class ItemMemberJoinTermsSubBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbTermsJoin;

  @NonNull
  public final AppCompatTextView tvTermsJoinTitle;

  private ItemMemberJoinTermsSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbTermsJoin, @NonNull AppCompatTextView tvTermsJoinTitle) {
    this.rootView = rootView;
    this.cbTermsJoin = cbTermsJoin;
    this.tvTermsJoinTitle = tvTermsJoinTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberJoinTermsSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use the parent overload when the row will go into a container, so the inflater can apply that
   * container's layout params.
   */
  @NonNull
  public static ItemMemberJoinTermsSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the optional addView below does that, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_member_join_terms_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberJoinTermsSubBinding bind(@NonNull View rootView) {
    int id;
    // The check box is looked up first, so if both views are absent, the message names
    // cb_terms_join.
    missingId: {
      id = R.id.cb_terms_join;
      AppCompatCheckBox cbTermsJoin = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbTermsJoin == null) {
        break missingId;
      }

      id = R.id.tv_terms_join_title;
      AppCompatTextView tvTermsJoinTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsJoinTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ItemMemberJoinTermsSubBinding((ConstraintLayout) rootView, cbTermsJoin,
          tvTermsJoinTitle);
    }
    // The message carries the full resource name of the missing view, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
