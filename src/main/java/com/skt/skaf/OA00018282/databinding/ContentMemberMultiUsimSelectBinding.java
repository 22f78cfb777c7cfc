/*
 * Wraps a layout whose root is itself the RadioGroup. bind does no child lookup, so the only
 * failures are a null root or a root of another type.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skt.skaf.OA00018282.R;

public final class ContentMemberMultiUsimSelectBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioGroup rgMultiSim;

  private ContentMemberMultiUsimSelectBinding(@NonNull RadioGroup rootView,
      @NonNull RadioGroup rgMultiSim) {
    this.rootView = rootView;
    this.rgMultiSim = rgMultiSim;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RadioGroup getRootView() {
    return rootView;
  }

  @NonNull
  public static ContentMemberMultiUsimSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMemberMultiUsimSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_member_multi_usim_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMemberMultiUsimSelectBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below, since casting null succeeds, and
    // the binding would hold nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rgMultiSim and rootView are the same object, and a root that is not a RadioGroup throws
    // ClassCastException here.
    RadioGroup rgMultiSim = (RadioGroup) rootView;

    return new ContentMemberMultiUsimSelectBinding((RadioGroup) rootView, rgMultiSim);
  }
}
