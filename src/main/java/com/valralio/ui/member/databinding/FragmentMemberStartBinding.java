/*
 * Wraps the fragment_member_start layout, whose top element must be a FrameLayout, and binds no
 * child views, so the object only hands back that root.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valralio.ui.member.R;

public final class FragmentMemberStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMemberStartBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets the parent's layout params when a parent is given, but it is attached only
    // through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_member_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberStartBinding bind(@NonNull View rootView) {
    // This check runs despite the @NonNull annotation, because annotations are not enforced at
    // runtime. A null rootView fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no required children there is no missing-id path. The only other failure is a
    // ClassCastException when the root is not a FrameLayout.
    return new FragmentMemberStartBinding((FrameLayout) rootView);
  }
}
