/*
 * Holds a typed reference to a single LinearLayout inside a ConstraintLayout root. With only one
 * child to find, bind checks it directly and throws at once instead of using a labelled block.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class ContentMemberAuthChangeAgreementBinding {
  @NonNull
  public final LinearLayout ioChangeAgreementList;

  @NonNull
  private final ConstraintLayout rootView;

  private ContentMemberAuthChangeAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ioChangeAgreementList) {
    this.rootView = rootView;
    this.ioChangeAgreementList = ioChangeAgreementList;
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
  public static ContentMemberAuthChangeAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemberAuthChangeAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, not by the inflater, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_member_auth_change_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemberAuthChangeAgreementBinding bind(@NonNull View rootView) {
    // findChildViewById looks below rootView only, so a root that itself has this id would not
    // count.
    int id = R.id.io_change_agreement_list;
    LinearLayout ioChangeAgreementList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (ioChangeAgreementList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast comes after the lookup, so a root that is not a ConstraintLayout but holds the
    // child throws ClassCastException here.
    return new ContentMemberAuthChangeAgreementBinding((ConstraintLayout) rootView,
        ioChangeAgreementList);
  }
}
