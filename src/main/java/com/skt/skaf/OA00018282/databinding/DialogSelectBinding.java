/*
 * Binds the dialog_select layout, a LinearLayout root holding a message text view and a
 * RecyclerView, into one object with typed fields. The inflate overloads inflate the layout and
 * hand its root to bind, and bind can also be called directly on a root inflated elsewhere. The
 * two lookups run in a fixed order, and the first missing view aborts the binding with its
 * resource name.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class DialogSelectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final RecyclerView recycler;

  private DialogSelectBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView message,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.message = message;
    this.recycler = recycler;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params from the XML are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id set to the lookup that returned null: the message id if the first lookup
    // failed, the recycler id if only the second did.
    missingId: {
      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a LinearLayout throws ClassCastException after both
      // children were found.
      return new DialogSelectBinding((LinearLayout) rootView, message, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
