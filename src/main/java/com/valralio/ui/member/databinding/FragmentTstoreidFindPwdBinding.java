/*
 * Gives typed access to the views of the fragment_tstoreid_find_pwd layout: back button, action
 * bar and title, one id input, an email or phone radio choice, a confirm button and two
 * descriptions. inflate creates the tree and passes its root to bind. bind resolves the ten
 * required ids in order and either builds the binding or throws for the first id it cannot find.
 * Once built, the binding only holds the view references set in its constructor.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valralio.ui.member.R;

public final class FragmentTstoreidFindPwdBinding implements ViewBinding {
  /**
   * The layout root, cast to ScrollView in bind and handed out by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatButton btnConfirm;

  /**
   * The single text input on this screen. The caller reads and validates its text, not this class.
   */
  @NonNull
  public final AppCompatEditText etTstoreidFindPwdId;

  @NonNull
  public final ConstraintLayout loActionbar;

  @NonNull
  public final AppCompatRadioButton rbEmail;

  @NonNull
  public final AppCompatRadioButton rbPhone;

  @NonNull
  public final RadioGroup rgAuthType;

  @NonNull
  public final AppCompatTextView tvActionbarTitle;

  @NonNull
  public final AppCompatTextView tvTstoreidFindPwdDesc1;

  @NonNull
  public final AppCompatTextView tvTstoreidFindPwdDesc2;

  /**
   * Private constructor. bind is the only caller, so every argument has been checked for null.
   */
  private FragmentTstoreidFindPwdBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatButton btnConfirm,
      @NonNull AppCompatEditText etTstoreidFindPwdId, @NonNull ConstraintLayout loActionbar,
      @NonNull AppCompatRadioButton rbEmail, @NonNull AppCompatRadioButton rbPhone,
      @NonNull RadioGroup rgAuthType, @NonNull AppCompatTextView tvActionbarTitle,
      @NonNull AppCompatTextView tvTstoreidFindPwdDesc1,
      @NonNull AppCompatTextView tvTstoreidFindPwdDesc2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.etTstoreidFindPwdId = etTstoreidFindPwdId;
    this.loActionbar = loActionbar;
    this.rbEmail = rbEmail;
    this.rbPhone = rbPhone;
    this.rgAuthType = rgAuthType;
    this.tvActionbarTitle = tvActionbarTitle;
    this.tvTstoreidFindPwdDesc1 = tvTstoreidFindPwdDesc1;
    this.tvTstoreidFindPwdDesc2 = tvTstoreidFindPwdDesc2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTstoreidFindPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTstoreidFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not the parent. A
    // given parent is attached to only in the next step.
    View root = inflater.inflate(R.layout.fragment_tstoreid_find_pwd, parent, false);
    // Calls addView on parent, so this path requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTstoreidFindPwdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks to the throw below, leaving id at the failing id. If btn_back is
    // absent, the message names btn_back and no later lookup runs.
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

      id = R.id.et_tstoreid_find_pwd_id;
      AppCompatEditText etTstoreidFindPwdId = ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidFindPwdId == null) {
        break missingId;
      }

      // Ids such as lo_actionbar, btn_back and rb_email share names with the find-id screen, but
      // each binding searches only under its own rootView.
      id = R.id.lo_actionbar;
      ConstraintLayout loActionbar = ViewBindings.findChildViewById(rootView, id);
      if (loActionbar == null) {
        break missingId;
      }

      id = R.id.rb_email;
      AppCompatRadioButton rbEmail = ViewBindings.findChildViewById(rootView, id);
      if (rbEmail == null) {
        break missingId;
      }

      id = R.id.rb_phone;
      AppCompatRadioButton rbPhone = ViewBindings.findChildViewById(rootView, id);
      if (rbPhone == null) {
        break missingId;
      }

      id = R.id.rg_auth_type;
      RadioGroup rgAuthType = ViewBindings.findChildViewById(rootView, id);
      if (rgAuthType == null) {
        break missingId;
      }

      id = R.id.tv_actionbar_title;
      AppCompatTextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_find_pwd_desc1;
      AppCompatTextView tvTstoreidFindPwdDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidFindPwdDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_find_pwd_desc2;
      AppCompatTextView tvTstoreidFindPwdDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidFindPwdDesc2 == null) {
        break missingId;
      }

      // All ten lookups succeeded. The root must be a ScrollView, or the cast throws
      // ClassCastException.
      return new FragmentTstoreidFindPwdBinding((ScrollView) rootView, btnBack, btnConfirm,
          etTstoreidFindPwdId, loActionbar, rbEmail, rbPhone, rgAuthType, tvActionbarTitle,
          tvTstoreidFindPwdDesc1, tvTstoreidFindPwdDesc2);
    }
    // The resource name of the failing id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
