/*
 * Implements the record list binding. It clears the layout's binding tags, keeps the toolbar
 * include as a child binding, and drives the swipe-refresh spinner from the record view model's
 * isRefreshing LiveData. The view model setter and the LiveData callback set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits, re-registers the LiveData
 * observer, and applies the spinner state and, on a full invalidation, the toolbar title.
 */
package com.elterix.transit.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.recorde.RecordViewModel;

public class TransitFragmentRecordListBindingImpl extends TransitFragmentRecordListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The five slots are: root 0, swipe-refresh 1 (found by its binding tag), toolbar include
        // 2, tabLayout 3 and pager 4 (both from sViewsWithIds).
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_light_toolbar"},
            new int[] {2},
            new int[] {R.layout.transit_layout_light_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 3);
        sViewsWithIds.put(R.id.pager, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransitFragmentRecordListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the five-slot array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransitFragmentRecordListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local field ids 0 (the toolbar binding) and 1 (the isRefreshing
        // LiveData), as used in onFieldChange.
        super(bindingComponent, root, 2
            , (TransitLayoutLightToolbarBinding) bindings[2]
            , (ViewPager2) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            );
        // Makes the toolbar a child binding, so its rebind requests go through this binding.
        setContainedBinding(this.includeActionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 is in every mask executeBindings checks (0xe and 0x8), so this one bit forces both the
     * title and the spinner state to be set again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        includeActionBar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any own bit is set or the toolbar still has work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.recordViewModel == variableId) {
            setRecordViewModel((com.elterix.transit.ui.recorde.RecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x4 is in mask 0xe but not 0x8, so a new model re-reads isRefreshing without setting
     * the title again. A null model stops the spinner.
     */
    @Override
    public void setRecordViewModel(@Nullable RecordViewModel RecordViewModel) {
        this.mRecordViewModel = RecordViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.recordViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Id 1 is the isRefreshing LiveData registered in executeBindings; its flag 0x2 lies in mask
     * 0xe.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeActionBar((TransitLayoutLightToolbarBinding) object, fieldId);
            case 1 :
                return onChangeRecordViewModelIsRefreshing((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeActionBar(TransitLayoutLightToolbarBinding IncludeActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a BR._all notification marks the spinner state dirty.
     */
    private boolean onChangeRecordViewModelIsRefreshing(MutableLiveData<Boolean> RecordViewModelIsRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change mid-pass schedules another
        // pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecordViewModel recordViewModel = mRecordViewModel;
        boolean recordViewModelIsRefreshingGetValueBooleanValue = false;
        java.lang.Boolean recordViewModelIsRefreshingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> recordViewModelIsRefreshing = null;

        if ((dirtyFlags & 0xeL) != 0) {



                if (recordViewModel != null) {
                    // read recordViewModel.isRefreshing
                    recordViewModelIsRefreshing = recordViewModel.getIsRefreshing();
                }
                // Moves the local id 1 observation to the current LiveData, or drops it when the
                // model or the LiveData is null.
                updateLiveDataRegistration(1, recordViewModelIsRefreshing);


                if (recordViewModelIsRefreshing != null) {
                    // read recordViewModel.isRefreshing.getValue()
                    recordViewModelIsRefreshingGetValue = recordViewModelIsRefreshing.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(recordViewModel.isRefreshing.getValue())
                recordViewModelIsRefreshingGetValueBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(recordViewModelIsRefreshingGetValue);
        }
        // The title does not depend on the model, so it is set only on full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.includeActionBar.setTitle(getRoot().getResources().getString(R.string.transit_sdk_label_trade_record));
        }
        // safeUnbox turns a null value into false, so with no model or no value yet the spinner is
        // stopped rather than left running.
        if ((dirtyFlags & 0xeL) != 0) {

            this.swipeRefreshLayout.setRefreshing(recordViewModelIsRefreshingGetValueBooleanValue);
        }
        // Runs the toolbar binding's pending work in the same pass, so the title set above takes
        // effect.
        executeBindingsOn(includeActionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeActionBar
        flag 1 (0x2L): recordViewModel.isRefreshing
        flag 2 (0x4L): recordViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
