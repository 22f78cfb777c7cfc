/*
 * Concrete binding for fragment_member_join that locates the layout's views and keeps a dirty-bit
 * mask. On each rebind it turns the member view model into click listeners for the join, social
 * sign-in and login views. Setting the view model marks bit 0x2 and requests a rebind.
 * executeBindings then snapshots and clears the mask under the lock and rebuilds all six listeners
 * when bit 0x2 or 0x4 is set. A null view model yields null listeners, which removes the click
 * handlers; the user type is stored but never read during binding.
 */
package com.valralio.member.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valralio.member.data.viewmodel.MemberViewModel;
import com.cysanix.tstore.v4.CommonEnum;
import com.skt.skaf.OA00018282.R;

public class FragmentMemberJoinBindingImpl extends FragmentMemberJoinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource ID, each given a fixed slot from 7 to 13 in the bindings array;
        // slots 0 to 6 hold the root and the views located by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_login_ani, 7);
        sViewsWithIds.put(R.id.tv_member_join_title, 8);
        sViewsWithIds.put(R.id.tv_member_join_sub_title, 9);
        sViewsWithIds.put(R.id.lo_social_btn, 10);
        sViewsWithIds.put(R.id.btn_facebook_sdk, 11);
        sViewsWithIds.put(R.id.tv_member_join_or, 12);
        sViewsWithIds.put(R.id.btn_login, 13);
    }
    /**
     * The root ScrollView, taken from slot 0.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentMemberJoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array: one slot per view, indices 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMemberJoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count; this binding observes no fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (com.facebook.login.widget.LoginButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Each tagged view's tag is reset once its slot has been captured.
        this.btnJoinMdn.setTag(null);
        this.btnSocialFacebook.setTag(null);
        this.btnSocialGoogle.setTag(null);
        this.btnSocialNate.setTag(null);
        this.btnSocialNaver.setTag(null);
        this.loBottomBtn.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        // Makes the first executeBindings set every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the mask, because 0x4 alone already selects every
                // binding, so a pending 0x2 need not be kept.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set, meaning a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: userType, 2: viewModel
        if (1 == variableId) {
            setUserType((com.cysanix.tstore.v4.CommonEnum.UserType) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.valralio.member.data.viewmodel.MemberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the user type without setting a dirty bit or requesting a rebind, so changing it
     * alone does not touch the views.
     */
    public void setUserType(@Nullable CommonEnum.UserType UserType) {
        this.mUserType = UserType;
    }
    public void setViewModel(@Nullable MemberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask executeBindings checks. Example: the mask goes
            // from 0 to 0x2, and 0x2 & 0x6 = 0x2 is nonzero, so the next rebind reattaches
            // listeners from the new model.
            mDirtyFlags |= 0x2L;
        }
        // 2 is the same viewModel variable ID that setVariable dispatches on.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the mask in one synchronized step means a setter running on another
        // thread marks its change for the following rebind instead of having it wiped here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valralio.member.data.viewmodel.MemberViewModel viewModel = mViewModel;
        // viewModel.onClickSignInForJoin(CommonEnum.UserType.mobile.name())
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickSignInForJoinCommonEnumUserTypeMobileNameViewModelOnClickSignInForJoinCommonEnumUserTypeMobileName = null;
        // viewModel.onClickSignInForJoin(CommonEnum.UserType.google.name())
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickSignInForJoinCommonEnumUserTypeGoogleNameViewModelOnClickSignInForJoinCommonEnumUserTypeGoogleName = null;
        // viewModel.onClickSignInForJoin(CommonEnum.UserType.nate.name())
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickSignInForJoinCommonEnumUserTypeNateNameViewModelOnClickSignInForJoinCommonEnumUserTypeNateName = null;
        // viewModel.onClickSignInForJoin(CommonEnum.UserType.naver.name())
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickSignInForJoinCommonEnumUserTypeNaverNameViewModelOnClickSignInForJoinCommonEnumUserTypeNaverName = null;
        // viewModel.onClickSignInForJoin(CommonEnum.UserType.facebook.name())
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickSignInForJoinCommonEnumUserTypeFacebookNameViewModelOnClickSignInForJoinCommonEnumUserTypeFacebookName = null;
        // viewModel.onClickShowLoginFragment()
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickShowLoginFragment = null;

        // Both bits gate the same work: 0x4 comes from invalidateAll and 0x2 from setViewModel.
        // With neither set, the views are left alone.
        if ((dirtyFlags & 0x6L) != 0) {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // Each social button gets its own listener, built by passing the UserType
                // constant's name(); for example, the google constant gives the string "google".
                viewModelOnClickSignInForJoinCommonEnumUserTypeMobileNameViewModelOnClickSignInForJoinCommonEnumUserTypeMobileName = viewModel.onClickSignInForJoin(CommonEnum.UserType.mobile.name());
                viewModelOnClickSignInForJoinCommonEnumUserTypeFacebookNameViewModelOnClickSignInForJoinCommonEnumUserTypeFacebookName = viewModel.onClickSignInForJoin(CommonEnum.UserType.facebook.name());
                viewModelOnClickSignInForJoinCommonEnumUserTypeGoogleNameViewModelOnClickSignInForJoinCommonEnumUserTypeGoogleName = viewModel.onClickSignInForJoin(CommonEnum.UserType.google.name());
                viewModelOnClickSignInForJoinCommonEnumUserTypeNateNameViewModelOnClickSignInForJoinCommonEnumUserTypeNateName = viewModel.onClickSignInForJoin(CommonEnum.UserType.nate.name());
                viewModelOnClickSignInForJoinCommonEnumUserTypeNaverNameViewModelOnClickSignInForJoinCommonEnumUserTypeNaverName = viewModel.onClickSignInForJoin(CommonEnum.UserType.naver.name());
                viewModelOnClickShowLoginFragment = viewModel.onClickShowLoginFragment();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Also runs when viewModel is null, in which case every listener is null and clicks
            // are no longer handled.
            this.btnJoinMdn.setOnClickListener(viewModelOnClickSignInForJoinCommonEnumUserTypeMobileNameViewModelOnClickSignInForJoinCommonEnumUserTypeMobileName);
            this.btnSocialFacebook.setOnClickListener(viewModelOnClickSignInForJoinCommonEnumUserTypeFacebookNameViewModelOnClickSignInForJoinCommonEnumUserTypeFacebookName);
            this.btnSocialGoogle.setOnClickListener(viewModelOnClickSignInForJoinCommonEnumUserTypeGoogleNameViewModelOnClickSignInForJoinCommonEnumUserTypeGoogleName);
            this.btnSocialNate.setOnClickListener(viewModelOnClickSignInForJoinCommonEnumUserTypeNateNameViewModelOnClickSignInForJoinCommonEnumUserTypeNateName);
            this.btnSocialNaver.setOnClickListener(viewModelOnClickSignInForJoinCommonEnumUserTypeNaverNameViewModelOnClickSignInForJoinCommonEnumUserTypeNaverName);
            this.loBottomBtn.setOnClickListener(viewModelOnClickShowLoginFragment);
        }
    }
    // dirty flag: 0x2L viewModel changed, 0x4L rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
