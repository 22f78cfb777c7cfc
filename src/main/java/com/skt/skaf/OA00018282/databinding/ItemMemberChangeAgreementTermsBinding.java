/*
 * Binds the item_member_change_agreement_terms layout, whose root is a ConstraintLayout holding
 * two image views and one text view. inflate creates the view and hands it to bind. bind finds all
 * three children by ID and either returns the filled instance or throws a NullPointerException
 * naming the first ID it could not find.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds one inflated row's views; a new binding is needed for each inflated layout, since the
 * fields are final.
 */
public final class ItemMemberChangeAgreementTermsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnShowTermsDetail;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatTextView tvTermsChangeAgreeTitle;

  /**
   * Private, so every instance passes through bind's checks.
   */
  private ItemMemberChangeAgreementTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnShowTermsDetail, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatTextView tvTermsChangeAgreeTitle) {
    this.rootView = rootView;
    this.btnShowTermsDetail = btnShowTermsDetail;
    this.ivHead = ivHead;
    this.tvTermsChangeAgreeTitle = tvTermsChangeAgreeTitle;
  }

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
    // Attachment is done by addView rather than by the inflater, so the returned root is always
    // the item itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_member_change_agreement_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberChangeAgreementTermsBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null exits this block with id still set to that view's ID.
    missingId: {
      id = R.id.btn_show_terms_detail;
      // Here btn_show_terms_detail must be an AppCompatImageView; the same ID name in
      // ItemMemberJoinTermsBinding is cast to ConstraintLayout instead.
      AppCompatImageView btnShowTermsDetail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnShowTermsDetail == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_terms_change_agree_title;
      AppCompatTextView tvTermsChangeAgreeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsChangeAgreeTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a ConstraintLayout.
      return new ItemMemberChangeAgreementTermsBinding((ConstraintLayout) rootView,
          btnShowTermsDetail, ivHead, tvTermsChangeAgreeTitle);
    }
    // Converts the failing int ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
