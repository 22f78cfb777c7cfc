/*
 * Binds the fragment_tstoreid_find_id layout, a ScrollView root, into thirteen typed child fields.
 * These are a back image view, confirm and request-auth-number buttons, two edit texts, an action
 * bar container with its title, a radio group with email and phone buttons, and three description
 * text views. Both inflate overloads lead to bind, which can also take a root inflated elsewhere.
 * bind resolves the children one by one in a fixed order and builds the instance only when all
 * thirteen were found, so no field of a returned binding is null.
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

public final class FragmentTstoreidFindIdBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnRequestAuthNumber;

  @NonNull
  public final AppCompatEditText etTstoreidFindIdAuthNum;

  @NonNull
  public final AppCompatEditText etTstoreidFindIdPhoneOrEmail;

  /**
   * Looked up by its own id, independently of tvActionbarTitle; bind does not check that the title
   * sits inside this container.
   */
  @NonNull
  public final ConstraintLayout loActionbar;

  @NonNull
  public final AppCompatRadioButton rbEmail;

  @NonNull
  public final AppCompatRadioButton rbPhone;

  /**
   * Found separately from rbEmail and rbPhone; bind does not check that the two radio buttons are
   * children of this group.
   */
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
   * Private and called only from bind after every lookup succeeded, so each argument it receives
   * is non-null.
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

  @NonNull
  public View getRoot() {
    // Same object as getRootView, widened to View.
    return getRootView();
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentTstoreidFindIdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout params are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTstoreidFindIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only contributes layout params; the explicit addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.fragment_tstoreid_find_id, parent, false);
    // Calling with attachToParent true and a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTstoreidFindIdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break carries id out of this block to the error path. If rb_phone is the first id not
    // found, the seven lookups before it pass and id is left at R.id.rb_phone. The break then
    // skips the remaining five lookups and the return.
    missingId: {
      id = R.id.btn_back;
      // Each found view is cast to its declared type on assignment. A view that has the right id
      // but a different class throws ClassCastException rather than being reported as missing.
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

      // The root is cast to ScrollView without a check. This runs only after all thirteen lookups
      // succeeded, so a wrong root type is detected last.
      return new FragmentTstoreidFindIdBinding((ScrollView) rootView, btnBack, btnConfirm,
          btnRequestAuthNumber, etTstoreidFindIdAuthNum, etTstoreidFindIdPhoneOrEmail, loActionbar,
          rbEmail, rbPhone, rgAuthType, tvActionbarTitle, tvTstoreidFindIdDesc1,
          tvTstoreidFindIdDesc2, tvTstoreidFindIdDesc3);
    }
    // Converts the id left by the failed lookup into its resource name, so the exception names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
