/*
 * Binds the recharge screen's views to an order view model and a card view model through Android
 * data binding. Setters and change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes those bits, clears them, and refreshes only the views whose inputs
 * changed. The order model's transactionAmt LiveData supplies up to four recommended top-up
 * amounts, each shown only when the fee array is long enough. The order model's amount stays in
 * two-way sync with the fee EditText through a text watcher and an inverse listener, the card
 * model's balance fills the after-recharge label, and the included toolbar binding is rebound at
 * the end of each pass.
 */
package com.elterix.transit.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.card.OrderViewModel;

public class TransitFragmentRechargeBindingImpl extends TransitFragmentRechargeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) includes the light toolbar layout, whose binding lands in slot 8. The
        // 25 is the total slot count and must equal the count the constructor passes to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_light_toolbar"},
            new int[] {8},
            new int[] {com.elterix.transit.ui.R.layout.transit_layout_light_toolbar});
        // These views have an id but no binding expression. mapBindings stores each one at the
        // slot given here, 9 to 24, so the constructor can cast bindings[9] and onward to the
        // matching widget types.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elterix.transit.ui.R.id.cardView, 9);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.imageViewCard, 10);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.layoutFee, 11);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.layoutBoard, 12);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textNum1, 13);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textNum2, 14);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textNum3, 15);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textNum4, 16);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textNum5, 17);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textNum6, 18);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textNum7, 19);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textNum8, 20);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textNum9, 21);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textNum, 22);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textNum0, 23);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textBack, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener textCardFeeandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change of the fee EditText once executeBindings has installed the
        // watcher. If no order view model is set at that moment, the edit is dropped and not
        // stored anywhere.
        @Override
        public void onChange() {
            // pushes the edited text back into orderViewModel.amount
            java.lang.String textCardFeeText = TextViewBindingAdapter.getTextString(textCardFee);
            // Reads the field once into a local, so setOrderViewModel cannot swap it between the
            // null check and the call.
            OrderViewModel orderViewModel = mOrderViewModel;
            if (orderViewModel != null) {
                orderViewModel.setAmount(textCardFeeText);
            }
        }
    };

    /**
     * mapBindings walks the inflated view tree and fills a 25-slot array using sIncludes and
     * sViewsWithIds. The private constructor then unpacks that array into typed fields.
     */
    public TransitFragmentRechargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private TransitFragmentRechargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local field ids 0 (the transactionAmt LiveData) and 1 (the toolbar
        // binding), matching the cases in onFieldChange. Slots 1 to 7 are the views carrying
        // binding expressions; the rest come from sViewsWithIds.
        super(bindingComponent, root, 2
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags that mapBindings used to locate the views bound by expressions.
        this.groupRecommends.setTag(null);
        // Makes the toolbar a child binding, so a rebind requested by the toolbar is routed
        // through this binding.
        setContainedBinding(this.includeActionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textCardBalance.setTag(null);
        this.textCardFee.setTag(null);
        this.textRecommend1.setTag(null);
        this.textRecommend2.setTag(null);
        this.textRecommend3.setTag(null);
        this.textRecommend4.setTag(null);
        // Stores this binding on the root view, so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // Schedules the first full pass. Without it, nothing would be bound until a variable was
        // set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. 0x10 is part of every mask executeBindings tests (0x15, 0x18, 0x14
     * and 0x10), so this one bit forces every block to run, including the one-time title and
     * watcher setup.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        includeActionBar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any own dirty bit is set or if the included toolbar still has work,
     * since executeBindings rebinds the toolbar as well.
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
     * Dispatches a BR variable id to its typed setter. An unrecognised id changes nothing and
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.orderViewModel == variableId) {
            setOrderViewModel((com.elterix.transit.ui.card.OrderViewModel) variable);
        }
        else if (BR.cardViewModel == variableId) {
            setCardViewModel((com.elterix.transit.ui.card.CardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x4 lies in masks 0x15 and 0x14, so the next pass re-reads both the transaction amounts
     * and the amount text, but not the card balance. With a null model, the recommendations hide
     * (the fee array length stays 0) and the fee field is set to null text.
     */
    @Override
    public void setOrderViewModel(@Nullable com.elterix.transit.ui.card.OrderViewModel OrderViewModel) {
        this.mOrderViewModel = OrderViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.orderViewModel);
        super.requestRebind();
    }
    /**
     * Flag 0x8 appears only in mask 0x18, so a new card model re-renders just the balance label.
     */
    @Override
    public void setCardViewModel(@Nullable com.elterix.transit.ui.card.CardViewModel CardViewModel) {
        this.mCardViewModel = CardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.cardViewModel);
        super.requestRebind();
    }

    /**
     * Forwarded to the toolbar binding too, so any LiveData it observes follows the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed local field changes; returning true marks this binding for a rebind.
     * Id 0 is registered in executeBindings; any other id returns false.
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
     * Only a BR._all notification counts. Flag 0x1 is inside mask 0x15 but not 0x14, so new
     * amounts refresh the recommendations without re-reading amount, and text already typed in the
     * fee field is not overwritten.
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
     * Same pattern for the included toolbar, recorded in flag 0x2.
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

    @Override
    protected void executeBindings() {
        // The dirty bits are copied and reset under the lock, so a change arriving mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elterix.transit.ui.card.OrderViewModel orderViewModel = mOrderViewModel;
        com.elterix.transit.ui.card.CardViewModel cardViewModel = mCardViewModel;
        java.lang.String viewModelFormatAmt3 = null;
        int orderViewModelTransactionAmtGetValueNormalTopupFee2 = 0;
        java.lang.String textRecommend3AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt2 = null;
        java.lang.String viewModelFormatAmt2 = null;
        java.lang.String viewModelFormatAmt1 = null;
        java.lang.String textCardBalanceAndroidStringTransitSdkLabelAfterRechargeAmtCardViewModelBalance = null;
        boolean orderViewModelTransactionAmtGetValueNormalTopupFeeLength3 = false;
        com.elterix.transit.model.TransactionAmt orderViewModelTransactionAmtGetValue = null;
        int[] orderViewModelTransactionAmtGetValueNormalTopupFee = null;
        int orderViewModelTransactionAmtGetValueNormalTopupFeeLength = 0;
        int orderViewModelTransactionAmtGetValueNormalTopupFee0 = 0;
        int orderViewModelTransactionAmtGetValueNormalTopupFee3 = 0;
        androidx.lifecycle.MutableLiveData<com.elterix.transit.model.TransactionAmt> orderViewModelTransactionAmt = null;
        java.lang.String textRecommend2AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt1 = null;
        java.lang.String viewModelFormatAmt0 = null;
        boolean orderViewModelTransactionAmtGetValueNormalTopupFeeLength0 = false;
        boolean orderViewModelTransactionAmtGetValueNormalTopupFeeLength1 = false;
        boolean orderViewModelTransactionAmtGetValueNormalTopupFeeLength2 = false;
        int orderViewModelTransactionAmtGetValueNormalTopupFeeLength0VISIBLEViewVISIBLEGONE = 0;
        int orderViewModelTransactionAmtGetValueNormalTopupFeeLength1VISIBLEViewVISIBLEGONE = 0;
        int orderViewModelTransactionAmtGetValueNormalTopupFeeLength3VISIBLEViewVISIBLEGONE = 0;
        java.lang.String orderViewModelAmount = null;
        int orderViewModelTransactionAmtGetValueNormalTopupFee1 = 0;
        java.lang.String textRecommend1AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt0 = null;
        java.lang.String textRecommend4AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt3 = null;
        int orderViewModelTransactionAmtGetValueNormalTopupFeeLength2VISIBLEViewVISIBLEGONE = 0;

        // This block covers everything that depends on the order model or its amounts. Mask 0x15
        // is flags 0x1, 0x4 and 0x10.
        if ((dirtyFlags & 0x15L) != 0) {


                if (orderViewModel != null) {
                    // read orderViewModel.transactionAmt
                    orderViewModelTransactionAmt = orderViewModel.getTransactionAmt();
                }
                // Moves the local id 0 observation to the current LiveData, or drops it when there
                // is none, so switching order models moves the observation with it.
                updateLiveDataRegistration(0, orderViewModelTransactionAmt);


                if (orderViewModelTransactionAmt != null) {
                    // read orderViewModel.transactionAmt.getValue()
                    orderViewModelTransactionAmtGetValue = orderViewModelTransactionAmt.getValue();
                }


                // Each null check leaves the defaults in place. With no model, no LiveData value
                // or no fee array, the length stays 0 and all four fee entries stay 0.
                if (orderViewModelTransactionAmtGetValue != null) {
                    // read orderViewModel.transactionAmt.getValue().normalTopupFee
                    orderViewModelTransactionAmtGetValueNormalTopupFee = orderViewModelTransactionAmtGetValue.getNormalTopupFee();
                }


                if (orderViewModelTransactionAmtGetValueNormalTopupFee != null) {
                    // read normalTopupFee[0..3]; getFromArray yields 0 for a missing entry
                    orderViewModelTransactionAmtGetValueNormalTopupFee0 = getFromArray(orderViewModelTransactionAmtGetValueNormalTopupFee, 0);
                    orderViewModelTransactionAmtGetValueNormalTopupFee3 = getFromArray(orderViewModelTransactionAmtGetValueNormalTopupFee, 3);
                    orderViewModelTransactionAmtGetValueNormalTopupFee2 = getFromArray(orderViewModelTransactionAmtGetValueNormalTopupFee, 2);
                    orderViewModelTransactionAmtGetValueNormalTopupFee1 = getFromArray(orderViewModelTransactionAmtGetValueNormalTopupFee, 1);
                    // read orderViewModel.transactionAmt.getValue().normalTopupFee.length
                    orderViewModelTransactionAmtGetValueNormalTopupFeeLength = orderViewModelTransactionAmtGetValueNormalTopupFee.length;
                }


                // formatAmt is called only when a model exists; otherwise the four formatted
                // strings stay null.
                if (orderViewModel != null) {
                    // read orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[0], 0)
                    viewModelFormatAmt0 = orderViewModel.formatAmt(orderViewModelTransactionAmtGetValueNormalTopupFee0, 0);
                    // read orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[3], 0)
                    viewModelFormatAmt3 = orderViewModel.formatAmt(orderViewModelTransactionAmtGetValueNormalTopupFee3, 0);
                    // read orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[2], 0)
                    viewModelFormatAmt2 = orderViewModel.formatAmt(orderViewModelTransactionAmtGetValueNormalTopupFee2, 0);
                    // read orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[1], 0)
                    viewModelFormatAmt1 = orderViewModel.formatAmt(orderViewModelTransactionAmtGetValueNormalTopupFee1, 0);
                }

                // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 0
                orderViewModelTransactionAmtGetValueNormalTopupFeeLength0 = (orderViewModelTransactionAmtGetValueNormalTopupFeeLength) > (0);
                // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 3
                orderViewModelTransactionAmtGetValueNormalTopupFeeLength3 = (orderViewModelTransactionAmtGetValueNormalTopupFeeLength) > (3);
                // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 2
                orderViewModelTransactionAmtGetValueNormalTopupFeeLength2 = (orderViewModelTransactionAmtGetValueNormalTopupFeeLength) > (2);
                // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 1
                orderViewModelTransactionAmtGetValueNormalTopupFeeLength1 = (orderViewModelTransactionAmtGetValueNormalTopupFeeLength) > (1);
                // These four checks record in the local dirtyFlags copy which side of each length
                // test was taken, in the bits listed as flags 5 to 12 of the mapping below.
                if((dirtyFlags & 0x15L) != 0) {
                    if(orderViewModelTransactionAmtGetValueNormalTopupFeeLength0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x15L) != 0) {
                    if(orderViewModelTransactionAmtGetValueNormalTopupFeeLength3) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x15L) != 0) {
                    if(orderViewModelTransactionAmtGetValueNormalTopupFeeLength2) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x15L) != 0) {
                    if(orderViewModelTransactionAmtGetValueNormalTopupFeeLength1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read textRecommend1.getResources().getString(R.string.transit_sdk_label_unit_with_money, orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[0], 0))
                    textRecommend1AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt0 = textRecommend1.getResources().getString(R.string.transit_sdk_label_unit_with_money, viewModelFormatAmt0);
                    // read textRecommend4.getResources().getString(R.string.transit_sdk_label_unit_with_money, orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[3], 0))
                    textRecommend4AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt3 = textRecommend4.getResources().getString(R.string.transit_sdk_label_unit_with_money, viewModelFormatAmt3);
                    // read textRecommend3.getResources().getString(R.string.transit_sdk_label_unit_with_money, orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[2], 0))
                    textRecommend3AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt2 = textRecommend3.getResources().getString(R.string.transit_sdk_label_unit_with_money, viewModelFormatAmt2);
                    // read textRecommend2.getResources().getString(R.string.transit_sdk_label_unit_with_money, orderViewModel.formatAmt(orderViewModel.transactionAmt.getValue().normalTopupFee[1], 0))
                    textRecommend2AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt1 = textRecommend2.getResources().getString(R.string.transit_sdk_label_unit_with_money, viewModelFormatAmt1);
                    // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 0 ? View.VISIBLE : View.GONE
                    orderViewModelTransactionAmtGetValueNormalTopupFeeLength0VISIBLEViewVISIBLEGONE = ((orderViewModelTransactionAmtGetValueNormalTopupFeeLength0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 3 ? View.VISIBLE : View.GONE
                    orderViewModelTransactionAmtGetValueNormalTopupFeeLength3VISIBLEViewVISIBLEGONE = ((orderViewModelTransactionAmtGetValueNormalTopupFeeLength3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 2 ? View.VISIBLE : View.GONE
                    orderViewModelTransactionAmtGetValueNormalTopupFeeLength2VISIBLEViewVISIBLEGONE = ((orderViewModelTransactionAmtGetValueNormalTopupFeeLength2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read orderViewModel.transactionAmt.getValue().normalTopupFee.length > 1 ? View.VISIBLE : View.GONE
                    orderViewModelTransactionAmtGetValueNormalTopupFeeLength1VISIBLEViewVISIBLEGONE = ((orderViewModelTransactionAmtGetValueNormalTopupFeeLength1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // read (dirtyFlags & 0x14L) != 0
                    if ((dirtyFlags & 0x14L) != 0) {

                            // The nested 0x14 test excludes a change that comes only from
                            // transactionAmt (0x1). As a result, amount is read only for a new
                            // order model or a full invalidation.
                            if (orderViewModel != null) {
                                // read orderViewModel.amount
                                orderViewModelAmount = orderViewModel.getAmount();
                            }
                    }
        }
        // Mask 0x18 is the card model flag plus the full-invalidation flag. With no card model the
        // label is still formatted, using a null balance argument.
        java.lang.String cardViewModelBalance = null;
        if ((dirtyFlags & 0x18L) != 0) {



                if (cardViewModel != null) {
                    // read cardViewModel.balance
                    cardViewModelBalance = cardViewModel.getBalance();
                }


                    // read textCardBalance.getResources().getString(R.string.transit_sdk_label_after_recharge_amt, cardViewModel.balance)
                    textCardBalanceAndroidStringTransitSdkLabelAfterRechargeAmtCardViewModelBalance = textCardBalance.getResources().getString(R.string.transit_sdk_label_after_recharge_amt, cardViewModelBalance);
        }
        // Recommendation N is visible only when the fee array has more than N-1 entries, and the
        // group shares the first one's test. Example: the array [500, 1000, 2000] has length 3, so
        // recommends 1 to 3 show and 4 is GONE, although its text is still set from the default 0.
        if ((dirtyFlags & 0x15L) != 0) {

            this.groupRecommends.setVisibility(orderViewModelTransactionAmtGetValueNormalTopupFeeLength0VISIBLEViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRecommend1, textRecommend1AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt0);
            this.textRecommend1.setVisibility(orderViewModelTransactionAmtGetValueNormalTopupFeeLength0VISIBLEViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRecommend2, textRecommend2AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt1);
            this.textRecommend2.setVisibility(orderViewModelTransactionAmtGetValueNormalTopupFeeLength1VISIBLEViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRecommend3, textRecommend3AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt2);
            this.textRecommend3.setVisibility(orderViewModelTransactionAmtGetValueNormalTopupFeeLength2VISIBLEViewVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRecommend4, textRecommend4AndroidStringTransitSdkLabelUnitWithMoneyViewModelFormatAmt3);
            this.textRecommend4.setVisibility(orderViewModelTransactionAmtGetValueNormalTopupFeeLength3VISIBLEViewVISIBLEGONE);
        }
        // Runs only on full invalidation. It sets the toolbar title and installs the text watcher;
        // the watcher's last argument is the inverse listener above, which copies edits into the
        // model's amount.
        if ((dirtyFlags & 0x10L) != 0) {

            this.includeActionBar.setTitle(getRoot().getResources().getString(R.string.transit_sdk_label_recharge));
            TextViewBindingAdapter.setTextWatcher(this.textCardFee, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    textCardFeeandroidTextAttrChanged);
        }
        // Refreshes the after-recharge label whenever the card model changes or everything is
        // invalidated.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCardBalance, textCardBalanceAndroidStringTransitSdkLabelAfterRechargeAmtCardViewModelBalance);
        }
        // Pushes the model's amount into the EditText. TextViewBindingAdapter.setText skips the
        // write when the contents already match, so the watcher's write-back does not loop.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCardFee, orderViewModelAmount);
        }
        // Runs the toolbar binding's pending work now, so the title set above is applied in the
        // same pass.
        executeBindingsOn(includeActionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderViewModel.transactionAmt
        flag 1 (0x2L): includeActionBar
        flag 2 (0x4L): orderViewModel
        flag 3 (0x8L): cardViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): normalTopupFee.length > 1 ? View.VISIBLE : View.GONE == false
        flag 6 (0x40L): normalTopupFee.length > 1 ? View.VISIBLE : View.GONE == true
        flag 7 (0x80L): normalTopupFee.length > 0 ? View.VISIBLE : View.GONE == false
        flag 8 (0x100L): normalTopupFee.length > 0 ? View.VISIBLE : View.GONE == true
        flag 9 (0x200L): normalTopupFee.length > 3 ? View.VISIBLE : View.GONE == false
        flag 10 (0x400L): normalTopupFee.length > 3 ? View.VISIBLE : View.GONE == true
        flag 11 (0x800L): normalTopupFee.length > 2 ? View.VISIBLE : View.GONE == false
        flag 12 (0x1000L): normalTopupFee.length > 2 ? View.VISIBLE : View.GONE == true
    flag mapping end*/
}
