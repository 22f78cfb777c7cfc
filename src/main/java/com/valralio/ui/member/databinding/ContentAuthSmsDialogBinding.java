/*
 * Inflates the content_auth_sms_dialog layout and exposes its ConstraintLayout root with six
 * children: a request button, two edit texts, a LinearLayout and two text views. inflate delegates
 * to bind, which looks up the six ids in a fixed order and constructs the binding only if every
 * one resolves. The first id not found ends the lookups with a NullPointerException naming that
 * resource. The later ids are then never checked.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valralio.ui.member.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentAuthSmsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAuthSmsRequest;

  /**
   * An editable AppCompatEditText found by et_auth_sms_cert_num.
   */
  @NonNull
  public final AppCompatEditText etAuthSmsCertNum;

  /**
   * An editable field. tvAuthSmsPhoneNumber below is a separate, non-editable text view with a
   * similar id.
   */
  @NonNull
  public final AppCompatEditText etAuthSmsPhoneNumber;

  /**
   * A LinearLayout child found by lo_sms_phone_number. It is held separately from the edit and
   * text views above.
   */
  @NonNull
  public final LinearLayout loSmsPhoneNumber;

  @NonNull
  public final AppCompatTextView tvAuthSmsPhoneNumber;

  /**
   * An AppCompatTextView under the root, found by the tv_auth_sms_time id.
   */
  @NonNull
  public final AppCompatTextView tvAuthSmsTime;

  private ContentAuthSmsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAuthSmsRequest, @NonNull AppCompatEditText etAuthSmsCertNum,
      @NonNull AppCompatEditText etAuthSmsPhoneNumber, @NonNull LinearLayout loSmsPhoneNumber,
      @NonNull AppCompatTextView tvAuthSmsPhoneNumber, @NonNull AppCompatTextView tvAuthSmsTime) {
    this.rootView = rootView;
    this.btnAuthSmsRequest = btnAuthSmsRequest;
    this.etAuthSmsCertNum = etAuthSmsCertNum;
    this.etAuthSmsPhoneNumber = etAuthSmsPhoneNumber;
    this.loSmsPhoneNumber = loSmsPhoneNumber;
    this.tvAuthSmsPhoneNumber = tvAuthSmsPhoneNumber;
    this.tvAuthSmsTime = tvAuthSmsTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAuthSmsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing supplies layout params and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAuthSmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation, and attaching is done by the
    // explicit addView. attachToParent set to true with a null parent throws there.
    View root = inflater.inflate(R.layout.content_auth_sms_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAuthSmsDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Order is button, cert number, phone edit text, layout, phone text, time. For example, if
      // only tv_auth_sms_time is absent, the five earlier lookups succeed and the message names
      // tv_auth_sms_time.
      id = R.id.btn_auth_sms_request;
      AppCompatButton btnAuthSmsRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthSmsRequest == null) {
        break missingId;
      }

      id = R.id.et_auth_sms_cert_num;
      AppCompatEditText etAuthSmsCertNum = ViewBindings.findChildViewById(rootView, id);
      if (etAuthSmsCertNum == null) {
        break missingId;
      }

      id = R.id.et_auth_sms_phone_number;
      AppCompatEditText etAuthSmsPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAuthSmsPhoneNumber == null) {
        break missingId;
      }

      id = R.id.lo_sms_phone_number;
      LinearLayout loSmsPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (loSmsPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_auth_sms_phone_number;
      AppCompatTextView tvAuthSmsPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthSmsPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_auth_sms_time;
      AppCompatTextView tvAuthSmsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthSmsTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A root of another type raises ClassCastException
      // instead of the missing-view error.
      return new ContentAuthSmsDialogBinding((ConstraintLayout) rootView, btnAuthSmsRequest,
          etAuthSmsCertNum, etAuthSmsPhoneNumber, loSmsPhoneNumber, tvAuthSmsPhoneNumber,
          tvAuthSmsTime);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
