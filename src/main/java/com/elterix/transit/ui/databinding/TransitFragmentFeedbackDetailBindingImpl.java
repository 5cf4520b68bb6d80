/*
 * Binds the feedback detail layout to a TicketViewModel. The constructor maps the inflated view
 * tree into a 41-slot array and hands each view to the base class. executeBindings then copies the
 * current Ticket held in the model's LiveData into text views and group visibilities. mDirtyFlags
 * is the shared state: setTicketViewModel, invalidateAll and the change callbacks each OR in a bit
 * and request a rebind, and executeBindings consumes the bits in one snapshot. The included
 * toolbar binding goes along on invalidation, pending checks, lifecycle owner and every rebind
 * pass.
 */
package com.elterix.transit.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elterix.transit.ui.BR;

public class TransitFragmentFeedbackDetailBindingImpl extends TransitFragmentFeedbackDetailBinding  {

    /**
     * Declares one included layout under the root view (slot 0): the toolbar layout, whose binding
     * is placed in slot 18 of the 41-entry array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(41);
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_transit_toolbar"},
            new int[] {18},
            new int[] {com.elterix.transit.ui.R.layout.transit_layout_transit_toolbar});
        // Maps view ids to array slots 19 to 40 for views that carry an id but no bound value.
        // mapBindings uses this table to fill those slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elterix.transit.ui.R.id.swipeRefreshLayout, 19);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.scrollView, 20);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelTicketNo, 21);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelTicketType, 22);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textTicketType, 23);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelTicketSource, 24);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textTicketSource, 25);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelTicketMaintenanceNo, 26);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelCardNo, 27);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelOrderNo, 28);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelTradeDate, 29);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelTradeAmount, 30);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelTicketDescription, 31);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelTicketContact, 32);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelTicketMobile, 33);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelExtras, 34);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.imageExtra0, 35);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.imageExtra1, 36);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.imageExtra2, 37);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.imageExtra3, 38);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.imageExtra4, 39);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.imageExtra5, 40);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root once and returns 41 entries. Slot 18 and slots 19 to 40 are placed as
     * sIncludes and sViewsWithIds describe, and slots 0 to 17 hold the root and the views this
     * layout writes to.
     */
    public TransitFragmentFeedbackDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private TransitFragmentFeedbackDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: slot 0 watches the toolbar binding and slot 1 the ticket
        // LiveData, matching the cases in onFieldChange. Each cast reads a fixed slot, so moving
        // views in the layout means these indices and sViewsWithIds must change together.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[40]
            , (com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) bindings[18]
            , (android.widget.ScrollView) bindings[20]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tag of each view that executeBindings writes to, since mapBindings has
        // already located these views through those tags.
        this.btnSolved.setTag(null);
        this.groupCardNo.setTag(null);
        this.groupExtras.setTag(null);
        this.groupMaintenanceNo.setTag(null);
        this.groupOrderDate.setTag(null);
        this.groupOrderNo.setTag(null);
        this.groupSource.setTag(null);
        this.groupTradeAmount.setTag(null);
        // Links the toolbar binding to this one as its containing binding.
        setContainedBinding(this.includeActionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textCardNo.setTag(null);
        this.textOrderNo.setTag(null);
        this.textTicketContact.setTag(null);
        this.textTicketDescription.setTag(null);
        this.textTicketMaintenanceNo.setTag(null);
        this.textTicketMobile.setTag(null);
        this.textTicketNo.setTag(null);
        this.textTradeAmount.setTag(null);
        this.textTradeDate.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // Runs last, after every view field is assigned. It replaces the all-ones initial flags
        // with 0x8 and schedules the first pass, which fills every view.
        invalidateAll();
    }

    /**
     * Assigns 0x8 rather than OR-ing it in, so earlier bits are dropped. 0x8 alone passes both the
     * 0xe test and the 0x8 title test in executeBindings, so the next pass redoes all views. The
     * toolbar binding is invalidated as well.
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
     * Returns true while any bit is set here, or while the toolbar binding has pending work of its
     * own.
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

    /**
     * Accepts only the ticketViewModel id. Any other id leaves state untouched and returns false,
     * so the caller can tell that the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.ticketViewModel == variableId) {
            setTicketViewModel((com.elterix.transit.ui.feedback.TicketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks bit 0x4 and schedules a rebind instead of updating views at once.
     * Example: with only 0x4 set, executeBindings finds 0x4 & 0xe != 0 and rereads the ticket, but
     * 0x8 is clear, so the toolbar title is not set again. Null is accepted and produces the
     * empty-ticket display traced in executeBindings.
     */
    @Override
    public void setTicketViewModel(@Nullable com.elterix.transit.ui.feedback.TicketViewModel TicketViewModel) {
        this.mTicketViewModel = TicketViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.ticketViewModel);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the toolbar binding too. LiveData values such as the ticket only
     * update views while an owner is set.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by local field id: 0 is the toolbar binding and 1 is the ticket LiveData
     * registered in executeBindings. A true result means a rebind is needed; an unknown id reports
     * no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) object, fieldId);
            case 1 :
                return onChangeTicketViewModelTicket((androidx.lifecycle.MutableLiveData<com.elterix.transit.ticket.Ticket>) object, fieldId);
        }
        return false;
    }
    /**
     * A change reported for the whole toolbar binding marks 0x1. executeBindings never tests 0x1,
     * but it calls executeBindingsOn for the toolbar on every pass.
     */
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
     * A new value in the ticket LiveData arrives as BR._all and marks 0x2. That bit lies inside
     * the 0xe mask, so the next pass rereads the Ticket.
     */
    private boolean onChangeTicketViewModelTicket(androidx.lifecycle.MutableLiveData<com.elterix.transit.ticket.Ticket> TicketViewModelTicket, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three steps: read the Ticket and derive values, replace null text fields with a
     * fixed literal, then write the views. Only bits inside 0xe touch ticket views (0x2 ticket
     * changed, 0x4 model replaced, 0x8 full invalidation), and only 0x8 sets the title.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, then works outside it. Bits that another
        // thread sets during the pass are therefore kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model, its LiveData or the Ticket is null: strings null,
        // booleans false, ticketType 0.
        java.lang.String ticketViewModelTicketContactPerson = null;
        java.lang.String ticketViewModelTicketRepairNumber = null;
        java.lang.String ticketViewModelTicketCardNumber = null;
        int ticketViewModelTicketTicketType = 0;
        java.lang.String ticketViewModelTicketOrderNumber = null;
        java.lang.String ticketViewModelTicketOrderAmount = null;
        androidx.lifecycle.MutableLiveData<com.elterix.transit.ticket.Ticket> ticketViewModelTicket = null;
        com.elterix.transit.ticket.Ticket ticketViewModelTicketGetValue = null;
        java.lang.String ticketViewModelTicketOrderTime = null;
        boolean ticketViewModelTicketIsProcessing = false;
        java.lang.String ticketViewModelTicketId = null;
        boolean ticketViewModelTicketBizTicket = false;
        com.elterix.transit.ui.feedback.TicketViewModel ticketViewModel = mTicketViewModel;
        int ticketViewModelTicketProcessingViewVISIBLEViewGONE = 0;
        java.lang.String ticketViewModelTicketContent = null;
        int groupMaintenanceNoViewVISIBLE = 0;
        java.lang.String ticketViewModelTicketCardNumberText = null;
        java.lang.String ticketViewModelTicketOrderAmountText = null;
        java.lang.String ticketViewModelTicketContentText = null;
        int groupExtrasViewVISIBLE = 0;
        boolean ticketViewModelTicketContentNull = false;
        boolean ticketViewModelTicketCardNumberNull = false;
        boolean ticketViewModelTicketOrderTimeNull = false;
        boolean ticketViewModelTicketContactPersonNull = false;
        boolean ticketViewModelTicketOrderAmountNull = false;
        boolean ticketViewModelTicketOrderNumberNull = false;
        int groupSourceViewVISIBLE = 0;
        boolean ticketViewModelTicketContactMobileNull = false;
        java.lang.String ticketViewModelTicketContactMobile = null;
        int ticketViewModelTicketBizTicketViewVISIBLEViewGONE = 0;
        java.lang.String ticketViewModelTicketContactMobileText = null;
        java.lang.String ticketViewModelTicketOrderTimeText = null;
        java.lang.String ticketViewModelTicketContactPersonText = null;
        boolean ticketViewModelTicketTicketType5 = false;
        boolean ticketViewModelTicketTicketTypeNot5 = false;
        java.lang.String ticketViewModelTicketOrderNumberText = null;

        if ((dirtyFlags & 0xeL) != 0) {

                if (ticketViewModel != null) {
                    // read ticketViewModel.ticket
                    ticketViewModelTicket = ticketViewModel.getTicket();
                }
                // Registers slot 1 on each pass, so the binding observes whichever LiveData the
                // current model returns. Passing null, when there is no model, drops the
                // observation of the previous LiveData.
                updateLiveDataRegistration(1, ticketViewModelTicket);

                if (ticketViewModelTicket != null) {
                    // read ticketViewModel.ticket.getValue()
                    ticketViewModelTicketGetValue = ticketViewModelTicket.getValue();
                }

                // Ticket fields are read only when the LiveData holds a value; otherwise the
                // defaults above remain.
                if (ticketViewModelTicketGetValue != null) {
                    // read ticketViewModel.ticket.contactMobile
                    ticketViewModelTicketContactMobile = ticketViewModelTicketGetValue.getContactMobile();
                    // read ticketViewModel.ticket.processing
                    ticketViewModelTicketIsProcessing = ticketViewModelTicketGetValue.isProcessing();
                    // read ticketViewModel.ticket.orderTime
                    ticketViewModelTicketOrderTime = ticketViewModelTicketGetValue.getOrderTime();
                    // read ticketViewModel.ticket.cardNumber
                    ticketViewModelTicketCardNumber = ticketViewModelTicketGetValue.getCardNumber();
                    // read ticketViewModel.ticket.orderAmount
                    ticketViewModelTicketOrderAmount = ticketViewModelTicketGetValue.getOrderAmount();
                    // read ticketViewModel.ticket.repairNumber
                    ticketViewModelTicketRepairNumber = ticketViewModelTicketGetValue.getRepairNumber();
                    // read ticketViewModel.ticket.orderNumber
                    ticketViewModelTicketOrderNumber = ticketViewModelTicketGetValue.getOrderNumber();
                    // read ticketViewModel.ticket.ticketType
                    ticketViewModelTicketTicketType = ticketViewModelTicketGetValue.getTicketType();
                    // read ticketViewModel.ticket.bizTicket
                    ticketViewModelTicketBizTicket = ticketViewModelTicketGetValue.isBizTicket();
                    // read ticketViewModel.ticket.contactPerson
                    ticketViewModelTicketContactPerson = ticketViewModelTicketGetValue.getContactPerson();
                    // read ticketViewModel.ticket.id
                    ticketViewModelTicketId = ticketViewModelTicketGetValue.getId();
                    // read ticketViewModel.ticket.content
                    ticketViewModelTicketContent = ticketViewModelTicketGetValue.getContent();
                }
            // Records in the local copy which branch each condition takes. These bits last only
            // for this pass, and mDirtyFlags is not changed.
            if((dirtyFlags & 0xeL) != 0) {
                if(ticketViewModelTicketIsProcessing) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(ticketViewModelTicketBizTicket) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read ticketViewModel.ticket.contactMobile == null
                ticketViewModelTicketContactMobileNull = (ticketViewModelTicketContactMobile) == (null);
                // read ticketViewModel.ticket.processing ? View.VISIBLE : View.GONE
                ticketViewModelTicketProcessingViewVISIBLEViewGONE = ticketViewModelTicketIsProcessing ? android.view.View.VISIBLE : android.view.View.GONE;
                // read ticketViewModel.ticket.orderTime == null
                ticketViewModelTicketOrderTimeNull = (ticketViewModelTicketOrderTime) == (null);
                // read ticketViewModel.ticket.cardNumber == null
                ticketViewModelTicketCardNumberNull = (ticketViewModelTicketCardNumber) == (null);
                // read ticketViewModel.ticket.orderAmount == null
                ticketViewModelTicketOrderAmountNull = (ticketViewModelTicketOrderAmount) == (null);
                // read ticketViewModel.ticket.orderNumber == null
                ticketViewModelTicketOrderNumberNull = (ticketViewModelTicketOrderNumber) == (null);
                // read ticketViewModel.ticket.ticketType == 5
                ticketViewModelTicketTicketType5 = (ticketViewModelTicketTicketType) == (5);
                // read ticketViewModel.ticket.ticketType != 5
                ticketViewModelTicketTicketTypeNot5 = !((ticketViewModelTicketTicketType) == (5));
                // read ticketViewModel.ticket.bizTicket ? View.VISIBLE : View.GONE
                ticketViewModelTicketBizTicketViewVISIBLEViewGONE = ticketViewModelTicketBizTicket ? android.view.View.VISIBLE : android.view.View.GONE;
                // read ticketViewModel.ticket.contactPerson == null
                ticketViewModelTicketContactPersonNull = (ticketViewModelTicketContactPerson) == (null);
                // read ticketViewModel.ticket.content == null
                ticketViewModelTicketContentNull = (ticketViewModelTicketContent) == (null);
            if((dirtyFlags & 0xeL) != 0) {
                if(ticketViewModelTicketContactMobileNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(ticketViewModelTicketOrderTimeNull) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(ticketViewModelTicketCardNumberNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(ticketViewModelTicketOrderAmountNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(ticketViewModelTicketOrderNumberNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                // Example: a ticketType of 5 makes ticketViewModelTicketTicketType5 true and its
                // negation false. Further down, groupSource then becomes GONE, groupExtras GONE
                // and groupMaintenanceNo VISIBLE. Any other value, 0 included, gives the reverse.
                if(ticketViewModelTicketTicketType5) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(ticketViewModelTicketTicketTypeNot5) {
                        dirtyFlags |= 0x80L | 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L | 0x4000L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(ticketViewModelTicketContactPersonNull) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(ticketViewModelTicketContentNull) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }


                // read ticketViewModel.ticket.ticketType == 5 ? View.GONE : View.VISIBLE
                groupSourceViewVISIBLE = ticketViewModelTicketTicketType5 ? android.view.View.GONE : android.view.View.VISIBLE;
                // read ticketViewModel.ticket.ticketType != 5 ? View.VISIBLE : View.GONE
                groupExtrasViewVISIBLE = ticketViewModelTicketTicketTypeNot5 ? android.view.View.VISIBLE : android.view.View.GONE;
                // read ticketViewModel.ticket.ticketType != 5 ? View.GONE : View.VISIBLE
                groupMaintenanceNoViewVISIBLE = ticketViewModelTicketTicketTypeNot5 ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // Each nullable text field falls back to the same fixed literal when null. repairNumber
        // and id skip this step and are written as read, so a null there reaches setText as null.
        if ((dirtyFlags & 0xeL) != 0) {

            // read ticketViewModel.ticket.contactMobile == null ? "\u65e0" : ticketViewModel.ticket.contactMobile
            ticketViewModelTicketContactMobileText = ((ticketViewModelTicketContactMobileNull) ? ("\u65e0") : ticketViewModelTicketContactMobile);
            // read ticketViewModel.ticket.cardNumber == null ? "\u65e0" : ticketViewModel.ticket.cardNumber
            ticketViewModelTicketCardNumberText = ((ticketViewModelTicketCardNumberNull) ? ("\u65e0") : ticketViewModelTicketCardNumber);
            // read ticketViewModel.ticket.orderAmount == null ? "\u65e0" : ticketViewModel.ticket.orderAmount
            ticketViewModelTicketOrderAmountText = ((ticketViewModelTicketOrderAmountNull) ? ("\u65e0") : ticketViewModelTicketOrderAmount);
            // read ticketViewModel.ticket.content == null ? "\u65e0" : ticketViewModel.ticket.content
            ticketViewModelTicketContentText = ((ticketViewModelTicketContentNull) ? ("\u65e0") : ticketViewModelTicketContent);
            // read ticketViewModel.ticket.orderNumber == null ? "\u65e0" : ticketViewModel.ticket.orderNumber
            ticketViewModelTicketOrderNumberText = ((ticketViewModelTicketOrderNumberNull) ? ("\u65e0") : ticketViewModelTicketOrderNumber);
            // read ticketViewModel.ticket.contactPerson == null ? "\u65e0" : ticketViewModel.ticket.contactPerson
            ticketViewModelTicketContactPersonText = ((ticketViewModelTicketContactPersonNull) ? ("\u65e0") : ticketViewModelTicketContactPerson);
            // read ticketViewModel.ticket.orderTime == null ? "\u65e0" : ticketViewModel.ticket.orderTime
            ticketViewModelTicketOrderTimeText = ((ticketViewModelTicketOrderTimeNull) ? ("\u65e0") : ticketViewModelTicketOrderTime);
        }
        // Worked case with a null model: btnSolved is GONE because processing is false. The card,
        // order number, order date and trade amount groups are GONE because bizTicket is false.
        // Type 0 shows groupSource and groupExtras and hides groupMaintenanceNo. Every text view
        // gets the literal except ticket number and maintenance number.
        if ((dirtyFlags & 0xeL) != 0) {

            this.btnSolved.setVisibility(ticketViewModelTicketProcessingViewVISIBLEViewGONE);
            this.groupCardNo.setVisibility(ticketViewModelTicketBizTicketViewVISIBLEViewGONE);
            this.groupExtras.setVisibility(groupExtrasViewVISIBLE);
            this.groupMaintenanceNo.setVisibility(groupMaintenanceNoViewVISIBLE);
            this.groupOrderDate.setVisibility(ticketViewModelTicketBizTicketViewVISIBLEViewGONE);
            this.groupOrderNo.setVisibility(ticketViewModelTicketBizTicketViewVISIBLEViewGONE);
            this.groupSource.setVisibility(groupSourceViewVISIBLE);
            this.groupTradeAmount.setVisibility(ticketViewModelTicketBizTicketViewVISIBLEViewGONE);
            // The adapter's setText returns early when the text is unchanged, so repeated passes
            // avoid redundant view updates.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCardNo, ticketViewModelTicketCardNumberText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textOrderNo, ticketViewModelTicketOrderNumberText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTicketContact, ticketViewModelTicketContactPersonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTicketDescription, ticketViewModelTicketContentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTicketMaintenanceNo, ticketViewModelTicketRepairNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTicketMobile, ticketViewModelTicketContactMobileText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTicketNo, ticketViewModelTicketId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTradeAmount, ticketViewModelTicketOrderAmountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTradeDate, ticketViewModelTicketOrderTimeText);
        }
        // Sets the title only on full invalidation, since it comes from a string resource and not
        // from ticket data.
        if ((dirtyFlags & 0x8L) != 0) {

            this.includeActionBar.setTitle(getRoot().getResources().getString(com.elterix.transit.ui.R.string.transit_sdk_label_feedback_detail));
        }
        // Runs on every pass whatever the bits, so the toolbar's pending changes are flushed
        // together with this layout's.
        executeBindingsOn(includeActionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
