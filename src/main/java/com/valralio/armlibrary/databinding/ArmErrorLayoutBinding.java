/*
 * Gives typed access to the eleven child views of the arm_error_layout layout under its
 * LinearLayout root: seven text views, a scroll view, two buttons and an inner LinearLayout. The
 * two inflate overloads create the view tree and pass it to bind, and bind can also be called
 * directly on a tree inflated elsewhere. bind resolves every child by ID in a fixed order and
 * calls the private constructor only when all of them resolve. A binding therefore never holds a
 * null field, and a layout lacking any one ID fails with a NullPointerException that names the
 * missing resource.
 */
package com.valralio.armlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valralio.armlibrary.R;

import androidx.viewbinding.ViewBindings;

public final class ArmErrorLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView armAppname;

  @NonNull
  public final TextView armBottonMessage;

  @NonNull
  public final TextView armCause;

  @NonNull
  public final ScrollView armErrorScrollview;

  @NonNull
  public final TextView armErrorcode;

  @NonNull
  public final TextView armSolution;

  @NonNull
  public final TextView armTitle;

  @NonNull
  public final TextView armTopMessage;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout llUserConfirm;

  private ArmErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView armAppname,
      @NonNull TextView armBottonMessage, @NonNull TextView armCause,
      @NonNull ScrollView armErrorScrollview, @NonNull TextView armErrorcode,
      @NonNull TextView armSolution, @NonNull TextView armTitle, @NonNull TextView armTopMessage,
      @NonNull Button btnNo, @NonNull Button btnOk, @NonNull LinearLayout llUserConfirm) {
    this.rootView = rootView;
    this.armAppname = armAppname;
    this.armBottonMessage = armBottonMessage;
    this.armCause = armCause;
    this.armErrorScrollview = armErrorScrollview;
    this.armErrorcode = armErrorcode;
    this.armSolution = armSolution;
    this.armTitle = armTitle;
    this.armTopMessage = armTopMessage;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.llUserConfirm = llUserConfirm;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArmErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArmErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters. Attaching is done separately with
    // addView so that bind receives the inflated root rather than the parent that an attached
    // inflate would return. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.arm_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArmErrorLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching. On the first null result the code breaks
    // out of this labeled block, skipping the constructor, and the code after the block uses id to
    // report that view.
    missingId: {
      // The lookups run in alphabetical order of ID, which decides which name is reported when
      // several views are missing. If both arm_cause and btn_ok are absent, only arm_cause is
      // named.
      id = R.id.arm_appname;
      TextView armAppname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (armAppname == null) {
        break missingId;
      }

      id = R.id.arm_botton_message;
      TextView armBottonMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (armBottonMessage == null) {
        break missingId;
      }

      id = R.id.arm_cause;
      TextView armCause = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (armCause == null) {
        break missingId;
      }

      id = R.id.arm_error_scrollview;
      // Each result is cast to the type the field declares. A view with the right ID but another
      // class fails with ClassCastException here instead of the missing-view exception.
      ScrollView armErrorScrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (armErrorScrollview == null) {
        break missingId;
      }

      id = R.id.arm_errorcode;
      TextView armErrorcode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (armErrorcode == null) {
        break missingId;
      }

      id = R.id.arm_solution;
      TextView armSolution = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (armSolution == null) {
        break missingId;
      }

      id = R.id.arm_title;
      TextView armTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (armTitle == null) {
        break missingId;
      }

      id = R.id.arm_top_message;
      TextView armTopMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (armTopMessage == null) {
        break missingId;
      }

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

      id = R.id.ll_user_confirm;
      LinearLayout llUserConfirm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUserConfirm == null) {
        break missingId;
      }

      // Construction happens only after all eleven lookups succeed. The root itself is cast to
      // LinearLayout, so it must be one.
      return new ArmErrorLayoutBinding((LinearLayout) rootView, armAppname, armBottonMessage,
          armCause, armErrorScrollview, armErrorcode, armSolution, armTitle, armTopMessage, btnNo,
          btnOk, llUserConfirm);
    }
    // Control reaches this line only through a break from the block above. getResourceName
    // converts the stored numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
