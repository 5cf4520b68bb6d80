/*
 * Turns the feedback-result layout into a live binding: the constructor receives the views mapped
 * into five slots (0 root, 1 the included toolbar's binding, 2 to 4 the labels and button),
 * registers the toolbar as its one observed field and requests a first pass. Each executeBindings
 * takes and clears mDirtyFlags under the lock, sets the title only for the initial-binding bit,
 * then lets the toolbar run its own pending bindings.
 */
package com.elterix.transit.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;

/**
 * Binds the feedback-result layout. Its only dynamic content is the toolbar title, set on the
 * initial binding.
 */
public class TransitFragmentFeedbackResultBindingImpl extends TransitFragmentFeedbackResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots, the same count mapBindings gets in the public constructor, so every index
        // the private constructor reads exists.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The include inside the root (slot 0) goes to slot 1, which the private constructor casts
        // to the toolbar's binding.
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_transit_toolbar"},
            new int[] {1},
            new int[] {R.layout.transit_layout_transit_toolbar});
        // Views with an id but no expression get slots 2 to 4; the constructor reads the button
        // from slot 4 and the two TextViews from slots 2 and 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.resultLabel, 2);
        sViewsWithIds.put(R.id.tipLabel, 3);
        sViewsWithIds.put(R.id.btnConfirm, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // Use an invalid value as initial value.

    // bit 0: includeActionBar, bit 1: initial binding
    private long mDirtyFlags = -1L;

    public TransitFragmentFeedbackResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransitFragmentFeedbackResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the toolbar, as field 0, which
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );

        // Makes the toolbar local field 0, so its own invalidations reach onFieldChange and mark
        // this binding dirty.
        setContainedBinding(this.includeActionBar);

        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed, which drops bit 0; the toolbar is invalidated directly
            // on the next line instead.
            mDirtyFlags = 0x2L;
        }
        includeActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts too, even when this binding's own flags are
        // clear.
        if (includeActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so anything it observes follows the fragment's
        // lifecycle.
        includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeActionBar(com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding IncludeActionBar, int fieldId) {
        // Only a whole-binding change of the toolbar marks bit 0; any other field id returns false
        // and asks for no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh flags for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flags 0x1 alone (toolbar changed) skip this, so the title is read from resources only
        // after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            includeActionBar.setTitle(getRoot().getResources().getString(R.string.transit_sdk_label_feedback));
        }
        // Runs on every pass, whatever bits were set, so the toolbar's pending bindings are always
        // carried out here.
        executeBindingsOn(includeActionBar);
    }
}
