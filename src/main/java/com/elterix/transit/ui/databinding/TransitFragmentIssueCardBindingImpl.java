/*
 * Binds the issue-card screen's views to an OrderViewModel. It shows up to four recommended top-up
 * fees taken from the view model's transactionAmt LiveData, and it keeps the card-fee EditText in
 * two-way sync with the view model's amount. Setters, LiveData observers and the included toolbar
 * each set bits in mDirtyFlags and schedule a rebind. executeBindings then takes those bits and
 * writes only the views they cover. The initial-binding bit sets the toolbar title and installs
 * the text watcher, and text the user types flows back through the inverse listener into
 * setAmount.
 */
package com.elterix.transit.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;

/**
 * Concrete binding whose inherited view fields are filled from the 24-slot array that mapBindings
 * builds from the tables below.
 */
public class TransitFragmentIssueCardBindingImpl extends TransitFragmentIssueCardBinding {

    /**
     * Records that slot 0, the root layout, includes transit_layout_light_toolbar and that its
     * binding lands in slot 7; the size 24 matches the count later passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to slots 8 to 23 so mapBindings can find them
     * by id; slots 1 to 6 are not listed here because those views are located by their binding
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_light_toolbar"},
            new int[] {7},
            new int[] {R.layout.transit_layout_light_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 8);
        sViewsWithIds.put(R.id.imageViewCard, 9);
        sViewsWithIds.put(R.id.layoutFee, 10);
        sViewsWithIds.put(R.id.layoutBoard, 11);
        sViewsWithIds.put(R.id.textNum1, 12);
        sViewsWithIds.put(R.id.textNum2, 13);
        sViewsWithIds.put(R.id.textNum3, 14);
        sViewsWithIds.put(R.id.textNum4, 15);
        sViewsWithIds.put(R.id.textNum5, 16);
        sViewsWithIds.put(R.id.textNum6, 17);
        sViewsWithIds.put(R.id.textNum7, 18);
        sViewsWithIds.put(R.id.textNum8, 19);
        sViewsWithIds.put(R.id.textNum9, 20);
        sViewsWithIds.put(R.id.textNum, 21);
        sViewsWithIds.put(R.id.textNum0, 22);
        sViewsWithIds.put(R.id.textBack, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textCardFeeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change in textCardFee once executeBindings has installed the watcher
        // on the initial pass. It reads the current text and passes it to setAmount, and it does
        // nothing while no view model is set, so text typed before setOrderViewModel is not
        // stored.
        @Override
        public void onChange() {
            // Inverse of orderViewModel.amount
            //         is orderViewModel.setAmount(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textCardFee);
            // orderViewModel
            com.elterix.transit.ui.card.OrderViewModel orderViewModel = mOrderViewModel;
            // orderViewModel != null
            boolean orderViewModelJavaLangObjectNull = false;



            orderViewModelJavaLangObjectNull = (orderViewModel) != (null);
            if (orderViewModelJavaLangObjectNull) {




                orderViewModel.setAmount(((java.lang.String) callbackArg_0));
            }
        }
    };

    // bit 0: orderViewModel.transactionAmt, bit 1: includeActionBar, bit 2: orderViewModel, bit 3: initial binding
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view into a 24-entry array, resolving the toolbar include and the
     * id table, then hands the array to the private constructor.
     */
    public TransitFragmentIssueCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private TransitFragmentIssueCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for the transactionAmt LiveData and
        // slot 1 for the included toolbar, matching the cases in onFieldChange. The casts take
        // views from the array by slot number, so any slot change in the static tables must be
        // mirrored here.
        super(bindingComponent, root, 2
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings read to locate these expression-bound views.
        this.groupRecommends.setTag(null);
        this.textCardFee.setTag(null);
        // Registers the toolbar binding as contained by this one so its changes are reported back
        // here.
        setContainedBinding(this.includeActionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textRecommend1.setTag(null);
        this.textRecommend2.setTag(null);
        this.textRecommend3.setTag(null);
        this.textRecommend4.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the field's starting value of -1 with the initial-binding bit 0x8; because 0x8
        // falls in both the 0xd and 0xc masks, the first executeBindings still computes every
        // view.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags, since bit 3 alone selects every block in executeBindings.
     * It also invalidates the toolbar so that its own values are recomputed, and then it schedules
     * a rebind.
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
     * Reports pending work if any dirty bit is set here or if the included toolbar still has
     * unbound changes; the toolbar is checked outside the lock because it keeps its own flags.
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
     * Accepts only BR.orderViewModel and returns false for any other id so the caller knows the
     * variable was not handled; a value of another type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.orderViewModel == variableId) {
            setOrderViewModel((com.elterix.transit.ui.card.OrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is allowed; executeBindings then hides the whole fee list and passes a null
     * amount to the EditText. Bit 2 reruns both the fee block and the amount block, and no view
     * changes until the scheduled executeBindings runs.
     */
    public void setOrderViewModel(@Nullable com.elterix.transit.ui.card.OrderViewModel OrderViewModel) {
        this.mOrderViewModel = OrderViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.orderViewModel);
        super.requestRebind();
    }

    /**
     * Hands the same owner to the toolbar so that LiveData observed by either binding is tied to
     * one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes observer callbacks by local field slot: 0 is the LiveData registered in
     * executeBindings and 1 is the toolbar. A true result tells the base class to schedule a
     * rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOrderViewModelTransactionAmt((androidx.lifecycle.MutableLiveData<com.elterix.transit.model.TransactionAmt>) object, fieldId);
            case 1 :
                return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Any change to the LiveData sets bit 0, which is part of the 0xd mask and reruns only the fee
     * block; the argument is not read here because executeBindings reads the current value.
     */
    private boolean onChangeOrderViewModelTransactionAmt(androidx.lifecycle.MutableLiveData<com.elterix.transit.model.TransactionAmt> OrderViewModelTransactionAmt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 1 for a toolbar change; no block in executeBindings tests bit 1, and the toolbar
     * binds itself through executeBindingsOn at the end.
     */
    private boolean onChangeIncludeActionBar(com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding IncludeActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits under the lock so that a change arriving during this pass
     * sets fresh bits and causes another pass instead of being lost. Later blocks test masks built
     * from those bits: 0xd (bits 0, 2 and 3, i.e. 1+4+8) for the fee list, 0xc (bits 2 and 3) for
     * the amount text, and 0x8 for one-time setup.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee0Int0 = null;
        java.lang.String orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee1Int0 = null;
        java.lang.String orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee2Int0 = null;
        java.lang.String orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee3Int0 = null;
        int[] orderViewModelTransactionAmtNormalTopupFee = null;
        int orderViewModelTransactionAmtNormalTopupFeeLength = 0;
        int orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE = 0;
        int orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE1 = 0;
        int orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE2 = 0;
        int orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE3 = 0;
        java.lang.String orderViewModelAmount = null;
        com.elterix.transit.ui.card.OrderViewModel orderViewModel = mOrderViewModel;
        androidx.lifecycle.MutableLiveData<com.elterix.transit.model.TransactionAmt> orderViewModelTransactionAmt = null;
        int orderViewModelTransactionAmtNormalTopupFee0Int0 = 0;
        com.elterix.transit.model.TransactionAmt orderViewModelTransactionAmtGetValue = null;
        int orderViewModelTransactionAmtNormalTopupFee3Int0 = 0;
        int orderViewModelTransactionAmtNormalTopupFee2Int0 = 0;
        int orderViewModelTransactionAmtNormalTopupFee1Int0 = 0;
        java.lang.String orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee0Int0String = null;
        java.lang.String orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee1Int0String = null;
        java.lang.String orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee2Int0String = null;
        java.lang.String orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee3Int0String = null;

        // Follows view model, LiveData, value and normalTopupFee in turn, stopping at the first
        // null, so every local below keeps its default of null or 0.
        if ((dirtyFlags & 0xdL) != 0) {



                if (orderViewModel != null) {
                    // read orderViewModel.transactionAmt
                    orderViewModelTransactionAmt = orderViewModel.getTransactionAmt();
                }
                // Points observer slot 0 at the current LiveData, or clears it when there is none,
                // so that replacing the view model also moves the observation to the new model's
                // LiveData.
                updateLiveDataRegistration(0, orderViewModelTransactionAmt);


                if (orderViewModelTransactionAmt != null) {
                    // read orderViewModel.transactionAmt.getValue()
                    orderViewModelTransactionAmtGetValue = orderViewModelTransactionAmt.getValue();
                }


                if (orderViewModelTransactionAmtGetValue != null) {
                    // read orderViewModel.transactionAmt.getValue().normalTopupFee
                    orderViewModelTransactionAmtNormalTopupFee = orderViewModelTransactionAmtGetValue.getNormalTopupFee();
                }


                // getFromArray gives 0 for an index past the end. For a two-entry array, indexes 0
                // and 1 get real fees and indexes 2 and 3 get 0; those views are hidden further
                // down.
                if (orderViewModelTransactionAmtNormalTopupFee != null) {
                    // read orderViewModel.transactionAmt.getValue().normalTopupFee[0]
                    orderViewModelTransactionAmtNormalTopupFee0Int0 = getFromArray(orderViewModelTransactionAmtNormalTopupFee, 0);
                    // read orderViewModel.transactionAmt.getValue().normalTopupFee[3]
                    orderViewModelTransactionAmtNormalTopupFee3Int0 = getFromArray(orderViewModelTransactionAmtNormalTopupFee, 3);
                    // read orderViewModel.transactionAmt.getValue().normalTopupFee[2]
                    orderViewModelTransactionAmtNormalTopupFee2Int0 = getFromArray(orderViewModelTransactionAmtNormalTopupFee, 2);
                    // read orderViewModel.transactionAmt.getValue().normalTopupFee[1]
                    orderViewModelTransactionAmtNormalTopupFee1Int0 = getFromArray(orderViewModelTransactionAmtNormalTopupFee, 1);

                    // read orderViewModel.transactionAmt.getValue().normalTopupFee.length
                    orderViewModelTransactionAmtNormalTopupFeeLength = orderViewModelTransactionAmtNormalTopupFee.length;
                }
                // Formats all four indexes with a second argument of 0, including indexes beyond
                // the array, whose results end up in hidden views.
                if (orderViewModel != null) {
                    // read orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[0], 0)
                    orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee0Int0 = orderViewModel.formatAmt(orderViewModelTransactionAmtNormalTopupFee0Int0, 0);
                    // read orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[3], 0)
                    orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee3Int0 = orderViewModel.formatAmt(orderViewModelTransactionAmtNormalTopupFee3Int0, 0);
                    // read orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[2], 0)
                    orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee2Int0 = orderViewModel.formatAmt(orderViewModelTransactionAmtNormalTopupFee2Int0, 0);
                    // read orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[1], 0)
                    orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee1Int0 = orderViewModel.formatAmt(orderViewModelTransactionAmtNormalTopupFee1Int0, 0);
                }

                // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 0
                orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE = (orderViewModelTransactionAmtNormalTopupFeeLength) > (0) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 3
                orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE1 = (orderViewModelTransactionAmtNormalTopupFeeLength) > (3) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 2
                orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE2 = (orderViewModelTransactionAmtNormalTopupFeeLength) > (2) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 1
                orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE3 = (orderViewModelTransactionAmtNormalTopupFeeLength) > (1) ? android.view.View.VISIBLE : android.view.View.GONE;

                // read ("\uffe5") + (orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[0], 0))
                orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee0Int0String = ("\uffe5") + (orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee0Int0);
                // read ("\uffe5") + (orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[1], 0))
                orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee1Int0String = ("\uffe5") + (orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee1Int0);
                // read ("\uffe5") + (orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[2], 0))
                orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee2Int0String = ("\uffe5") + (orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee2Int0);
                // read ("\uffe5") + (orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[3], 0))
                orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee3Int0String = ("\uffe5") + (orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee3Int0);
        }
        // getAmount is re-read only when the view model itself changes or on the first pass; a
        // LiveData change (bit 0 only, 0x1 & 0xc == 0) leaves the EditText alone.
        if ((dirtyFlags & 0xcL) != 0) {



                if (orderViewModel != null) {
                    // read orderViewModel.amount
                    orderViewModelAmount = orderViewModel.getAmount();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The local-name suffixes do not follow view order. textRecommend2 uses length > 1,
            // textRecommend3 uses length > 2 and textRecommend4 uses length > 3. With three fees,
            // the group and the first three views are VISIBLE and textRecommend4 is GONE. With no
            // model, value or array, the length stays 0 and all of them are GONE.
            this.groupRecommends.setVisibility(orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE);
            this.textRecommend1.setVisibility(orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE);
            this.textRecommend2.setVisibility(orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE3);
            this.textRecommend3.setVisibility(orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE2);
            this.textRecommend4.setVisibility(orderViewModelTransactionAmtNormalTopupFeeLengthViewVISIBLEViewGONE1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRecommend1, orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee0Int0String);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRecommend2, orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee1Int0String);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRecommend3, orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee2Int0String);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRecommend4, orderViewModelFormatAmtOrderViewModelTransactionAmtNormalTopupFee3Int0String);
        }
        // One-time setup runs only after construction or invalidateAll. It sets the toolbar title
        // from a string resource and installs the watcher that drives the inverse listener.
        if ((dirtyFlags & 0x8L) != 0) {

            includeActionBar.setTitle(getRoot().getResources().getString(R.string.transit_sdk_label_issue_card));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textCardFee, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textCardFeeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Pushes the model's amount into the EditText; edits made by the user travel the other
            // way through the watcher installed above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCardFee, orderViewModelAmount);
        }
        // Runs the toolbar's pending bindings after this binding's own work, so a title set above
        // is applied in the same pass.
        executeBindingsOn(includeActionBar);
    }
}
