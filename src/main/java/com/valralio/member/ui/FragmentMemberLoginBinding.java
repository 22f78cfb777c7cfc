/*
 * Declares the login screen's binding type. It holds a final reference to each named view of the
 * login layout, the bound view model and user type, and static factories that inflate or bind that
 * layout. The overloads without a component fetch DataBindingUtil's default component and forward
 * to the component-taking overloads. Those pass the layout resource to ViewDataBinding, which
 * returns the binding registered for that layout as this abstract type. A subclass fills the view
 * fields through the protected constructor and implements both setters.
 */
package com.valralio.member.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valralio.member.data.viewmodel.MemberViewModel;
import com.cysanix.tstore.v4.CommonEnum;
import com.skt.skaf.OA00018282.R;

public abstract class FragmentMemberLoginBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor and marked non-null, so a subclass must
     * pass a view for every parameter.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView bgLoginAni;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnJoin;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnLoginMdn;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSocialFacebook;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSocialGoogle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSocialNate;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSocialNaver;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSocialTstoreid;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout flexbox;
    @NonNull
    public final android.widget.LinearLayout loBottomBtn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout loSocialBtn;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMemberLoginSubTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMemberLoginTitle;
    /**
     * Read by the getters; each stays null until the matching subclass setter stores a value.
     */
    protected MemberViewModel mViewModel;
    protected CommonEnum.UserType mUserType;

    /**
     * _localFieldCount is how many observable fields the subclass tracks. The arguments after it
     * are stored into the view fields in the same order, so their order must match the field list.
     */
    protected FragmentMemberLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView bgLoginAni
        , androidx.appcompat.widget.AppCompatTextView btnJoin
        , androidx.appcompat.widget.AppCompatButton btnLoginMdn
        , androidx.appcompat.widget.AppCompatButton btnSocialFacebook
        , androidx.appcompat.widget.AppCompatButton btnSocialGoogle
        , androidx.appcompat.widget.AppCompatButton btnSocialNate
        , androidx.appcompat.widget.AppCompatButton btnSocialNaver
        , androidx.appcompat.widget.AppCompatButton btnSocialTstoreid
        , com.google.android.flexbox.FlexboxLayout flexbox
        , android.widget.LinearLayout loBottomBtn
        , androidx.constraintlayout.widget.ConstraintLayout loSocialBtn
        , androidx.appcompat.widget.AppCompatTextView tvMemberLoginSubTitle
        , androidx.appcompat.widget.AppCompatTextView tvMemberLoginTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLoginAni = bgLoginAni;
        this.btnJoin = btnJoin;
        this.btnLoginMdn = btnLoginMdn;
        this.btnSocialFacebook = btnSocialFacebook;
        this.btnSocialGoogle = btnSocialGoogle;
        this.btnSocialNate = btnSocialNate;
        this.btnSocialNaver = btnSocialNaver;
        this.btnSocialTstoreid = btnSocialTstoreid;
        this.flexbox = flexbox;
        this.loBottomBtn = loBottomBtn;
        this.loSocialBtn = loSocialBtn;
        this.tvMemberLoginSubTitle = tvMemberLoginSubTitle;
        this.tvMemberLoginTitle = tvMemberLoginTitle;
    }
    /**
     * Implemented by the binding subclass, which also sets a dirty bit and requests a rebind.
     */
    public abstract void setViewModel(@Nullable MemberViewModel viewModel);
    @Nullable
    public MemberViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Implemented by the subclass; the login implementation only stores the value.
     */
    public abstract void setUserType(@Nullable CommonEnum.UserType userType);
    @Nullable
    public CommonEnum.UserType getUserType() {
        return mUserType;
    }
    @NonNull
    public static FragmentMemberLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root or only uses it for
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMemberLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root view gets no layout
        // parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMemberLoginBinding bind(@NonNull View view) {
        // For a view already inflated from the login layout, such as a fragment's existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMemberLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource id is what ties this type to the login layout; inflateInternal
        // builds whatever binding belongs to the id it is given.
        return ViewDataBinding.<FragmentMemberLoginBinding>inflateInternal(inflater, R.layout.fragment_member_login, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragmentMemberLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument overload with a null parent and attachToRoot false.
        return ViewDataBinding.<FragmentMemberLoginBinding>inflateInternal(inflater, R.layout.fragment_member_login, null, false, component);
    }
    @NonNull
    @Deprecated
    public static FragmentMemberLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from the login layout.
        return (FragmentMemberLoginBinding)bind(component, view, R.layout.fragment_member_login);
    }
}
