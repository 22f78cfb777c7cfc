/*
 * Binds the item_member_join_terms layout: a ConstraintLayout root holding a check box, two text
 * views and a clickable ConstraintLayout. inflate builds the view tree and delegates to bind. bind
 * locates the four children by ID in order, builds the instance when all are present, and
 * otherwise throws a NullPointerException naming the missing ID.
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
 * Each instance is tied to one inflated view tree; the fields cannot be reassigned.
 */
public final class ItemMemberJoinTermsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although named like a button, this field is a ConstraintLayout, so any click handling is
   * attached to a layout rather than a Button.
   */
  @NonNull
  public final ConstraintLayout btnShowTermsDetail;

  @NonNull
  public final AppCompatCheckBox cbTermsJoin;

  @NonNull
  public final AppCompatTextView tvTermsJoinMsg;

  @NonNull
  public final AppCompatTextView tvTermsJoinTitle;

  private ItemMemberJoinTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnShowTermsDetail, @NonNull AppCompatCheckBox cbTermsJoin,
      @NonNull AppCompatTextView tvTermsJoinMsg, @NonNull AppCompatTextView tvTermsJoinTitle) {
    this.rootView = rootView;
    this.btnShowTermsDetail = btnShowTermsDetail;
    this.cbTermsJoin = cbTermsJoin;
    this.tvTermsJoinMsg = tvTermsJoinMsg;
    this.tvTermsJoinTitle = tvTermsJoinTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberJoinTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with addView.
   */
  @NonNull
  public static ItemMemberJoinTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the new item view and not the
    // parent.
    View root = inflater.inflate(R.layout.item_member_join_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberJoinTermsBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each null check jump straight to the error path without nested ifs.
    missingId: {
      id = R.id.btn_show_terms_detail;
      ConstraintLayout btnShowTermsDetail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnShowTermsDetail == null) {
        break missingId;
      }

      id = R.id.cb_terms_join;
      // cb_terms_join and tv_terms_join_title are also used by ItemMemberJoinTermsSubBinding. The
      // search here starts from this rootView, so it returns this layout's copies.
      AppCompatCheckBox cbTermsJoin = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbTermsJoin == null) {
        break missingId;
      }

      id = R.id.tv_terms_join_msg;
      AppCompatTextView tvTermsJoinMsg = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsJoinMsg == null) {
        break missingId;
      }

      id = R.id.tv_terms_join_title;
      AppCompatTextView tvTermsJoinTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsJoinTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the root itself to be a
      // ConstraintLayout.
      return new ItemMemberJoinTermsBinding((ConstraintLayout) rootView, btnShowTermsDetail,
          cbTermsJoin, tvTermsJoinMsg, tvTermsJoinTitle);
    }
    // Looks up the resource name of the last ID tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
