/*
 * Inflates the activity_auth_check_parent layout and holds typed references to its root and eleven
 * child views. Both inflate overloads end in bind, which looks each child up by id in a fixed
 * order and only then calls the private constructor. A binding therefore exists only when every
 * child was found. The first missing id stops the lookup with a NullPointerException naming that
 * resource. bind also requires the root to be a FrameLayout, because it casts the root to that
 * type.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valralio.service.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.member.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAuthCheckParentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view an activity would pass to setContentView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatButton btnRequestAuthParent;

  @NonNull
  public final ScrollView container;

  /**
   * Typed as AppCompatTextView, unlike etAuthCheckParentEmail, which is an AppCompatEditText, so
   * it offers no editing API.
   */
  @NonNull
  public final AppCompatTextView etAuthCheckParentBirthday;

  @NonNull
  public final AppCompatEditText etAuthCheckParentEmail;

  @NonNull
  public final AppCompatImageView iv14;

  @NonNull
  public final ConstraintLayout loActionbar;

  @NonNull
  public final CommonAnimationFullScreen loadingView;

  @NonNull
  public final AppCompatTextView tvActionAuthCheckParentDesc;

  @NonNull
  public final AppCompatTextView tvActionbarTitle;

  @NonNull
  public final AppCompatTextView tvAuthCheckParentDesc1;

  /**
   * Private, so bind is the only path to an instance, and no field can be null.
   */
  private ActivityAuthCheckParentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatButton btnRequestAuthParent,
      @NonNull ScrollView container, @NonNull AppCompatTextView etAuthCheckParentBirthday,
      @NonNull AppCompatEditText etAuthCheckParentEmail, @NonNull AppCompatImageView iv14,
      @NonNull ConstraintLayout loActionbar, @NonNull CommonAnimationFullScreen loadingView,
      @NonNull AppCompatTextView tvActionAuthCheckParentDesc,
      @NonNull AppCompatTextView tvActionbarTitle,
      @NonNull AppCompatTextView tvAuthCheckParentDesc1) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRequestAuthParent = btnRequestAuthParent;
    this.container = container;
    this.etAuthCheckParentBirthday = etAuthCheckParentBirthday;
    this.etAuthCheckParentEmail = etAuthCheckParentEmail;
    this.iv14 = iv14;
    this.loActionbar = loActionbar;
    this.loadingView = loadingView;
    this.tvActionAuthCheckParentDesc = tvActionAuthCheckParentDesc;
    this.tvActionbarTitle = tvActionbarTitle;
    this.tvAuthCheckParentDesc1 = tvAuthCheckParentDesc1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthCheckParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthCheckParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that parent still supplies layout params. The view is
    // then added by hand. A true attachToParent with a null parent fails on parent.addView.
    View root = inflater.inflate(R.layout.activity_auth_check_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthCheckParentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it names the failing view. For
      // example, if btn_back is found but btn_request_auth_parent is not, id holds
      // R.id.btn_request_auth_parent.
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_request_auth_parent;
      AppCompatButton btnRequestAuthParent = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestAuthParent == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_auth_check_parent_birthday;
      AppCompatTextView etAuthCheckParentBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etAuthCheckParentBirthday == null) {
        break missingId;
      }

      id = R.id.et_auth_check_parent_email;
      AppCompatEditText etAuthCheckParentEmail = ViewBindings.findChildViewById(rootView, id);
      if (etAuthCheckParentEmail == null) {
        break missingId;
      }

      id = R.id.iv_14;
      AppCompatImageView iv14 = ViewBindings.findChildViewById(rootView, id);
      if (iv14 == null) {
        break missingId;
      }

      id = R.id.lo_actionbar;
      ConstraintLayout loActionbar = ViewBindings.findChildViewById(rootView, id);
      if (loActionbar == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CommonAnimationFullScreen loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_action_auth_check_parent_desc;
      AppCompatTextView tvActionAuthCheckParentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvActionAuthCheckParentDesc == null) {
        break missingId;
      }

      id = R.id.tv_actionbar_title;
      AppCompatTextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_auth_check_parent_desc1;
      AppCompatTextView tvAuthCheckParentDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCheckParentDesc1 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityAuthCheckParentBinding((FrameLayout) rootView, btnBack,
          btnRequestAuthParent, container, etAuthCheckParentBirthday, etAuthCheckParentEmail, iv14,
          loActionbar, loadingView, tvActionAuthCheckParentDesc, tvActionbarTitle,
          tvAuthCheckParentDesc1);
    }
    // getResourceName yields the "package:type/entry" form, so the message names the missing view,
    // for example its container entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
