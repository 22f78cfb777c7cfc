/*
 * Binds the member_webview_dialog layout, which has a LinearLayout root with a close view and a
 * RelativeLayout container. inflate creates the tree and passes it to bind. bind finds the two
 * children by ID and either builds the instance or throws a NullPointerException naming the
 * missing ID.
 */
package com.skt.skaf.OA00018282.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skt.skaf.OA00018282.R;

import androidx.viewbinding.ViewBindings;

public final class MemberWebviewDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so whatever widget the layout uses for btn_close is accepted without a
   * cast.
   */
  @NonNull
  public final View btnClose;

  @NonNull
  public final RelativeLayout webviewContainer;

  private MemberWebviewDialogBinding(@NonNull LinearLayout rootView, @NonNull View btnClose,
      @NonNull RelativeLayout webviewContainer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.webviewContainer = webviewContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberWebviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberWebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the dialog layout. addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.member_webview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberWebviewDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      // No cast follows this lookup, so a type mismatch cannot fail here; only absence of the ID
      // does.
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.webview_container;
      // The cast throws ClassCastException if webview_container is not a RelativeLayout.
      RelativeLayout webviewContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new MemberWebviewDialogBinding((LinearLayout) rootView, btnClose, webviewContainer);
    }
    // id still holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
