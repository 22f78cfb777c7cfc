/*
 * Binds the fragment_member_login layout, a ScrollView root with fifteen required children: one
 * LottieAnimationView, seven buttons, a FlexboxLayout, four other container layouts and two text
 * views. Several field names match FragmentMemberJoinBinding, but the views come from a different
 * layout and the two classes are unrelated types. Both inflate overloads build the tree and hand
 * it to bind. bind looks up every child in constructor-parameter order and returns a holder only
 * if each one exists, otherwise throwing a NullPointerException naming the first missing id.
 */
package com.valralio.ui.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.valralio.ui.member.R;

public final class FragmentMemberLoginBinding implements ViewBinding {
  /**
   * The root is returned through getRoot, which narrows the type to ScrollView for callers.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LottieAnimationView bgLoginAni;

  @NonNull
  public final AppCompatButton btnLoginMdn;

  @NonNull
  public final AppCompatButton btnMoveJoin;

  @NonNull
  public final AppCompatButton btnSocialFacebook;

  @NonNull
  public final AppCompatButton btnSocialGoogle;

  @NonNull
  public final AppCompatButton btnSocialNate;

  @NonNull
  public final AppCompatButton btnSocialNaver;

  /**
   * Unlike the join binding, this layout must also contain btn_social_tstoreid, or bind fails.
   */
  @NonNull
  public final AppCompatButton btnSocialTstoreid;

  /**
   * FlexboxLayout comes from the flexbox library, so this binding and its layout need that
   * dependency at runtime.
   */
  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final LinearLayout layoutBottomBtn;

  @NonNull
  public final ConstraintLayout layoutLoginForm;

  @NonNull
  public final LinearLayout layoutMemberLoginTitle;

  @NonNull
  public final ConstraintLayout layoutSocialBtn;

  @NonNull
  public final AppCompatTextView tvMemberLoginSubTitle;

  @NonNull
  public final AppCompatTextView tvMemberLoginTitle;

  /**
   * The constructor is private, so instances come only from bind, after all fifteen views have
   * been found.
   */
  private FragmentMemberLoginBinding(@NonNull ScrollView rootView,
      @NonNull LottieAnimationView bgLoginAni, @NonNull AppCompatButton btnLoginMdn,
      @NonNull AppCompatButton btnMoveJoin, @NonNull AppCompatButton btnSocialFacebook,
      @NonNull AppCompatButton btnSocialGoogle, @NonNull AppCompatButton btnSocialNate,
      @NonNull AppCompatButton btnSocialNaver, @NonNull AppCompatButton btnSocialTstoreid,
      @NonNull FlexboxLayout flexbox, @NonNull LinearLayout layoutBottomBtn,
      @NonNull ConstraintLayout layoutLoginForm, @NonNull LinearLayout layoutMemberLoginTitle,
      @NonNull ConstraintLayout layoutSocialBtn, @NonNull AppCompatTextView tvMemberLoginSubTitle,
      @NonNull AppCompatTextView tvMemberLoginTitle) {
    this.rootView = rootView;
    this.bgLoginAni = bgLoginAni;
    this.btnLoginMdn = btnLoginMdn;
    this.btnMoveJoin = btnMoveJoin;
    this.btnSocialFacebook = btnSocialFacebook;
    this.btnSocialGoogle = btnSocialGoogle;
    this.btnSocialNate = btnSocialNate;
    this.btnSocialNaver = btnSocialNaver;
    this.btnSocialTstoreid = btnSocialTstoreid;
    this.flexbox = flexbox;
    this.layoutBottomBtn = layoutBottomBtn;
    this.layoutLoginForm = layoutLoginForm;
    this.layoutMemberLoginTitle = layoutMemberLoginTitle;
    this.layoutSocialBtn = layoutSocialBtn;
    this.tvMemberLoginSubTitle = tvMemberLoginSubTitle;
    this.tvMemberLoginTitle = tvMemberLoginTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root has no
    // container layout params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater. A true attachToParent with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.fragment_member_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends in the exception below.
    int id;
    // The label lets a failed lookup skip the return and reach the error path with id still naming
    // the missing view.
    missingId: {
      id = R.id.bg_login_ani;
      LottieAnimationView bgLoginAni = ViewBindings.findChildViewById(rootView, id);
      if (bgLoginAni == null) {
        break missingId;
      }

      id = R.id.btn_login_mdn;
      AppCompatButton btnLoginMdn = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginMdn == null) {
        break missingId;
      }

      id = R.id.btn_move_join;
      AppCompatButton btnMoveJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveJoin == null) {
        break missingId;
      }

      id = R.id.btn_social_facebook;
      AppCompatButton btnSocialFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnSocialFacebook == null) {
        break missingId;
      }

      id = R.id.btn_social_google;
      AppCompatButton btnSocialGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnSocialGoogle == null) {
        break missingId;
      }

      id = R.id.btn_social_nate;
      AppCompatButton btnSocialNate = ViewBindings.findChildViewById(rootView, id);
      if (btnSocialNate == null) {
        break missingId;
      }

      id = R.id.btn_social_naver;
      AppCompatButton btnSocialNaver = ViewBindings.findChildViewById(rootView, id);
      if (btnSocialNaver == null) {
        break missingId;
      }

      // A view found under this id with a type other than AppCompatButton fails the implicit cast
      // with a ClassCastException rather than yielding null.
      id = R.id.btn_social_tstoreid;
      AppCompatButton btnSocialTstoreid = ViewBindings.findChildViewById(rootView, id);
      if (btnSocialTstoreid == null) {
        break missingId;
      }

      // The FlexboxLayout is checked after all the buttons. A missing flexbox is reported only if
      // every button before it was found.
      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.layout_bottom_btn;
      LinearLayout layoutBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBtn == null) {
        break missingId;
      }

      id = R.id.layout_login_form;
      ConstraintLayout layoutLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginForm == null) {
        break missingId;
      }

      id = R.id.layout_member_login_title;
      LinearLayout layoutMemberLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberLoginTitle == null) {
        break missingId;
      }

      id = R.id.layout_social_btn;
      ConstraintLayout layoutSocialBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSocialBtn == null) {
        break missingId;
      }

      id = R.id.tv_member_login_sub_title;
      AppCompatTextView tvMemberLoginSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberLoginSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_login_title;
      AppCompatTextView tvMemberLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberLoginTitle == null) {
        break missingId;
      }

      // All lookups have succeeded by this point, and the cast requires the layout's top element
      // to be a ScrollView.
      return new FragmentMemberLoginBinding((ScrollView) rootView, bgLoginAni, btnLoginMdn,
          btnMoveJoin, btnSocialFacebook, btnSocialGoogle, btnSocialNate, btnSocialNaver,
          btnSocialTstoreid, flexbox, layoutBottomBtn, layoutLoginForm, layoutMemberLoginTitle,
          layoutSocialBtn, tvMemberLoginSubTitle, tvMemberLoginTitle);
    }
    // If every lookup up to layout_member_login_title succeeds and layout_social_btn is missing,
    // id is R.id.layout_social_btn. The message then names its package:id/layout_social_btn
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
