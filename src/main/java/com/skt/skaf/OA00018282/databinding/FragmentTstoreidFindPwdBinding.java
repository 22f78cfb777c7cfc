/*
 * Binds the fragment_tstoreid_find_pwd layout, a ScrollView root, into ten typed child fields. It
 * uses the same ids as the find-id binding for the back view, confirm button, action bar, title
 * and radio controls. It has a single edit text, two descriptions and no request-auth-number
 * button. The inflate overloads end in bind, which looks the children up in a fixed order and
 * throws with the resource name of the first one absent.
 */
package com.skt.skaf.OA00018282.databinding;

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

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentTstoreidFindPwdBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatEditText etTstoreidFindPwdId;

  /**
   * Found by its own id; bind does not check whether tvActionbarTitle lies inside it.
   */
  @NonNull
  public final ConstraintLayout loActionbar;

  @NonNull
  public final AppCompatRadioButton rbEmail;

  @NonNull
  public final AppCompatRadioButton rbPhone;

  /**
   * Looked up apart from rbEmail and rbPhone; parentage between the group and the buttons is not
   * verified here.
   */
  @NonNull
  public final RadioGroup rgAuthType;

  @NonNull
  public final AppCompatTextView tvActionbarTitle;

  @NonNull
  public final AppCompatTextView tvTstoreidFindPwdDesc1;

  @NonNull
  public final AppCompatTextView tvTstoreidFindPwdDesc2;

  /**
   * Private and reached only from bind once every lookup returned a view, so no argument is null.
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

  @NonNull
  public View getRoot() {
    // Returns the root widened to View.
    return getRootView();
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentTstoreidFindPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTstoreidFindPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater generate layout params without adding
    // the view. Adding happens below.
    View root = inflater.inflate(R.layout.fragment_tstoreid_find_pwd, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTstoreidFindPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break here skips the return with id holding the failed lookup. If
    // tv_tstoreid_find_pwd_desc2 is the only missing view, all nine earlier lookups succeed, the
    // last one breaks out, and the thrown message names that id.
    missingId: {
      id = R.id.btn_back;
      // The assignment casts the found view to AppCompatImageView. A view with this id but another
      // class throws ClassCastException rather than reaching the missing-id path.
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

      // The cast to ScrollView is unchecked and runs only after all ten lookups passed.
      return new FragmentTstoreidFindPwdBinding((ScrollView) rootView, btnBack, btnConfirm,
          etTstoreidFindPwdId, loActionbar, rbEmail, rbPhone, rgAuthType, tvActionbarTitle,
          tvTstoreidFindPwdDesc1, tvTstoreidFindPwdDesc2);
    }
    // Looks up the resource name for the id left by the failed lookup, so the exception text names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
