/*
 * Connects the used-id screen's views to a MemberViewModel. The constructor maps eleven view
 * slots, passes them to the abstract binding, clears tags and requests a full rebind. setViewModel
 * stores the model, sets bit 0x1 and requests a rebind. executeBindings then takes the dirty bits
 * and, when either bit is set, reads three listeners and the used-id type from the model,
 * attaching one listener each to the join button, the used-id row and the bottom area. No
 * observable fields are tracked, so rebinding is driven only by setViewModel and invalidateAll.
 */
package com.valralio.member.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valralio.member.data.viewmodel.MemberViewModel;
import com.skt.skaf.OA00018282.R;

public class FragmentMemberUsedIdBindingImpl extends FragmentMemberUsedIdBinding  {

    /**
     * There are no included layouts, so null goes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // Id-only views fill slots 4 to 10. Slot 0 is the root and slots 1 to 3 are the tagged
        // views, so each index must stay below the 11 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_login_ani, 4);
        sViewsWithIds.put(R.id.tv_member_usedid_title, 5);
        sViewsWithIds.put(R.id.tv_member_usedid_sub_title, 6);
        sViewsWithIds.put(R.id.lo_usedid_btn, 7);
        sViewsWithIds.put(R.id.tv_usedid, 8);
        sViewsWithIds.put(R.id.tv_member_usedid_desc, 9);
        sViewsWithIds.put(R.id.btn_join, 10);
    }
    @NonNull
    private final ScrollView scrollRoot;

    public FragmentMemberUsedIdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 counts the root, three bound views and seven id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, sViewsWithIds));
    }
    private FragmentMemberUsedIdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the abstract constructor's parameter order, so, for example, slot 10 is
        // btnJoin and slot 2 is btnJoinMdn.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clears the tags that mapBindings used to find the three views written by
        // executeBindings.
        this.btnJoinMdn.setTag(null);
        this.clUsedid.setTag(null);
        this.loBottomBtn.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so listeners are applied on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full rebind is bit 0x2 here because the view model uses 0x1; the 0x3 mask in
                // executeBindings covers both.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 2 is accepted. Id 1, which the other member bindings use for a user type,
        // returns false here.
        boolean variableSet = true;
        if (2 == variableId) {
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
            // Bit 0x1 marks the view model changed; the lock keeps it from racing with the
            // read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Fires property id 2, the same id setVariable maps to the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (count 0), so a change inside the view
        // model does not by itself cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear are one locked step, so a bit set afterwards is kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no view model these nulls are applied, removing any listeners from a previous
        // model.
        java.lang.String viewModelUsedIdType = null;
        com.valralio.member.data.viewmodel.MemberViewModel viewModel = mViewModel;
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickSignInSocialForIdLoginViewModelUsedIdTypeAndroidViewViewOnClickListener = null;
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickShowJoinFragmentAndroidViewViewOnClickListener = null;
        com.valralio.ui.common.OnSingleClickListener viewModelOnClickShowLoginFragmentAndroidViewViewOnClickListener = null;

        // 0x3 is the view-model bit plus the full-rebind bit. For example, right after
        // construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the listeners are fetched.
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // The used-id type is read once per pass and passed to onClickSignInSocialForIdLogin,
            // so the row's listener uses the value current at bind time. A later change to it on
            // the model takes effect only after setViewModel or invalidateAll triggers another
            // pass.
            if (viewModelJavaLangObjectNull) {
                // read viewModel.onClickShowJoinFragment()
                viewModelOnClickShowJoinFragmentAndroidViewViewOnClickListener = viewModel.onClickShowJoinFragment();
                // read viewModel.usedIdType
                viewModelUsedIdType = viewModel.getUsedIdType();
                // read viewModel.onClickShowLoginFragment()
                viewModelOnClickShowLoginFragmentAndroidViewViewOnClickListener = viewModel.onClickShowLoginFragment();
                // read viewModel.onClickSignInSocialForIdLogin(viewModel.usedIdType)
                viewModelOnClickSignInSocialForIdLoginViewModelUsedIdTypeAndroidViewViewOnClickListener = viewModel.onClickSignInSocialForIdLogin(viewModelUsedIdType);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // btnJoinMdn gets the show-login listener, the used-id row signs in with the type read
            // above, and the bottom area gets the show-join listener.
            this.btnJoinMdn.setOnClickListener(viewModelOnClickShowLoginFragmentAndroidViewViewOnClickListener);
            this.clUsedid.setOnClickListener(viewModelOnClickSignInSocialForIdLoginViewModelUsedIdTypeAndroidViewViewOnClickListener);
            this.loBottomBtn.setOnClickListener(viewModelOnClickShowJoinFragmentAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
