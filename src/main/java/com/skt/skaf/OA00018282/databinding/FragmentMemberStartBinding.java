/*
 * Wraps the fragment_member_start layout, whose root FrameLayout is the only view this binding
 * exposes. The inflate overloads inflate the layout and pass its root to bind, which does no child
 * lookups.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skt.skaf.OA00018282.R;

public final class FragmentMemberStartBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMemberStartBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_member_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberStartBinding bind(@NonNull View rootView) {
    // With no children to look up, bind has only two checks: this explicit null test and the
    // FrameLayout cast below. The cast throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentMemberStartBinding((FrameLayout) rootView);
  }
}
