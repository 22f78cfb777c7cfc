/*
 * Holds typed references to two AppCompatTextViews inside a ConstraintLayout root. bind looks for
 * the first text view, then the second, and builds the holder only if both are present; the first
 * one missing decides the id in the error message.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class ContentMemberPiagreementBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvPiagreementMsg;

  @NonNull
  public final AppCompatTextView tvPiagreementNoti;

  /**
   * Reached only from bind, once both text views have been found.
   */
  private ContentMemberPiagreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvPiagreementMsg, @NonNull AppCompatTextView tvPiagreementNoti) {
    this.rootView = rootView;
    this.tvPiagreementMsg = tvPiagreementMsg;
    this.tvPiagreementNoti = tvPiagreementNoti;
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
  public static ContentMemberPiagreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemberPiagreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach=false and the branch below attaches; a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.content_member_piagreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemberPiagreementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_piagreement_msg;
      AppCompatTextView tvPiagreementMsg = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPiagreementMsg == null) {
        break missingId;
      }

      id = R.id.tv_piagreement_noti;
      AppCompatTextView tvPiagreementNoti = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPiagreementNoti == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type surfaces only when both children exist.
      return new ContentMemberPiagreementBinding((ConstraintLayout) rootView, tvPiagreementMsg,
          tvPiagreementNoti);
    }
    // If neither text view exists, the block is left at the first check, so the message names
    // tv_piagreement_msg rather than both.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
