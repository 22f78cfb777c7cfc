/*
 * Binds the dialog_select_item_checkbox layout, a FrameLayout root with a single AppCompatCheckBox
 * exposed as the field text. Both inflate overloads end in bind, which finds the checkbox by id
 * and throws with its resource name if it is absent. Callers that already hold an inflated root
 * can call bind directly.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class DialogSelectItemCheckboxBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckBox text;

  private DialogSelectItemCheckboxBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox text) {
    this.rootView = rootView;
    this.text = text;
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
  public static DialogSelectItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. It is attached below only when
    // attachToParent is true, and in that case it must be non-null.
    View root = inflater.inflate(R.layout.dialog_select_item_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectItemCheckboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.text;
      // The found view is cast to AppCompatCheckBox on assignment. A view with this id but another
      // class therefore throws ClassCastException instead of taking the missing-view path.
      AppCompatCheckBox text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to FrameLayout unchecked; any other root type fails here.
      return new DialogSelectItemCheckboxBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
