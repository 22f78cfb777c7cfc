/*
 * Connects the join-terms screen's views to a MemberViewModel. The public constructor resolves the
 * layout into a nine-slot array, passes the views to the abstract binding and marks everything
 * dirty. Setters store a value, set a dirty bit and request a rebind. executeBindings later takes
 * the dirty bits under the object lock; when the view-model or full-rebind bit is set, it asks the
 * model for two click listeners and puts them on the back, cancel and confirm buttons. mDirtyFlags
 * is the state shared between the setters and that binding pass.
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

public class FragmentMemberJoinTermsBindingImpl extends FragmentMemberJoinTermsBinding  {

    /**
     * The layout has no included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // Views with an id but no binding expression go to slots 4 to 8. Slot 0 is the root and
        // slots 1 to 3 are the tagged buttons, so every index here must stay below the 9 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lo_body, 4);
        sViewsWithIds.put(R.id.btn_join_terms_agree_all, 5);
        sViewsWithIds.put(R.id.cb_join_terms_agree_all, 6);
        sViewsWithIds.put(R.id.tv_join_terms_agree_all, 7);
        sViewsWithIds.put(R.id.lo_join_terms_items, 8);
    }
    @NonNull
    private final ScrollView scrollRoot;

    public FragmentMemberJoinTermsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the total slot count: the root, three bound buttons and five id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, sViewsWithIds));
    }
    private FragmentMemberJoinTermsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false.
        // Casts follow the abstract constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Clears the tags that mapBindings used to locate these buttons.
        this.btnBack.setTag(null);
        this.btnJoinTermsCancel.setTag(null);
        this.btnJoinTermsConfirm.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass attaches listeners even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing replaces the all-ones initial value with only 0x4, which
        // the 0x5 mask in executeBindings still matches.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter call until executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 maps to the view model and id 1 to the user type; any other id returns false to
        // signal the variable is not used by this layout.
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((MemberViewModel) variable);
        }
        else if (1 == variableId) {
            setUserType((CommonEnum.UserType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable MemberViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model changed. The lock keeps this OR from interleaving with
            // the read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 2 that setVariable maps to the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setUserType(@Nullable CommonEnum.UserType UserType) {
        // Only stores the field: no dirty bit, no rebind request, and executeBindings never reads
        // mUserType.
        this.mUserType = UserType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a bit set afterwards by a setter
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valralio.member.data.viewmodel.MemberViewModel viewModel = mViewModel;
        com.valralio.ui.common.OnSingleClickListener viewModelClickAgreeJoinTermsAndroidViewViewOnClickListener = null;
        com.valralio.ui.common.OnSingleClickListener viewModelClickBackPressedAndroidViewViewOnClickListener = null;

        // 0x5 is the view-model bit 0x1 plus the full-rebind bit 0x4. For example, after
        // construction the flags are 0x4, and 0x4 & 0x5 is non-zero, so binding runs.
        if ((dirtyFlags & 0x5L) != 0) {
            // read viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model, both listeners stay null.
            if (viewModelJavaLangObjectNull) {


                viewModelClickAgreeJoinTermsAndroidViewViewOnClickListener = viewModel.onClickAgreeJoinTerms();
                viewModelClickBackPressedAndroidViewViewOnClickListener = viewModel.onClickBackPressed();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Back and cancel share one listener. When the model is null, passing null removes any
            // listener set earlier.
            this.btnBack.setOnClickListener(viewModelClickBackPressedAndroidViewViewOnClickListener);
            this.btnJoinTermsCancel.setOnClickListener(viewModelClickBackPressedAndroidViewViewOnClickListener);
            this.btnJoinTermsConfirm.setOnClickListener(viewModelClickAgreeJoinTermsAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
