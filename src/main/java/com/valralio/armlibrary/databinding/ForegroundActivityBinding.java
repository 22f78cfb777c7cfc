/*
 * Gives typed access to the views of the foreground_activity layout. It expects the same four
 * child IDs as the arm_activity binding (btn_no, btn_ok, err_text, ll_user_confirm) under a
 * LinearLayout root. The inflate overloads inflate the layout and pass it to bind, which checks
 * each child in order and builds the object only when all four are present.
 */
package com.valralio.armlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valralio.armlibrary.R;

import androidx.viewbinding.ViewBindings;

public final class ForegroundActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView errText;

  @NonNull
  public final LinearLayout llUserConfirm;

  private ForegroundActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnOk, @NonNull TextView errText, @NonNull LinearLayout llUserConfirm) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.errText = errText;
    this.llUserConfirm = llUserConfirm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForegroundActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForegroundActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned root as the layout's own
    // LinearLayout. A null parent is allowed only when attachToParent is false; otherwise addView
    // throws.
    View root = inflater.inflate(R.layout.foreground_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForegroundActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // After each assignment id records the ID being searched for. Breaking out on a null result
    // leaves it pointing at the first missing view, which the exception after the block reports.
    missingId: {
      id = R.id.btn_no;
      Button btnNo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.err_text;
      TextView errText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errText == null) {
        break missingId;
      }

      id = R.id.ll_user_confirm;
      LinearLayout llUserConfirm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUserConfirm == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ForegroundActivityBinding((LinearLayout) rootView, btnNo, btnOk, errText,
          llUserConfirm);
    }
    // This is reached only after a failed lookup. For instance, a tree containing btn_no, btn_ok
    // and err_text but not ll_user_confirm fails at the fourth check, and the message names
    // ll_user_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
