/*
 * Fills the maintenance-progress views from a TicketRepair and keeps them in step with later
 * changes through a long of dirty bits. setTicketRepair or invalidateAll sets a bit and requests a
 * rebind. executeBindings then copies and clears the bits under the object lock, reads the
 * repair's fields and writes five TextViews. Bit 0x1 marks a new TicketRepair and bit 0x2 a full
 * refresh. Either bit causes the same reads and writes, because both checks mask with 0x3.
 */
package com.elterix.transit.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;

public class TransitLayoutMaintenanceProgressBindingImpl extends TransitLayoutMaintenanceProgressBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 6 to 14 hold views found by id. Slots 0
     * to 5 hold the root and the five bound text views, which mapBindings finds by their binding
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textViewMaintenanceNoLabel, 6);
        sViewsWithIds.put(R.id.textViewCardNoLabel, 7);
        sViewsWithIds.put(R.id.textViewProceedTimeLabel, 8);
        sViewsWithIds.put(R.id.textViewRefundStatusLabel, 9);
        sViewsWithIds.put(R.id.groupExpectedRefundAmount, 10);
        sViewsWithIds.put(R.id.textViewExpectedRefundAmountLabel, 11);
        sViewsWithIds.put(R.id.btnApplyRefund, 12);
        sViewsWithIds.put(R.id.btnRefundDetail, 13);
        sViewsWithIds.put(R.id.btnFeedback, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransitLayoutMaintenanceProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the length of the bindings array, one more than the highest slot, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private TransitLayoutMaintenanceProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means nothing observable is tracked. The slot order must match
        // the base constructor's parameter order, for example slot 12 becomes btnApplyRefund and
        // slot 14 becomes btnFeedback.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views. setRootTag then
        // stores this binding on root, so it can be looked up from the view.
        this.mboundView0.setTag(null);
        this.textViewCardNo.setTag(null);
        this.textViewExpectedRefundAmount.setTag(null);
        this.textViewMaintenanceNo.setTag(null);
        this.textViewProceedTime.setTag(null);
        this.textViewRefundStatus.setTag(null);
        setRootTag(root);
        // Forces a first full bind. This replaces the all-ones starting value of mDirtyFlags with
        // 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR. A pending 0x1 is dropped, which loses nothing because 0x2 on
                // its own triggers the same rebind of every field.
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
        // Returns true only for BR.ticketRepair. Any other id is ignored and reported as false, so
        // a generic caller can tell the layout has no such variable. A non-TicketRepair object
        // makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.ticketRepair == variableId) {
            setTicketRepair((com.elterix.transit.ticket.TicketRepair) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTicketRepair(@Nullable com.elterix.transit.ticket.TicketRepair TicketRepair) {
        this.mTicketRepair = TicketRepair;
        // The field is written before the bit is set under the lock. executeBindings reads the
        // bits under the same lock before reading the field, so a pass that sees the bit also sees
        // the new value.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls in a row can share one pass.
        notifyPropertyChanged(BR.ticketRepair);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a setter call that arrives during this pass
        // sets a fresh bit and causes another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ticketRepairCreateTime = null;
        java.lang.String ticketRepairRepairNo = null;
        java.lang.String ticketRepairCardNo = null;
        int ticketRepairRefundAmt = 0;
        java.lang.String ticketRepairStatusDesc = null;
        com.elterix.transit.ticket.TicketRepair ticketRepair = mTicketRepair;
        java.lang.String textCardNo = null;
        java.lang.String refundAmt = null;
        java.lang.String textProceedTime = null;
        java.lang.String textMaintenanceNo = null;
        java.lang.String textRefundState = null;

        // Example: after invalidateAll, dirtyFlags is 0x2 and 0x2 & 0x3 = 0x2, so this block runs.
        // If mTicketRepair is null, the four strings stay null and the refund text becomes "￥"
        // plus Utils.formatPointToYuan(0), because ticketRepairRefundAmt keeps its 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (ticketRepair != null) {
                    // read ticketRepair.createTime
                    ticketRepairCreateTime = ticketRepair.getCreateTime();
                    // read ticketRepair.repairNo
                    ticketRepairRepairNo = ticketRepair.getRepairNo();
                    // read ticketRepair.refundAmt
                    ticketRepairRefundAmt = ticketRepair.getRefundAmt();
                    // read ticketRepair.cardNo
                    ticketRepairCardNo = ticketRepair.getCardNo();
                    // read ticketRepair.statusDesc
                    ticketRepairStatusDesc = ticketRepair.getStatusDesc();
                }


                // read "￥" + Utils.formatPointToYuan(ticketRepair.refundAmt)
                refundAmt = "￥" + Utils.formatPointToYuan(ticketRepairRefundAmt);
                textProceedTime = ticketRepairCreateTime;
                textMaintenanceNo = ticketRepairRepairNo;
                textCardNo = ticketRepairCardNo;
                textRefundState = ticketRepairStatusDesc;
        }
        // Uses the same mask as the read step, so the views are written exactly when fresh values
        // were read. No view is touched when no bit in 0x3 is set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCardNo, textCardNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewExpectedRefundAmount, refundAmt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMaintenanceNo, textMaintenanceNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewProceedTime, textProceedTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRefundStatus, textRefundState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ticketRepair
        flag 1 (0x2L): null
    flag mapping end*/
}
