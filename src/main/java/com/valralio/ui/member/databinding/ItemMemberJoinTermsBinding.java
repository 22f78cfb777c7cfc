/*
 * Holds typed references to the views of the item_member_join_terms layout: a ConstraintLayout
 * root with a clickable-area layout, a checkbox and two text views. Both inflate methods delegate
 * to bind, which finds each id beneath the root and builds the holder. The first missing id stops
 * binding with a NullPointerException, so a returned instance has all four views set.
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

public final class ItemMemberJoinTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout here, while the image-view field of the same name in
   * ItemMemberChangeAgreementTermsBinding is bound to a view with the same id. The lookup in bind
   * casts to the declared type, so this layout must hold a ConstraintLayout at that id, or a
   * ClassCastException results.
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberJoinTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberJoinTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, comes back for bind; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_member_join_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberJoinTermsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks btn_show_terms_detail, cb_terms_join, tv_terms_join_msg and tv_terms_join_title in
    // that order. If, say, only tv_terms_join_msg is absent, id holds its value at the break and
    // the error names it.
    missingId: {
      id = R.id.btn_show_terms_detail;
      ConstraintLayout btnShowTermsDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnShowTermsDetail == null) {
        break missingId;
      }

      id = R.id.cb_terms_join;
      AppCompatCheckBox cbTermsJoin = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsJoin == null) {
        break missingId;
      }

      id = R.id.tv_terms_join_msg;
      AppCompatTextView tvTermsJoinMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsJoinMsg == null) {
        break missingId;
      }

      id = R.id.tv_terms_join_title;
      AppCompatTextView tvTermsJoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsJoinTitle == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout; any other root type fails this cast.
      return new ItemMemberJoinTermsBinding((ConstraintLayout) rootView, btnShowTermsDetail,
          cbTermsJoin, tvTermsJoinMsg, tvTermsJoinTitle);
    }
    // Only reached via a break, converting the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
