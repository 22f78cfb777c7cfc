/*
 * Abstract data-binding holder for the fragment_member_join_terms layout. It exposes the back,
 * agree-all, cancel and confirm controls, the agree-all check box and text, and the body and items
 * containers as final fields. Like the join binding, it carries a bindable user type and member
 * view model whose setters a concrete subclass implements. Its static inflate and bind factories
 * resolve the terms layout and delegate to ViewDataBinding.
 */
package com.valralio.member.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valralio.member.data.viewmodel.MemberViewModel;
import com.cysanix.tstore.v4.CommonEnum;
import com.skt.skaf.OA00018282.R;

public abstract class FragmentMemberJoinTermsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final LinearLayout btnJoinTermsAgreeAll;

  @NonNull
  public final AppCompatButton btnJoinTermsCancel;

  @NonNull
  public final AppCompatButton btnJoinTermsConfirm;

  @NonNull
  public final AppCompatCheckBox cbJoinTermsAgreeAll;

  @NonNull
  public final LinearLayout loBody;

  @NonNull
  public final LinearLayout loJoinTermsItems;

  @NonNull
  public final AppCompatTextView tvJoinTermsAgreeAll;

  /**
   * Set only through the abstract setUserType; getUserType returns null until then.
   */
  @Bindable
  protected CommonEnum.UserType mUserType;

  /**
   * Set only through the abstract setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected MemberViewModel mViewModel;

  /**
   * Views are stored as passed, already found in the inflated hierarchy; _localFieldCount tells
   * the base class how many observable fields to track.
   */
  protected FragmentMemberJoinTermsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBack, LinearLayout btnJoinTermsAgreeAll,
      AppCompatButton btnJoinTermsCancel, AppCompatButton btnJoinTermsConfirm,
      AppCompatCheckBox cbJoinTermsAgreeAll, LinearLayout loBody, LinearLayout loJoinTermsItems,
      AppCompatTextView tvJoinTermsAgreeAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnJoinTermsAgreeAll = btnJoinTermsAgreeAll;
    this.btnJoinTermsCancel = btnJoinTermsCancel;
    this.btnJoinTermsConfirm = btnJoinTermsConfirm;
    this.cbJoinTermsAgreeAll = cbJoinTermsAgreeAll;
    this.loBody = loBody;
    this.loJoinTermsItems = loJoinTermsItems;
    this.tvJoinTermsAgreeAll = tvJoinTermsAgreeAll;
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
  public static FragmentMemberJoinTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberJoinTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberJoinTermsBinding>inflateInternal(inflater, R.layout.fragment_member_join_terms, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and is placed by the caller.
   */
  @NonNull
  public static FragmentMemberJoinTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberJoinTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMemberJoinTermsBinding>inflateInternal(inflater, R.layout.fragment_member_join_terms, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_member_join_terms instead of inflating it again.
   */
  public static FragmentMemberJoinTermsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemberJoinTermsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view came from this layout, since the layout ID selects the binding
    // class.
    return (FragmentMemberJoinTermsBinding)bind(component, view, R.layout.fragment_member_join_terms);
  }
}
