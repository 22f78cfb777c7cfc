/*
 * Holds a ConstraintLayout root and three required text views from the content_member_piagreement
 * layout in final fields, so callers can use them without their own lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind fetches each child by id in a fixed
 * order and calls the private constructor only once all three are found. A missing child stops
 * binding with a NullPointerException naming that id, so no instance ever holds a null view field.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valralio.ui.member.R;

public final class ContentMemberPiagreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvPiagreementMsg;

  @NonNull
  public final AppCompatTextView tvPiagreementNoti1;

  @NonNull
  public final AppCompatTextView tvPiagreementNoti2;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is a found view.
   */
  private ContentMemberPiagreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvPiagreementMsg, @NonNull AppCompatTextView tvPiagreementNoti1,
      @NonNull AppCompatTextView tvPiagreementNoti2) {
    this.rootView = rootView;
    this.tvPiagreementMsg = tvPiagreementMsg;
    this.tvPiagreementNoti1 = tvPiagreementNoti1;
    this.tvPiagreementNoti2 = tvPiagreementNoti2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemberPiagreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemberPiagreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attaching set to false, so the inflater can give the root the
    // parent's layout params while attaching stays under the flag. When attachToParent is true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.content_member_piagreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemberPiagreementBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.tv_piagreement_msg;
      AppCompatTextView tvPiagreementMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPiagreementMsg == null) {
        break missingId;
      }

      id = R.id.tv_piagreement_noti1;
      AppCompatTextView tvPiagreementNoti1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPiagreementNoti1 == null) {
        break missingId;
      }

      id = R.id.tv_piagreement_noti2;
      AppCompatTextView tvPiagreementNoti2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPiagreementNoti2 == null) {
        break missingId;
      }

      // This cast means a layout whose top view is not a ConstraintLayout fails with a
      // ClassCastException, even when all three children exist.
      return new ContentMemberPiagreementBinding((ConstraintLayout) rootView, tvPiagreementMsg,
          tvPiagreementNoti1, tvPiagreementNoti2);
    }
    // id still holds the last lookup tried. If only tv_piagreement_noti1 is absent, the message
    // ends with that id's full resource name in the package:id/tv_piagreement_noti1 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
