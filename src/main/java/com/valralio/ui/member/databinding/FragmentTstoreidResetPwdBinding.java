/*
 * Holds typed references to the views of the fragment_tstoreid_reset_pwd layout: a ScrollView root
 * with a back button, a confirm button, three edit texts, an action bar, a notice layout and three
 * text views. Callers either inflate the layout with one of the two inflate methods or pass an
 * already inflated view to bind. Both paths end in bind, which looks up each id once and builds
 * the holder. If any id is absent, bind throws rather than return a holder with nulls, so every
 * public field is non-null once an instance exists.
 */
package com.valralio.ui.member.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valralio.ui.member.R;

public final class FragmentTstoreidResetPwdBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to ScrollView by the cast there.
   */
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
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentTstoreidResetPwdBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatButton btnConfirm,
      @NonNull AppCompatEditText etTstoreidResetPwdCertNum,
      @NonNull AppCompatEditText etTstoreidResetPwdNewPwd1,
      @NonNull AppCompatEditText etTstoreidResetPwdNewPwd2,
      @NonNull ConstraintLayout loActionbar, @NonNull LinearLayout loNoti,
      @NonNull AppCompatTextView tvActionbarTitle, @NonNull AppCompatTextView tvTstoreidResetPwdDesc1,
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

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the stored root itself, so callers place this view in their hierarchy, for example
    // as a fragment's content view.
    return rootView;
  }

  @NonNull
  public static FragmentTstoreidResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTstoreidResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because inflate with true returns the parent
    // rather than the layout root, and bind needs the root. Passing parent still lets the inflater
    // build layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_tstoreid_reset_pwd, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in a fixed order, each looked up beneath rootView, and only the first missing
   * one is reported. For example, if btn_back is found but btn_confirm and lo_noti are both
   * absent, id holds R.id.btn_confirm at the break, and the message names only that resource.
   */
  @NonNull
  public static FragmentTstoreidResetPwdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_reset_pwd_cert_num;
      AppCompatEditText etTstoreidResetPwdCertNum = ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidResetPwdCertNum == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_reset_pwd_new_pwd1;
      AppCompatEditText etTstoreidResetPwdNewPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidResetPwdNewPwd1 == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_reset_pwd_new_pwd2;
      AppCompatEditText etTstoreidResetPwdNewPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidResetPwdNewPwd2 == null) {
        break missingId;
      }

      id = R.id.lo_actionbar;
      ConstraintLayout loActionbar = ViewBindings.findChildViewById(rootView, id);
      if (loActionbar == null) {
        break missingId;
      }

      id = R.id.lo_noti;
      LinearLayout loNoti = ViewBindings.findChildViewById(rootView, id);
      if (loNoti == null) {
        break missingId;
      }

      id = R.id.tv_actionbar_title;
      AppCompatTextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_reset_pwd_desc1;
      AppCompatTextView tvTstoreidResetPwdDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidResetPwdDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_reset_pwd_desc2;
      AppCompatTextView tvTstoreidResetPwdDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidResetPwdDesc2 == null) {
        break missingId;
      }

      // rootView must itself be a ScrollView, or this cast throws ClassCastException even when
      // every child was found.
      return new FragmentTstoreidResetPwdBinding((ScrollView) rootView, btnBack, btnConfirm,
          etTstoreidResetPwdCertNum, etTstoreidResetPwdNewPwd1, etTstoreidResetPwdNewPwd2,
          loActionbar, loNoti, tvActionbarTitle, tvTstoreidResetPwdDesc1, tvTstoreidResetPwdDesc2);
    }
    // Reached only through a break, so id is the missing view's id, turned into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
