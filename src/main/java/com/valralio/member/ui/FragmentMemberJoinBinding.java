/*
 * Abstract data-binding holder for the fragment_member_join layout. It keeps one final field per
 * view the layout exposes, plus two bindable variables: a user type and a member view model. The
 * static inflate and bind factories resolve the layout resource and delegate to ViewDataBinding,
 * which creates the concrete subclass. That subclass implements the two setters and wires the view
 * model's click listeners into the views; the getters return whatever was last set, or null until
 * then.
 */
package com.valralio.member.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.login.widget.LoginButton;
import com.valralio.member.data.viewmodel.MemberViewModel;
import com.cysanix.tstore.v4.CommonEnum;
import com.skt.skaf.OA00018282.R;

public abstract class FragmentMemberJoinBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView bgLoginAni;

  @NonNull
  public final LoginButton btnFacebookSdk;

  @NonNull
  public final AppCompatButton btnJoinMdn;

  @NonNull
  public final AppCompatTextView btnLogin;

  @NonNull
  public final AppCompatButton btnSocialFacebook;

  @NonNull
  public final AppCompatButton btnSocialGoogle;

  @NonNull
  public final AppCompatButton btnSocialNate;

  @NonNull
  public final AppCompatButton btnSocialNaver;

  @NonNull
  public final LinearLayout loBottomBtn;

  @NonNull
  public final ConstraintLayout loSocialBtn;

  @NonNull
  public final AppCompatTextView tvMemberJoinOr;

  @NonNull
  public final AppCompatTextView tvMemberJoinSubTitle;

  @NonNull
  public final AppCompatTextView tvMemberJoinTitle;

  /**
   * Read through getUserType and written only by the subclass's setUserType.
   */
  @Bindable
  protected CommonEnum.UserType mUserType;

  /**
   * Source of the click listeners the subclass attaches on each rebind.
   */
  @Bindable
  protected MemberViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the view arguments
   * arrive already located in the inflated hierarchy and are stored as passed.
   */
  protected FragmentMemberJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView bgLoginAni, LoginButton btnFacebookSdk, AppCompatButton btnJoinMdn,
      AppCompatTextView btnLogin, AppCompatButton btnSocialFacebook, AppCompatButton btnSocialGoogle,
      AppCompatButton btnSocialNate, AppCompatButton btnSocialNaver, LinearLayout loBottomBtn,
      ConstraintLayout loSocialBtn, AppCompatTextView tvMemberJoinOr,
      AppCompatTextView tvMemberJoinSubTitle, AppCompatTextView tvMemberJoinTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLoginAni = bgLoginAni;
    this.btnFacebookSdk = btnFacebookSdk;
    this.btnJoinMdn = btnJoinMdn;
    this.btnLogin = btnLogin;
    this.btnSocialFacebook = btnSocialFacebook;
    this.btnSocialGoogle = btnSocialGoogle;
    this.btnSocialNate = btnSocialNate;
    this.btnSocialNaver = btnSocialNaver;
    this.loBottomBtn = loBottomBtn;
    this.loSocialBtn = loSocialBtn;
    this.tvMemberJoinOr = tvMemberJoinOr;
    this.tvMemberJoinSubTitle = tvMemberJoinSubTitle;
    this.tvMemberJoinTitle = tvMemberJoinTitle;
  }

  public abstract void setUserType(@Nullable CommonEnum.UserType userType);

  @Nullable
  public CommonEnum.UserType getUserType() {
    return mUserType;
  }

  public abstract void setViewModel(@Nullable MemberViewModel viewModel);

  @Nullable
  public MemberViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; when attachToRoot is true, the inflated hierarchy is
   * added to root.
   */
  @NonNull
  public static FragmentMemberJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberJoinBinding>inflateInternal(inflater, R.layout.fragment_member_join, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and is placed by the caller.
   */
  @NonNull
  public static FragmentMemberJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberJoinBinding>inflateInternal(inflater, R.layout.fragment_member_join, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_member_join instead of inflating a new one.
   */
  public static FragmentMemberJoinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemberJoinBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view came from fragment_member_join, since the layout ID passed
    // selects the binding class.
    return (FragmentMemberJoinBinding)bind(component, view, R.layout.fragment_member_join);
  }
}
