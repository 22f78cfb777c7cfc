/*
 * Holds typed references to a button, two edit texts, a LinearLayout row and two text views inside
 * a ConstraintLayout root. bind searches for the six children one by one in a fixed order and
 * throws on the first one missing, so the error names exactly one id even if several are absent.
 */
package com.skt.skaf.OA00018282.databinding;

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

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class ContentAuthSmsDialogBinding {
  @NonNull
  public final AppCompatButton btnAuthSmsRequest;

  @NonNull
  public final AppCompatEditText etAuthSmsCertNum;

  @NonNull
  public final AppCompatEditText etAuthSmsPhoneNumber;

  @NonNull
  public final LinearLayout loSmsPhoneNumber;

  @NonNull
  public final AppCompatTextView tvAuthSmsPhoneNumber;

  @NonNull
  public final AppCompatTextView tvAuthSmsTime;

  /**
   * The root is kept private; callers reach it through getRoot or the ConstraintLayout-typed
   * getRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so none of the seven
   * fields is null.
   */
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

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ContentAuthSmsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAuthSmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the inflater from attaching; the check below does it, and throws
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.content_auth_sms_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAuthSmsDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The search order is the order of these blocks: the button, the two edit texts, the row
      // layout, then the two text views.
      id = R.id.btn_auth_sms_request;
      AppCompatButton btnAuthSmsRequest = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAuthSmsRequest == null) {
        break missingId;
      }

      id = R.id.et_auth_sms_cert_num;
      AppCompatEditText etAuthSmsCertNum = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAuthSmsCertNum == null) {
        break missingId;
      }

      id = R.id.et_auth_sms_phone_number;
      AppCompatEditText etAuthSmsPhoneNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAuthSmsPhoneNumber == null) {
        break missingId;
      }

      id = R.id.lo_sms_phone_number;
      LinearLayout loSmsPhoneNumber = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loSmsPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_auth_sms_phone_number;
      AppCompatTextView tvAuthSmsPhoneNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuthSmsPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_auth_sms_time;
      AppCompatTextView tvAuthSmsTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuthSmsTime == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a wrong root type only shows up once all six
      // children are present.
      return new ContentAuthSmsDialogBinding((ConstraintLayout) rootView, btnAuthSmsRequest,
          etAuthSmsCertNum, etAuthSmsPhoneNumber, loSmsPhoneNumber, tvAuthSmsPhoneNumber,
          tvAuthSmsTime);
    }
    // For example, with the first three found and lo_sms_phone_number absent, id is
    // R.id.lo_sms_phone_number and the two text views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
