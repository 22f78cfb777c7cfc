/*
 * Holds typed references to the views of the item_member_change_agreement_terms layout: a
 * ConstraintLayout root with two image views and a title text view. Inflating with either inflate
 * method or calling bind on an existing view yields a holder only when all three ids are found.
 * Otherwise bind throws NullPointerException naming the first missing id.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valralio.ui.member.R;

public final class ItemMemberChangeAgreementTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnShowTermsDetail;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatTextView tvTermsChangeAgreeTitle;

  /**
   * Private, so every instance comes from bind with all three views already checked non-null.
   */
  private ItemMemberChangeAgreementTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnShowTermsDetail, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatTextView tvTermsChangeAgreeTitle) {
    this.rootView = rootView;
    this.btnShowTermsDetail = btnShowTermsDetail;
    this.ivHead = ivHead;
    this.tvTermsChangeAgreeTitle = tvTermsChangeAgreeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberChangeAgreementTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberChangeAgreementTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root, not parent, is returned to bind; attaching
    // happens manually below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_member_change_agreement_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btn_show_terms_detail, then iv_head, then tv_terms_change_agree_title, stopping at
   * the first null with id still set to that view's id.
   */
  @NonNull
  public static ItemMemberChangeAgreementTermsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_show_terms_detail;
      AppCompatImageView btnShowTermsDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnShowTermsDetail == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_terms_change_agree_title;
      AppCompatTextView tvTermsChangeAgreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsChangeAgreeTitle == null) {
        break missingId;
      }

      // The passed view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMemberChangeAgreementTermsBinding((ConstraintLayout) rootView,
          btnShowTermsDetail, ivHead, tvTermsChangeAgreeTitle);
    }
    // Runs only after a break, turning the failed id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
