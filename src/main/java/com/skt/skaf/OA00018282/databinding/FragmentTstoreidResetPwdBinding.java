/*
 * Gives typed access to the ten required views of the fragment_tstoreid_reset_pwd layout: three
 * edit texts, a confirm button, a back image, two layouts and three text views. The inflate
 * overloads create the layout and delegate to bind. bind looks up each view under the root in
 * declaration order and stops at the first ID that cannot be found. It then reports that ID by
 * name in a NullPointerException instead of returning a partial object. The root is expected to be
 * a ScrollView.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

/**
 * Each field is final, and the private constructor is only reached from bind after all lookups
 * succeed, so no public field is ever null.
 */
public final class FragmentTstoreidResetPwdBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatEditText etTstoreidResetPwdCertNum;

  @NonNull
  public final AppCompatEditText etTstoreidResetPwdNewPwd1;

  @NonNull
  public final AppCompatEditText etTstoreidResetPwdNewPwd2;

  @NonNull
  public final ConstraintLayout loActionbar;

  @NonNull
  public final LinearLayout loNoti;

  @NonNull
  public final AppCompatTextView tvActionbarTitle;

  @NonNull
  public final AppCompatTextView tvTstoreidResetPwdDesc1;

  @NonNull
  public final AppCompatTextView tvTstoreidResetPwdDesc2;

  /**
   * The argument order must match the call in bind exactly, because several parameters share a
   * type. Swapping the two AppCompatEditText new-password arguments would compile but mix up the
   * fields.
   */
  private FragmentTstoreidResetPwdBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatButton btnConfirm,
      @NonNull AppCompatEditText etTstoreidResetPwdCertNum,
      @NonNull AppCompatEditText etTstoreidResetPwdNewPwd1,
      @NonNull AppCompatEditText etTstoreidResetPwdNewPwd2,
      @NonNull ConstraintLayout loActionbar, @NonNull LinearLayout loNoti,
      @NonNull AppCompatTextView tvActionbarTitle,
      @NonNull AppCompatTextView tvTstoreidResetPwdDesc1,
      @NonNull AppCompatTextView tvTstoreidResetPwdDesc2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.etTstoreidResetPwdCertNum = etTstoreidResetPwdCertNum;
    this.etTstoreidResetPwdNewPwd1 = etTstoreidResetPwdNewPwd1;
    this.etTstoreidResetPwdNewPwd2 = etTstoreidResetPwdNewPwd2;
    this.loActionbar = loActionbar;
    this.loNoti = loNoti;
    this.tvActionbarTitle = tvActionbarTitle;
    this.tvTstoreidResetPwdDesc1 = tvTstoreidResetPwdDesc1;
    this.tvTstoreidResetPwdDesc2 = tvTstoreidResetPwdDesc2;
  }

  /**
   * Returns the ScrollView root rather than any child, so callers attach or display this view, not
   * one of the fields.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static FragmentTstoreidResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTstoreidResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the return value is the layout root. Attaching is
    // done by hand with addView, which requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_tstoreid_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTstoreidResetPwdBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the error path below knows which view was missing.
    int id;
    // Breaking out of this block skips the return and falls through to the exception.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_reset_pwd_cert_num;
      // A cast failure here throws ClassCastException, not the missing-view NullPointerException,
      // so a type mismatch and an absent ID surface differently.
      AppCompatEditText etTstoreidResetPwdCertNum = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidResetPwdCertNum == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_reset_pwd_new_pwd1;
      AppCompatEditText etTstoreidResetPwdNewPwd1 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidResetPwdNewPwd1 == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_reset_pwd_new_pwd2;
      AppCompatEditText etTstoreidResetPwdNewPwd2 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidResetPwdNewPwd2 == null) {
        break missingId;
      }

      id = R.id.lo_actionbar;
      ConstraintLayout loActionbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loActionbar == null) {
        break missingId;
      }

      id = R.id.lo_noti;
      // This is the only lookup in this file cast to a platform LinearLayout rather than an
      // AppCompat or ConstraintLayout class.
      LinearLayout loNoti = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loNoti == null) {
        break missingId;
      }

      id = R.id.tv_actionbar_title;
      AppCompatTextView tvActionbarTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_reset_pwd_desc1;
      AppCompatTextView tvTstoreidResetPwdDesc1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidResetPwdDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_reset_pwd_desc2;
      AppCompatTextView tvTstoreidResetPwdDesc2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidResetPwdDesc2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the ScrollView cast still throws if
      // the root has another type.
      return new FragmentTstoreidResetPwdBinding((ScrollView) rootView, btnBack, btnConfirm,
          etTstoreidResetPwdCertNum, etTstoreidResetPwdNewPwd1, etTstoreidResetPwdNewPwd2,
          loActionbar, loNoti, tvActionbarTitle, tvTstoreidResetPwdDesc1, tvTstoreidResetPwdDesc2);
    }
    // Resolves the numeric ID to its resource name, so the message reads like "Missing required
    // view with ID: ...:id/lo_noti" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
