/*
 * Binds the item_multi_usim_select_list layout, whose root is itself an AppCompatRadioButton, so
 * there are no children to find by ID. bind checks the root for null and casts it, and both
 * getRoot and rbMuitiSim return that same view.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.skt.skaf.OA00018282.R;

public final class ItemMultiUsimSelectListBinding {
  @NonNull
  private final AppCompatRadioButton rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final AppCompatRadioButton rbMuitiSim;

  private ItemMultiUsimSelectListBinding(@NonNull AppCompatRadioButton rootView,
      @NonNull AppCompatRadioButton rbMuitiSim) {
    this.rootView = rootView;
    this.rbMuitiSim = rbMuitiSim;
  }

  @NonNull
  public AppCompatRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiUsimSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiUsimSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_usim_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiUsimSelectListBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only early failure bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AppCompatRadioButton.
    AppCompatRadioButton rbMuitiSim = (AppCompatRadioButton) rootView;

    return new ItemMultiUsimSelectListBinding((AppCompatRadioButton) rootView, rbMuitiSim);
  }
}
