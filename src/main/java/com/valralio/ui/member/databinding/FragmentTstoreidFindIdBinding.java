/*
 * Binds the fragment_tstoreid_find_id layout's back button, action bar, auth-type radio choice,
 * two text inputs, request and confirm buttons and three description texts to typed fields.
 * inflate builds the tree from the layout and hands its root to bind. bind can also be called
 * alone on a tree inflated elsewhere. bind looks up each of the thirteen child ids in turn and
 * constructs the binding only if every one exists, so each field of a returned binding is
 * non-null. The fields are fixed at construction, and the class holds nothing else.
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

public final class FragmentTstoreidFindIdBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the whole view tree, which the caller attaches or returns as the
   * fragment's view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as AppCompatImageView, not a button. Any click handling is set on this view by the
   * caller.
   */
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnRequestAuthNumber;

  /**
   * The two AppCompatEditText fields are the inputs whose text the caller reads. This binding only
   * holds the references and reads nothing itself.
   */
  @NonNull
  public final AppCompatEditText etTstoreidFindIdAuthNum;

  @NonNull
  public final AppCompatEditText etTstoreidFindIdPhoneOrEmail;

  @NonNull
  public final ConstraintLayout loActionbar;

  /**
   * rbEmail and rbPhone are looked up from rootView on their own, not through rgAuthType. The
   * binding does not check which group they sit in.
   */
  @NonNull
  public final AppCompatRadioButton rbEmail;

  @NonNull
  public final AppCompatRadioButton rbPhone;

  @NonNull
  public final RadioGroup rgAuthType;

  @NonNull
  public final AppCompatTextView tvActionbarTitle;

  @NonNull
  public final AppCompatTextView tvTstoreidFindIdDesc1;

  @NonNull
  public final AppCompatTextView tvTstoreidFindIdDesc2;

  @NonNull
  public final AppCompatTextView tvTstoreidFindIdDesc3;

  /**
   * Takes the views already resolved by bind, in the same order as the lookups there.
   */
  private FragmentTstoreidFindIdBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatButton btnConfirm,
      @NonNull AppCompatButton btnRequestAuthNumber,
      @NonNull AppCompatEditText etTstoreidFindIdAuthNum,
      @NonNull AppCompatEditText etTstoreidFindIdPhoneOrEmail,
      @NonNull ConstraintLayout loActionbar, @NonNull AppCompatRadioButton rbEmail,
      @NonNull AppCompatRadioButton rbPhone, @NonNull RadioGroup rgAuthType,
      @NonNull AppCompatTextView tvActionbarTitle,
      @NonNull AppCompatTextView tvTstoreidFindIdDesc1,
      @NonNull AppCompatTextView tvTstoreidFindIdDesc2,
      @NonNull AppCompatTextView tvTstoreidFindIdDesc3) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnRequestAuthNumber = btnRequestAuthNumber;
    this.etTstoreidFindIdAuthNum = etTstoreidFindIdAuthNum;
    this.etTstoreidFindIdPhoneOrEmail = etTstoreidFindIdPhoneOrEmail;
    this.loActionbar = loActionbar;
    this.rbEmail = rbEmail;
    this.rbPhone = rbPhone;
    this.rgAuthType = rgAuthType;
    this.tvActionbarTitle = tvActionbarTitle;
    this.tvTstoreidFindIdDesc1 = tvTstoreidFindIdDesc1;
    this.tvTstoreidFindIdDesc2 = tvTstoreidFindIdDesc2;
    this.tvTstoreidFindIdDesc3 = tvTstoreidFindIdDesc3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTstoreidFindIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTstoreidFindIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that match it. Attaching is
    // left to addView below, which keeps the returned view as the layout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_tstoreid_find_id, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTstoreidFindIdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // On a failed lookup, break leaves this block with id set to the id just tried, so the throw
    // below reports that one. If btn_back and btn_confirm resolve but btn_request_auth_number does
    // not, the message names btn_request_auth_number and the later ids are never tried.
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

      id = R.id.btn_request_auth_number;
      AppCompatButton btnRequestAuthNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestAuthNumber == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_find_id_auth_num;
      AppCompatEditText etTstoreidFindIdAuthNum = ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidFindIdAuthNum == null) {
        break missingId;
      }

      id = R.id.et_tstoreid_find_id_phone_or_email;
      AppCompatEditText etTstoreidFindIdPhoneOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (etTstoreidFindIdPhoneOrEmail == null) {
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

      id = R.id.tv_tstoreid_find_id_desc1;
      AppCompatTextView tvTstoreidFindIdDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidFindIdDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_find_id_desc2;
      AppCompatTextView tvTstoreidFindIdDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidFindIdDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_tstoreid_find_id_desc3;
      AppCompatTextView tvTstoreidFindIdDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTstoreidFindIdDesc3 == null) {
        break missingId;
      }

      // All thirteen views were found. The cast to ScrollView throws ClassCastException if the
      // layout's root is some other type.
      return new FragmentTstoreidFindIdBinding((ScrollView) rootView, btnBack, btnConfirm,
          btnRequestAuthNumber, etTstoreidFindIdAuthNum, etTstoreidFindIdPhoneOrEmail, loActionbar,
          rbEmail, rbPhone, rgAuthType, tvActionbarTitle, tvTstoreidFindIdDesc1,
          tvTstoreidFindIdDesc2, tvTstoreidFindIdDesc3);
    }
    // Converts the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
