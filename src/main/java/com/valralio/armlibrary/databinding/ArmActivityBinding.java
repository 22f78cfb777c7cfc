/*
 * Gives typed access to the views of the arm_activity layout: two buttons, an error text view and
 * an inner LinearLayout under a LinearLayout root. Both inflate overloads end in bind, which looks
 * up each child by ID and builds the binding only when all four are found, so every public field
 * is non-null afterwards.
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

public final class ArmActivityBinding {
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

  private ArmActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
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
  public static ArmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, because inflating
    // attached would return the parent rather than the new root that bind needs. A null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.arm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArmActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id variable is set before each lookup, so when a lookup returns null and the block is
    // left early, id still holds the ID of the missing view.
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

      // The root is cast to LinearLayout, so a view tree with another root type fails here with
      // ClassCastException rather than the missing-view error.
      return new ArmActivityBinding((LinearLayout) rootView, btnNo, btnOk, errText,
          llUserConfirm);
    }
    // This is reached only after a failed lookup. For example, a layout that has btn_no and btn_ok
    // but lacks err_text stops on the third lookup, and the message names err_text's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
