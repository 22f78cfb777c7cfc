/*
 * Connects the login screen's buttons to a MemberViewModel. The public constructor maps fourteen
 * view slots, passes them to the abstract binding, clears tags and requests a full rebind.
 * setViewModel stores the model, sets bit 0x2 and requests a rebind. executeBindings then takes
 * the dirty bits and, when the view-model or full-rebind bit is set, asks the model for one
 * listener per button plus a visibility value for the bottom join area. All five social buttons
 * get their listeners from one model method, each call given a different UserType constant name.
 */
package com.valralio.member.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valralio.member.data.viewmodel.MemberViewModel;
import com.cysanix.tstore.v4.CommonEnum;
import com.skt.skaf.OA00018282.R;

public class FragmentMemberLoginBindingImpl extends FragmentMemberLoginBinding  {

    /**
     * There are no included layouts, so mapBindings receives null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // Id-only views fill slots 8 to 13. Slot 0 is the root and slots 1 to 7 are the tagged
        // buttons and the bottom area, so each index here must stay below the 14 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_login_ani, 8);
        sViewsWithIds.put(R.id.tv_member_login_title, 9);
        sViewsWithIds.put(R.id.tv_member_login_sub_title, 10);
        sViewsWithIds.put(R.id.lo_social_btn, 11);
        sViewsWithIds.put(R.id.flexbox, 12);
        sViewsWithIds.put(R.id.btn_join, 13);
    }
    @NonNull
    private final ScrollView scrollRoot;

    public FragmentMemberLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 counts the root, seven bound views and six id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, sViewsWithIds));
    }
    private FragmentMemberLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the abstract constructor's parameter order, not slot order. For
        // example, slot 8 is the animation view, slot 13 the join text and slot 6 btnLoginMdn.
        // Swapping two casts would give a field the wrong view or fail the cast.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (com.google.android.flexbox.FlexboxLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // Clears the tags that mapBindings used to find the seven views executeBindings writes to.
        this.btnLoginMdn.setTag(null);
        this.btnSocialFacebook.setTag(null);
        this.btnSocialGoogle.setTag(null);
        this.btnSocialNate.setTag(null);
        this.btnSocialNaver.setTag(null);
        this.btnSocialTstoreid.setTag(null);
        this.loBottomBtn.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // Sets the full-rebind bit, so listeners and visibility are applied on the first pass even
        // with no view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with only 0x4; the 0x6 mask in
                // executeBindings includes that bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the full-rebind bit, counts as pending until executeBindings
        // clears it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This checks id 1 first, but the mapping is the same as the join-terms binding: 1 for the
        // user type, 2 for the view model, and false for anything else.
        boolean variableSet = true;
        if (1 == variableId) {
            setUserType((CommonEnum.UserType) variable);
        }
        else if (2 == variableId) {
            setViewModel((MemberViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MemberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // In this class the view-model bit is 0x2, and bit 0x1 is neither set nor tested.
            mDirtyFlags |= 0x2L;
        }
        // Fires property id 2, the same id setVariable maps to the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setUserType(@Nullable CommonEnum.UserType UserType) {
        // Only stores the field; no dirty bit is set, no rebind is requested, and executeBindings
        // does not read it.
        this.mUserType = UserType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock keeps any bit a setter adds afterwards for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the values used when there is no view model: every listener null and
        // visibility 0. Since 0 is View.VISIBLE, the bottom area stays shown but has no click
        // handler.
        int viewModelIsChangeIdOnInt = 0;
        java.lang.String androidTextUserTypeNateAndroidTextUserTypeNameJavaLangString = null;
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickForMdnLoginAndroidViewViewOnClickListener = null;
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickShowJoinFragmentAndroidViewViewOnClickListener = null;
        java.lang.String androidTextUserTypeGoogleAndroidTextUserTypeNameJavaLangString = null;
        java.lang.String androidTextUserTypeNaverAndroidTextUserTypeNameJavaLangString = null;
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeTstoreIdAndroidViewViewOnClickListener = null;
        java.lang.String androidTextUserTypeTstoreIdAndroidTextUserTypeNameJavaLangString = null;
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeFacebookAndroidViewViewOnClickListener = null;
        java.lang.String androidTextUserTypeFacebookAndroidTextUserTypeNameJavaLangString = null;
        com.valralio.member.data.viewmodel.MemberViewModel viewModel = mViewModel;
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeGoogleAndroidViewViewOnClickListener = null;
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeNaverAndroidViewViewOnClickListener = null;
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeNateAndroidViewViewOnClickListener = null;

        // 0x6 is the view-model bit 0x2 plus the full-rebind bit 0x4. For example, calling
        // setViewModel on an already bound screen leaves 0x2, and 0x2 & 0x6 = 0x2, so every
        // listener is fetched again from the new model.
        if ((dirtyFlags & 0x6L) != 0) {
            // read viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // A null model skips every read below, so the null listeners and visibility 0 declared
            // above are what get applied.
            if (viewModelJavaLangObjectNull) {
                // read viewModel.onClickForMdnLogin()
                viewModelOnClickForMdnLoginAndroidViewViewOnClickListener = viewModel.onClickForMdnLogin();
                // read viewModel.onClickSignInSocialForIdLogin(UserType.nate.name())
                androidTextUserTypeNateAndroidTextUserTypeNameJavaLangString = com.cysanix.tstore.v4.CommonEnum.UserType.nate.name();
                // Each social listener comes from the same model method, called with the name()
                // string of a different UserType constant rather than the enum value.
                viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeNateAndroidViewViewOnClickListener = viewModel.onClickSignInSocialForIdLogin(androidTextUserTypeNateAndroidTextUserTypeNameJavaLangString);
                // read viewModel.onClickSignInSocialForIdLogin(UserType.google.name())
                androidTextUserTypeGoogleAndroidTextUserTypeNameJavaLangString = com.cysanix.tstore.v4.CommonEnum.UserType.google.name();
                viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeGoogleAndroidViewViewOnClickListener = viewModel.onClickSignInSocialForIdLogin(androidTextUserTypeGoogleAndroidTextUserTypeNameJavaLangString);
                // read viewModel.onClickShowJoinFragment()
                viewModelOnClickShowJoinFragmentAndroidViewViewOnClickListener = viewModel.onClickShowJoinFragment();
                // read viewModel.onClickSignInSocialForIdLogin(UserType.naver.name())
                androidTextUserTypeNaverAndroidTextUserTypeNameJavaLangString = com.cysanix.tstore.v4.CommonEnum.UserType.naver.name();
                viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeNaverAndroidViewViewOnClickListener = viewModel.onClickSignInSocialForIdLogin(androidTextUserTypeNaverAndroidTextUserTypeNameJavaLangString);
                // read viewModel.onClickSignInSocialForIdLogin(UserType.tstoreId.name())
                androidTextUserTypeTstoreIdAndroidTextUserTypeNameJavaLangString = com.cysanix.tstore.v4.CommonEnum.UserType.tstoreId.name();
                viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeTstoreIdAndroidViewViewOnClickListener = viewModel.onClickSignInSocialForIdLogin(androidTextUserTypeTstoreIdAndroidTextUserTypeNameJavaLangString);
                // read viewModel.onClickSignInSocialForIdLogin(UserType.facebook.name())
                androidTextUserTypeFacebookAndroidTextUserTypeNameJavaLangString = com.cysanix.tstore.v4.CommonEnum.UserType.facebook.name();
                viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeFacebookAndroidViewViewOnClickListener = viewModel.onClickSignInSocialForIdLogin(androidTextUserTypeFacebookAndroidTextUserTypeNameJavaLangString);
                // read viewModel.isChangeIdOn, already a visibility value
                viewModelIsChangeIdOnInt = viewModel.isChangeIdOn();
            }
        }
        // Uses the same mask as the reads above, so views are written only in passes where new
        // values were fetched. Null listeners replace earlier ones.
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnLoginMdn.setOnClickListener(viewModelOnClickForMdnLoginAndroidViewViewOnClickListener);
            this.btnSocialFacebook.setOnClickListener(viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeFacebookAndroidViewViewOnClickListener);
            this.btnSocialGoogle.setOnClickListener(viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeGoogleAndroidViewViewOnClickListener);
            this.btnSocialNate.setOnClickListener(viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeNateAndroidViewViewOnClickListener);
            this.btnSocialNaver.setOnClickListener(viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeNaverAndroidViewViewOnClickListener);
            this.btnSocialTstoreid.setOnClickListener(viewModelOnClickSignInSocialForIdLoginAndroidTextUserTypeTstoreIdAndroidViewViewOnClickListener);
            this.loBottomBtn.setOnClickListener(viewModelOnClickShowJoinFragmentAndroidViewViewOnClickListener);
            // The bottom area's click listener and visibility both come from the same model
            // snapshot.
            this.loBottomBtn.setVisibility(viewModelIsChangeIdOnInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
