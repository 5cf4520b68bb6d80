/*
 * Maps the layout's views into the slots of the array that mapBindings fills, with slot 0 as the
 * root, and passes them to the parent constructor in that constructor's parameter order. Bit 0 of
 * the dirty flags is set by setTradeType and bit 1 by invalidateAll. executeBindings only clears
 * them, so a rebind changes no view. Setting tradeType therefore only stores the value and sends a
 * property-change notice.
 */
package com.elterix.transit.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;

/**
 * Binds the card-writing page. tradeType is held for the page; no view reads it, as
 * InProcessFragment sets the texts itself.
 */
public class TransitFragmentInProcessBindingImpl extends TransitFragmentInProcessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so there are no nested bindings to set up.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 hold the views with ids and slot 0 the root, which is why mapBindings is
        // asked for 6 slots.
        sViewsWithIds.put(R.id.textTitle, 1);
        sViewsWithIds.put(R.id.textDescription, 2);
        sViewsWithIds.put(R.id.imagePointLeft, 3);
        sViewsWithIds.put(R.id.imageProcess, 4);
        sViewsWithIds.put(R.id.imagePointRight, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransitFragmentInProcessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TransitFragmentInProcessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange is never reached. The slots are passed in the
        // parent's parameter order: left point 3, right point 5, process image 4, description 2,
        // title 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag after the views have been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the all-ones starting value, so only bit 1 stays set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id, so the caller knows the variable was not taken.
        if (BR.tradeType == variableId) {
            setTradeType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTradeType(int TradeType) {
        this.mTradeType = TradeType;
        synchronized(this) {
            // Bit 0 is set under the lock, but executeBindings never tests it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tradeType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock and binds nothing, because no view expression reads
            // tradeType.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tradeType
        flag 1 (0x2L): null
    flag mapping end*/
}
