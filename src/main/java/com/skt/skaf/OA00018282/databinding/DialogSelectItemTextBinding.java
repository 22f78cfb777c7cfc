/*
 * Binds the dialog_select_item_text layout, a FrameLayout root with one AppCompatTextView exposed
 * as text. The inflate overloads inflate the layout and pass the root to bind. bind resolves the
 * single child by id and throws a NullPointerException naming the id when it is missing.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class DialogSelectItemTextBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  private DialogSelectItemTextBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView text) {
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
  public static DialogSelectItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent used for layout params; attachment happens only through
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_select_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectItemTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.text;
      // Uses the same R.id.text as the checkbox item layout, but here the view must be an
      // AppCompatTextView. Each binding searches only beneath its own root, so the shared id does
      // not mix the two up.
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast to FrameLayout is unchecked, so a different root type throws ClassCastException
      // here.
      return new DialogSelectItemTextBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
