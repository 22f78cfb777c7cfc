/*
 * Binds the activity_auth_check_parent layout to a holder with typed references to its twelve
 * required children. These are an action bar with back button and title, a birthday field bound as
 * a text view, an email edit field, a request button, images, description texts and a loading
 * animation. inflate builds the tree and hands it to bind, which resolves each id in a fixed
 * sequence and stops at the first absent one. Every field is final and non-null once construction
 * succeeds, so callers need no null checks.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valralio.ui.common.CommonAnimationFullScreen;
import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityAuthCheckParentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ConstraintLayout btnRequestAuthParent;

  /**
   * Though named like an edit field, this is bound as an AppCompatTextView. The view in the layout
   * must be compatible with that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView etAuthCheckParentBirthday;

  /**
   * Unlike the birthday field, the email field is bound as an AppCompatEditText and can take typed
   * input.
   */
  @NonNull
  public final AppCompatEditText etAuthCheckParentEmail;

  @NonNull
  public final AppCompatImageView iv14;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final ConstraintLayout loActionbar;

  @NonNull
  public final CommonAnimationFullScreen loadingView;

  @NonNull
  public final AppCompatTextView tvActionAuthCheckParentDesc;

  @NonNull
  public final AppCompatTextView tvActionbarTitle;

  @NonNull
  public final AppCompatTextView tvAuthCheckParentDesc1;

  @NonNull
  public final AppCompatTextView tvAuthCheckParentTitle;

  /**
   * The constructor is private, so instances come only from bind, which has found each argument in
   * rootView first.
   */
  private ActivityAuthCheckParentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull ConstraintLayout btnRequestAuthParent,
      @NonNull AppCompatTextView etAuthCheckParentBirthday,
      @NonNull AppCompatEditText etAuthCheckParentEmail, @NonNull AppCompatImageView iv14,
      @NonNull AppCompatImageView ivNext, @NonNull ConstraintLayout loActionbar,
      @NonNull CommonAnimationFullScreen loadingView,
      @NonNull AppCompatTextView tvActionAuthCheckParentDesc,
      @NonNull AppCompatTextView tvActionbarTitle,
      @NonNull AppCompatTextView tvAuthCheckParentDesc1,
      @NonNull AppCompatTextView tvAuthCheckParentTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRequestAuthParent = btnRequestAuthParent;
    this.etAuthCheckParentBirthday = etAuthCheckParentBirthday;
    this.etAuthCheckParentEmail = etAuthCheckParentEmail;
    this.iv14 = iv14;
    this.ivNext = ivNext;
    this.loActionbar = loActionbar;
    this.loadingView = loadingView;
    this.tvActionAuthCheckParentDesc = tvActionAuthCheckParentDesc;
    this.tvActionbarTitle = tvActionbarTitle;
    this.tvAuthCheckParentDesc1 = tvAuthCheckParentDesc1;
    this.tvAuthCheckParentTitle = tvAuthCheckParentTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthCheckParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthCheckParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind runs on a detached tree, and the root is attached afterwards via addView. A true
    // attachToParent therefore needs a non-null parent, while the parent still lends its layout
    // params during inflation.
    View root = inflater.inflate(R.layout.activity_auth_check_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthCheckParentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before searching, so when a break leaves the block, id holds
    // exactly the view that was missing. Lookups run in the order written, so with both btn_back
    // and iv_next absent the error names btn_back.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the root's children and their descendants, skipping the root
      // itself. The result type is inferred from the variable, so a view of the wrong class throws
      // ClassCastException instead of breaking out.
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_request_auth_parent;
      ConstraintLayout btnRequestAuthParent = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestAuthParent == null) {
        break missingId;
      }

      id = R.id.et_auth_check_parent_birthday;
      AppCompatTextView etAuthCheckParentBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etAuthCheckParentBirthday == null) {
        break missingId;
      }

      id = R.id.et_auth_check_parent_email;
      AppCompatEditText etAuthCheckParentEmail = ViewBindings.findChildViewById(rootView, id);
      if (etAuthCheckParentEmail == null) {
        break missingId;
      }

      id = R.id.iv_14;
      AppCompatImageView iv14 = ViewBindings.findChildViewById(rootView, id);
      if (iv14 == null) {
        break missingId;
      }

      id = R.id.iv_next;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.lo_actionbar;
      ConstraintLayout loActionbar = ViewBindings.findChildViewById(rootView, id);
      if (loActionbar == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CommonAnimationFullScreen loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_action_auth_check_parent_desc;
      AppCompatTextView tvActionAuthCheckParentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvActionAuthCheckParentDesc == null) {
        break missingId;
      }

      id = R.id.tv_actionbar_title;
      AppCompatTextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_auth_check_parent_desc1;
      AppCompatTextView tvAuthCheckParentDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCheckParentDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_auth_check_parent_title;
      AppCompatTextView tvAuthCheckParentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCheckParentTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout.
      return new ActivityAuthCheckParentBinding((FrameLayout) rootView, btnBack,
          btnRequestAuthParent, etAuthCheckParentBirthday, etAuthCheckParentEmail, iv14, ivNext,
          loActionbar, loadingView, tvActionAuthCheckParentDesc, tvActionbarTitle,
          tvAuthCheckParentDesc1, tvAuthCheckParentTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // like "Missing required view with ID: <package>:id/btn_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
