/*
 * Fills the maintenance detail screen from a single ticket object. setTicket stores it and marks a
 * bit, and executeBindings copies the repair number, card number, create time, status text and a
 * formatted refund amount into five text views. Binding is one way only and no LiveData is
 * observed; the only observed field is the included toolbar binding. The views change only when
 * setTicket is called again or the binding is invalidated. Dirty bits are 0x1 for the toolbar, 0x2
 * for the ticket and 0x4 for full invalidation, which also sets the toolbar title.
 */
package com.elterix.transit.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;

public class TransitFragmentMaintenanceDetailBindingImpl extends TransitFragmentMaintenanceDetailBinding  {

    /**
     * One include: the toolbar layout inside the root, placed in slot 6 of a 16-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_transit_toolbar"},
            new int[] {6},
            new int[] {R.layout.transit_layout_transit_toolbar});
        // Views referenced only by id go in slots 7 to 15. Slots 1 to 5 are the bound text views:
        // 1 maintenance number, 2 card number, 3 proceed time, 4 refund status and 5 refund
        // amount.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 7);
        sViewsWithIds.put(R.id.layoutDetails, 8);
        sViewsWithIds.put(R.id.textViewMaintenanceNoLabel, 9);
        sViewsWithIds.put(R.id.textViewCardNoLabel, 10);
        sViewsWithIds.put(R.id.textViewProceedTimeLabel, 11);
        sViewsWithIds.put(R.id.textViewRefundStatusLabel, 12);
        sViewsWithIds.put(R.id.groupExpectedRefundAmount, 13);
        sViewsWithIds.put(R.id.textViewExpectedRefundAmountLabel, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransitFragmentMaintenanceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TransitFragmentMaintenanceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the toolbar binding, which is id 0 in onFieldChange. The
        // slot numbers in the casts must match the tables above.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            );
        setContainedBinding(this.includeActionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the root and the five bound text views once they have been mapped.
        this.textViewCardNo.setTag(null);
        this.textViewExpectedRefundAmount.setTag(null);
        this.textViewMaintenanceNo.setTag(null);
        this.textViewProceedTime.setTag(null);
        this.textViewRefundStatus.setTag(null);
        setRootTag(root);
        // Leaves 0x4 pending so that the first pass sets the title and fills the texts, even when
        // no ticket has been set.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4. Because the ticket mask 0x6 includes 0x4, a full invalidation
     * also re-reads the ticket.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (includeActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the ticket id; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ticket == variableId) {
            setTicket((com.elterix.transit.ticket.TicketRepair) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x2, announces the change and schedules a rebind. A null ticket empties the four
     * string views.
     */
    @Override
    public void setTicket(@Nullable com.elterix.transit.ticket.TicketRepair Ticket) {
        this.mTicket = Ticket;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.ticket);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only id 0, the toolbar, is observed, and its whole-value change sets 0x1.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeActionBar(com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding IncludeActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock, so changes made during the pass set new bits for
     * the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textViewExpectedRefundAmount1 = null;
        java.lang.String dataMaintenanceNo = null;
        int dataRefundAmt = 0;
        com.elterix.transit.ticket.TicketRepair ticket = mTicket;
        java.lang.String dataCardNo = null;
        java.lang.String dataCreateTime = null;
        java.lang.String dataStatusDesc = null;

        // 0x6 means a new ticket or a full invalidation; either one re-reads every ticket value.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null ticket, all strings stay null and refundAmt stays 0. The amount text
                // is then still built, from 0, while the other four views are emptied.
                if (ticket != null) {
                    // read ticket.refundAmt
                    dataRefundAmt = ticket.getRefundAmt();
                    // read ticket.repairNo
                    dataMaintenanceNo = ticket.getRepairNo();
                    // read ticket.cardNo
                    dataCardNo = ticket.getCardNo();
                    // read ticket.createTime
                    dataCreateTime = ticket.getCreateTime();
                    // read ticket.statusDesc
                    dataStatusDesc = ticket.getStatusDesc();
                }

                // read ("￥") + (Utils.formatPointToYuan(ticket.refundAmt))
                textViewExpectedRefundAmount1 = ("￥") + (com.elterix.transit.ui.Utils.formatPointToYuan(dataRefundAmt));
        }

        // The title is set only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.includeActionBar.setTitle(getRoot().getResources().getString(R.string.transit_sdk_label_refund_detail_title));
        }
        // All five views are written together whenever the ticket values were re-read; there is no
        // bit per field.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.textViewCardNo, dataCardNo);
            TextViewBindingAdapter.setText(this.textViewExpectedRefundAmount, textViewExpectedRefundAmount1);
            TextViewBindingAdapter.setText(this.textViewMaintenanceNo, dataMaintenanceNo);
            TextViewBindingAdapter.setText(this.textViewProceedTime, dataCreateTime);
            TextViewBindingAdapter.setText(this.textViewRefundStatus, dataStatusDesc);
        }
        // Runs the toolbar binding's pending work on every pass.
        executeBindingsOn(includeActionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
