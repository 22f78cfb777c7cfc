/*
 * Binds the fragment_member_join layout, a ScrollView root with fourteen required children: one
 * LottieAnimationView, six buttons, four container layouts and three text views. Both inflate
 * overloads build the tree and hand it to bind. bind looks up each child by resource id in the
 * same order as the constructor parameters, and builds the holder only when every lookup succeeds.
 * The result holds only final references, so callers read fields such as btnMoveLogin directly and
 * use getRoot to give the ScrollView to a host. A missing child raises a NullPointerException that
 * names its id.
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
import com.valralio.ui.member.R;

public final class FragmentMemberJoinBinding implements ViewBinding {
  /**
   * The root is kept private and returned through getRoot, which narrows the ViewBinding return
   * type to ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LottieAnimationView bgLoginAni;

  @NonNull
  public final AppCompatButton btnJoinMdn;

  @NonNull
  public final AppCompatButton btnMoveLogin;

  @NonNull
  public final AppCompatButton btnSocialFacebook;

  @NonNull
  public final AppCompatButton btnSocialGoogle;

  @NonNull
  public final AppCompatButton btnSocialNate;

  @NonNull
  public final AppCompatButton btnSocialNaver;

  @NonNull
  public final LinearLayout layoutBottomBtn;

  @NonNull
  public final ConstraintLayout layoutLoginForm;

  @NonNull
  public final ConstraintLayout layoutSocialBtn;

  @NonNull
  public final LinearLayout loMemberJoinTitle;

  @NonNull
  public final AppCompatTextView tvMemberJoinOr;

  @NonNull
  public final AppCompatTextView tvMemberJoinSubTitle;

  @NonNull
  public final AppCompatTextView tvMemberJoinTitle;

  /**
   * The constructor is private, so every instance comes from bind, which has confirmed that each
   * of the fourteen arguments is a view found under the root.
   */
  private FragmentMemberJoinBinding(@NonNull ScrollView rootView,
      @NonNull LottieAnimationView bgLoginAni, @NonNull AppCompatButton btnJoinMdn,
      @NonNull AppCompatButton btnMoveLogin, @NonNull AppCompatButton btnSocialFacebook,
      @NonNull AppCompatButton btnSocialGoogle, @NonNull AppCompatButton btnSocialNate,
      @NonNull AppCompatButton btnSocialNaver, @NonNull LinearLayout layoutBottomBtn,
      @NonNull ConstraintLayout layoutLoginForm, @NonNull ConstraintLayout layoutSocialBtn,
      @NonNull LinearLayout loMemberJoinTitle, @NonNull AppCompatTextView tvMemberJoinOr,
      @NonNull AppCompatTextView tvMemberJoinSubTitle,
      @NonNull AppCompatTextView tvMemberJoinTitle) {
    this.rootView = rootView;
    this.bgLoginAni = bgLoginAni;
    this.btnJoinMdn = btnJoinMdn;
    this.btnMoveLogin = btnMoveLogin;
    this.btnSocialFacebook = btnSocialFacebook;
    this.btnSocialGoogle = btnSocialGoogle;
    this.btnSocialNate = btnSocialNate;
    this.btnSocialNaver = btnSocialNaver;
    this.layoutBottomBtn = layoutBottomBtn;
    this.layoutLoginForm = layoutLoginForm;
    this.layoutSocialBtn = layoutSocialBtn;
    this.loMemberJoinTitle = loMemberJoinTitle;
    this.tvMemberJoinOr = tvMemberJoinOr;
    this.tvMemberJoinSubTitle = tvMemberJoinSubTitle;
    this.tvMemberJoinTitle = tvMemberJoinTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree: with no parent, the root gets no layout params from a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false here even when a parent is given, and addView below does it instead.
    // Passing attachToParent true with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.fragment_member_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberJoinBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends in the exception below.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path, with id
    // still set to the view that was missing.
    missingId: {
      id = R.id.bg_login_ani;
      // ViewBindings.findChildViewById searches beneath rootView and returns a value typed by the
      // assignment. A view of another class under this id fails the implicit cast instead of
      // returning null.
      LottieAnimationView bgLoginAni = ViewBindings.findChildViewById(rootView, id);
      if (bgLoginAni == null) {
        break missingId;
      }

      id = R.id.btn_join_mdn;
      AppCompatButton btnJoinMdn = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinMdn == null) {
        break missingId;
      }

      id = R.id.btn_move_login;
      AppCompatButton btnMoveLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveLogin == null) {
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

      id = R.id.layout_social_btn;
      ConstraintLayout layoutSocialBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSocialBtn == null) {
        break missingId;
      }

      id = R.id.lo_member_join_title;
      LinearLayout loMemberJoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (loMemberJoinTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_join_or;
      AppCompatTextView tvMemberJoinOr = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberJoinOr == null) {
        break missingId;
      }

      id = R.id.tv_member_join_sub_title;
      AppCompatTextView tvMemberJoinSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberJoinSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_join_title;
      AppCompatTextView tvMemberJoinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberJoinTitle == null) {
        break missingId;
      }

      // Reaching this line means all fourteen lookups returned views. The root cast still requires
      // the layout's top element to be a ScrollView.
      return new FragmentMemberJoinBinding((ScrollView) rootView, bgLoginAni, btnJoinMdn,
          btnMoveLogin, btnSocialFacebook, btnSocialGoogle, btnSocialNate, btnSocialNaver,
          layoutBottomBtn, layoutLoginForm, layoutSocialBtn, loMemberJoinTitle, tvMemberJoinOr,
          tvMemberJoinSubTitle, tvMemberJoinTitle);
    }
    // If the first thirteen lookups succeed and tv_member_join_title is absent, id equals
    // R.id.tv_member_join_title here. The message is then "Missing required view with ID: "
    // followed by the package:id/tv_member_join_title resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
