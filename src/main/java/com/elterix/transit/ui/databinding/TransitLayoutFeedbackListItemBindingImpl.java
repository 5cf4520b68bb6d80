/*
 * Shows one Ticket in a list row through a single variable with no observed fields. The row
 * changes only when setTicket or invalidateAll sets a dirty bit and schedules a rebind.
 * executeBindings takes and clears those bits under the lock, reads every text from the ticket,
 * and makes groupEndTime visible or gone from isProcessing. Both bits share the 0x3 mask, so each
 * pass rewrites every bound view.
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
 * Binds one feedback ticket row: number, status, dates and description. The end date shows only
 * once the ticket is no longer being processed.
 */
public class TransitLayoutFeedbackListItemBindingImpl extends TransitLayoutFeedbackListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The label views and the arrow have ids but no expressions, so they get slots 7 to 12.
        // Slots 0 to 6 hold the root and the six bound views.
        sViewsWithIds.put(R.id.textLabelTicketNo, 7);
        sViewsWithIds.put(R.id.textLabelTicketStatus, 8);
        sViewsWithIds.put(R.id.textLabelTicketDate, 9);
        sViewsWithIds.put(R.id.textLabelTicketEndDate, 10);
        sViewsWithIds.put(R.id.textLabelTicketDescription, 11);
        sViewsWithIds.put(R.id.imageArrow, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransitLayoutFeedbackListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots in all, numbered 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TransitLayoutFeedbackListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields means Ticket values are read once per pass. Changes made inside a
        // Ticket reach the row only through another setTicket or invalidateAll call.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.groupEndTime.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTicketDate.setTag(null);
        this.textTicketDescription.setTag(null);
        this.textTicketEndDate.setTag(null);
        this.textTicketNo.setTag(null);
        this.textTicketStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, replacing the all-ones start value. That is enough because
                // executeBindings tests 0x3.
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
        // Only BR.ticket is accepted. Other ids return false, and a non-Ticket value throws
        // ClassCastException.
        if (BR.ticket == variableId) {
            setTicket((com.elterix.transit.ticket.Ticket) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTicket(@Nullable com.elterix.transit.ticket.Ticket Ticket) {
        this.mTicket = Ticket;
        synchronized(this) {
            // Setting the same ticket again still reruns the whole row, since no equality check is
            // made.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ticket);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no LiveData or observable slots, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together means a setTicket arriving after this sets its bit
            // again and gets its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String ticketId = null;
        java.lang.String ticketStatusDesc = null;
        java.lang.String ticketCreateTime = null;
        java.lang.String ticketEndTime = null;
        java.lang.String ticketContent = null;
        boolean ticketIsProcessing = false;
        int ticketIsProcessingViewGONEViewVISIBLE = 0;
        com.elterix.transit.ticket.Ticket ticket = mTicket;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null ticket, every text stays null and isProcessing stays false.
                if (ticket != null) {
                    // read ticket.id
                    ticketId = ticket.getId();
                    // read ticket.statusDesc
                    ticketStatusDesc = ticket.getStatusDesc();
                    // read ticket.createTime
                    ticketCreateTime = ticket.getCreateTime();
                    // read ticket.endTime
                    ticketEndTime = ticket.getEndTime();
                    // read ticket.content
                    ticketContent = ticket.getContent();
                    // read ticket.processing
                    ticketIsProcessing = ticket.isProcessing();
                }
                // read ticket.processing ? View.GONE : View.VISIBLE
                ticketIsProcessingViewGONEViewVISIBLE = ((ticketIsProcessing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // For a null ticket, the end-time group is therefore shown with empty texts. A ticket
        // still processing hides it with GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            // groupEndTime is a ConstraintLayout Group, so this visibility applies to every view
            // the group references.
            this.groupEndTime.setVisibility(ticketIsProcessingViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTicketDate, ticketCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTicketDescription, ticketContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTicketEndDate, ticketEndTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTicketNo, ticketId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTicketStatus, ticketStatusDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ticket
        flag 1 (0x2L): null
    flag mapping end*/
}
