/*
 * Holds a typed reference to one AppCompatTextView inside a ConstraintLayout root. bind finds that
 * text view by id and throws naming the id if it is absent; otherwise it casts the root and builds
 * the holder.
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

public final class ContentMemberNateCmnBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvUsedid;

  /**
   * The constructor is private, so tvUsedid is non-null in any instance: bind throws before
   * reaching here if it is missing.
   */
  private ContentMemberNateCmnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvUsedid) {
    this.rootView = rootView;
    this.tvUsedid = tvUsedid;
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
  public static ContentMemberNateCmnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemberNateCmnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params. Attaching is done by addView below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.content_member_nate_cmn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemberNateCmnBinding bind(@NonNull View rootView) {
    int id = R.id.tv_usedid;
    AppCompatTextView tvUsedid = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    if (tvUsedid == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a ConstraintLayout throws ClassCastException here, after the text view
    // was found.
    return new ContentMemberNateCmnBinding((ConstraintLayout) rootView, tvUsedid);
  }
}
