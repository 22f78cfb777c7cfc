/*
 * Declares the used-id screen's binding type. It holds final references to the layout's named
 * views, the bound view model, and static factories that inflate or bind fragment_member_used_id.
 * The short inflate and bind overloads fetch DataBindingUtil's default component and forward to
 * the component-taking overloads, which call ViewDataBinding with the layout id. There is no
 * user-type variable here, so setViewModel is the only setter a subclass must implement.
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
import com.skt.skaf.OA00018282.R;

public abstract class FragmentMemberUsedIdBinding extends ViewDataBinding {
    /**
     * Every view field is final and non-null, set once by the constructor.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView bgLoginAni;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnJoin;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnJoinMdn;
    @NonNull
    public final android.widget.LinearLayout clUsedid;
    @NonNull
    public final android.widget.LinearLayout loBottomBtn;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout loUsedidBtn;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMemberUsedidDesc;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMemberUsedidSubTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMemberUsedidTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvUsedid;
    /**
     * Null until a subclass's setViewModel stores a model; getViewModel returns it unchanged.
     */
    protected MemberViewModel mViewModel;

    /**
     * The arguments after _localFieldCount are stored in order into the fields above, so the
     * subclass must pass them in that order.
     */
    protected FragmentMemberUsedIdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView bgLoginAni
        , androidx.appcompat.widget.AppCompatTextView btnJoin
        , androidx.appcompat.widget.AppCompatButton btnJoinMdn
        , android.widget.LinearLayout clUsedid
        , android.widget.LinearLayout loBottomBtn
        , androidx.constraintlayout.widget.ConstraintLayout loUsedidBtn
        , androidx.appcompat.widget.AppCompatTextView tvMemberUsedidDesc
        , androidx.appcompat.widget.AppCompatTextView tvMemberUsedidSubTitle
        , androidx.appcompat.widget.AppCompatTextView tvMemberUsedidTitle
        , androidx.appcompat.widget.AppCompatTextView tvUsedid
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLoginAni = bgLoginAni;
        this.btnJoin = btnJoin;
        this.btnJoinMdn = btnJoinMdn;
        this.clUsedid = clUsedid;
        this.loBottomBtn = loBottomBtn;
        this.loUsedidBtn = loUsedidBtn;
        this.tvMemberUsedidDesc = tvMemberUsedidDesc;
        this.tvMemberUsedidSubTitle = tvMemberUsedidSubTitle;
        this.tvMemberUsedidTitle = tvMemberUsedidTitle;
        this.tvUsedid = tvUsedid;
    }
    /**
     * The implementation also sets a dirty bit and requests a rebind so listeners are reattached.
     */
    public abstract void setViewModel(@Nullable MemberViewModel viewModel);
    @Nullable
    public MemberViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentMemberUsedIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component; attachToRoot decides whether the
        // result is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMemberUsedIdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMemberUsedIdBinding bind(@NonNull View view) {
        // For a view already inflated from the used-id layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMemberUsedIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which binding inflateInternal builds; it must stay
        // fragment_member_used_id for the returned type to fit.
        return ViewDataBinding.<FragmentMemberUsedIdBinding>inflateInternal(inflater, R.layout.fragment_member_used_id, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragmentMemberUsedIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentMemberUsedIdBinding>inflateInternal(inflater, R.layout.fragment_member_used_id, null, false, component);
    }
    @NonNull
    @Deprecated
    public static FragmentMemberUsedIdBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view came from the used-id layout.
        return (FragmentMemberUsedIdBinding)bind(component, view, R.layout.fragment_member_used_id);
    }
}
