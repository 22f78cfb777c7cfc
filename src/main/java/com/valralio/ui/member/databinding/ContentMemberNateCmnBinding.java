/*
 * Inflates the content_member_nate_cmn layout and exposes its ConstraintLayout root and one text
 * view, tvUsedid. inflate hands the view to bind, which finds tv_usedid by id. bind creates the
 * binding only if tv_usedid is present, and otherwise throws a NullPointerException naming it.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valralio.ui.member.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentMemberNateCmnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvUsedid;

  private ContentMemberNateCmnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvUsedid) {
    this.rootView = rootView;
    this.tvUsedid = tvUsedid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMemberNateCmnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemberNateCmnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation, and the view is added to parent only on request. A null
    // parent with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.content_member_nate_cmn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemberNateCmnBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tv_usedid;
      AppCompatTextView tvUsedid = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedid == null) {
        break missingId;
      }

      // Reached only when tv_usedid was found. The root must be a ConstraintLayout for the cast to
      // succeed.
      return new ContentMemberNateCmnBinding((ConstraintLayout) rootView, tvUsedid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
