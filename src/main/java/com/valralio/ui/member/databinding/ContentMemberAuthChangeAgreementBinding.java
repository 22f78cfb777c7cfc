/*
 * Inflates the content_member_auth_change_agreement layout and exposes its ConstraintLayout root
 * and one LinearLayout child. inflate passes the view to bind, which looks up
 * io_change_agreement_list by id. bind builds the binding if that child is found, and otherwise
 * throws a NullPointerException carrying its resource name.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valralio.ui.member.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentMemberAuthChangeAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child held. It is a LinearLayout found by the io_change_agreement_list id.
   */
  @NonNull
  public final LinearLayout ioChangeAgreementList;

  private ContentMemberAuthChangeAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ioChangeAgreementList) {
    this.rootView = rootView;
    this.ioChangeAgreementList = ioChangeAgreementList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemberAuthChangeAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemberAuthChangeAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens below when requested.
    // attachToParent set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.content_member_auth_change_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemberAuthChangeAgreementBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.io_change_agreement_list;
      LinearLayout ioChangeAgreementList = ViewBindings.findChildViewById(rootView, id);
      if (ioChangeAgreementList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Otherwise ClassCastException
      // is thrown.
      return new ContentMemberAuthChangeAgreementBinding((ConstraintLayout) rootView,
          ioChangeAgreementList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
