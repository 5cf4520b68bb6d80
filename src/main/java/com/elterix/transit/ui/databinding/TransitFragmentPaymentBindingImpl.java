/*
 * Turns an inflated payment layout into live text and visibility from an OrderViewModel and an int
 * trade type. The constructor maps the view tree into a 22-slot array, hands the slots to the
 * superclass and schedules a first pass. Setters, the observed transactionAmt LiveData and the
 * included toolbar binding each OR a bit into mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock, recomputes only the strings whose inputs are
 * dirty, writes them to the views, and finally runs the toolbar binding.
 */
package com.elterix.transit.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.elterix.transit.model.TransactionAmt;
import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.card.OrderViewModel;

public class TransitFragmentPaymentBindingImpl extends TransitFragmentPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // One entry per slot; slot 0 (the root) contains the toolbar include, which lands in slot
        // 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_light_toolbar"},
            new int[] {9},
            new int[] {com.elterix.transit.ui.R.layout.transit_layout_light_toolbar});
        // Views with ids but no expressions occupy slots 10 to 21; slots 1 to 8 are the views that
        // receive bound values, matching the indices passed to the superclass below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payLayout, 10);
        sViewsWithIds.put(R.id.placeHolder, 11);
        sViewsWithIds.put(R.id.textViewLabelPayment, 12);
        sViewsWithIds.put(R.id.recyclerview, 13);
        sViewsWithIds.put(R.id.layoutTopHalf, 14);
        sViewsWithIds.put(R.id.topUpAmountLabel1, 15);
        sViewsWithIds.put(R.id.layoutIssueForm, 16);
        sViewsWithIds.put(R.id.textViewOrder, 17);
        sViewsWithIds.put(R.id.cardView, 18);
        sViewsWithIds.put(R.id.serviceFeeLabel2, 19);
        sViewsWithIds.put(R.id.topUpAmountLabel2, 20);
        sViewsWithIds.put(R.id.divider, 21);
    }
    /**
     * Root ConstraintLayout from slot 0, kept because it has no public field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransitFragmentPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 22-element array using the two static tables
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private TransitFragmentPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 is the transactionAmt LiveData and slot 1 the included toolbar
        // binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[21]
            , (com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.Placeholder) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the view tags that let mapBindings locate each bound view.
        this.amount1.setTag(null);
        this.amount2.setTag(null);
        this.btnPay.setTag(null);
        this.discount2.setTag(null);
        this.discountLabel2.setTag(null);
        // Registers the toolbar binding so its invalidation reaches this binding through
        // onChangeIncludeActionBar.
        setContainedBinding(this.includeActionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.serviceFee1.setTag(null);
        this.serviceFee2.setTag(null);
        this.total2.setTag(null);
        // Tags the root with this binding so it can later be looked up from the view.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x10 is contained in every mask checked in
                // executeBindings, so the next pass recomputes and writes everything and also sets
                // the toolbar title.
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated as well, so it also rebinds fully.
        includeActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or the toolbar binding still has work.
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
        // Dispatches by BR id; an unknown id leaves the state alone and returns false.
        boolean variableSet = true;
        if (BR.tradeType == variableId) {
            // The cast unboxes an Integer, so a null value throws NullPointerException and a
            // non-Integer throws ClassCastException.
            setTradeType((int) variable);
        }
        else if (BR.orderViewModel == variableId) {
            setOrderViewModel((com.elterix.transit.ui.card.OrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTradeType(int TradeType) {
        this.mTradeType = TradeType;
        synchronized(this) {
            // Bit 0x4 marks tradeType dirty; requestRebind then schedules executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.tradeType);
        super.requestRebind();
    }
    public void setOrderViewModel(@Nullable com.elterix.transit.ui.card.OrderViewModel OrderViewModel) {
        this.mOrderViewModel = OrderViewModel;
        synchronized(this) {
            // Bit 0x8 marks the view model dirty, which forces all model-derived text to be
            // recomputed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.orderViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the toolbar binding so any LiveData it observes follows the
        // same lifecycle.
        includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration, 0 for updateLiveDataRegistration below
        // and 1 for the contained toolbar.
        switch (localFieldId) {
            case 0 :
                return onChangeOrderViewModelTransactionAmt((androidx.lifecycle.MutableLiveData<com.elterix.transit.model.TransactionAmt>) object, fieldId);
            case 1 :
                return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOrderViewModelTransactionAmt(androidx.lifecycle.MutableLiveData<com.elterix.transit.model.TransactionAmt> OrderViewModelTransactionAmt, int fieldId) {
        // Only a whole-object change counts: it sets 0x1 and returns true, and any other field id
        // is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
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
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tradeType = mTradeType;
        OrderViewModel orderViewModel = mOrderViewModel;
        MutableLiveData<TransactionAmt> orderViewModelTransactionAmt = null;
        TransactionAmt transactionAmt = null;
        int transactionAmtDiscount = 0;
        int transactionAmtNormalCardFee = 0;
        boolean issueCardOnPromotion = false;
        String vmFormatAmtDiscount = null;
        String vmFormatAmtNormalCardFee = null;
        String discountText = null;
        String serviceFeeText = null;
        String serviceFeeWithUnit = null;
        String amountWithUnit = null;
        String vmTotalAmount = null;
        String vmFormatMoneyTotalAmount = null;
        String totalText = null;
        String payText = null;
        int issueCardOnPromotionViewVisibleViewGone = 0;
        int trade1ViewVisibleViewGone = 0;

        // 0x14 is tradeType (0x4) or full invalidation (0x10).
        if ((dirtyFlags & 0x14L) != 0) {
            // read tradeType == 1
            boolean tradeTypeIsOne = tradeType == 1;
            if ((dirtyFlags & 0x14L) != 0) {
                if (tradeTypeIsOne) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read tradeType == 1 ? View.VISIBLE : View.GONE
            trade1ViewVisibleViewGone = tradeTypeIsOne ? View.VISIBLE : View.GONE;
        }
        // 0x1d is transactionAmt, tradeType, view model or full invalidation, the union of the
        // three model blocks inside.
        if ((dirtyFlags & 0x1dL) != 0) {
            // 0x19: the LiveData value, the view model, or full invalidation changed.
            if ((dirtyFlags & 0x19L) != 0) {
                if (orderViewModel != null) {
                    // read orderViewModel.transactionAmt
                    orderViewModelTransactionAmt = orderViewModel.getTransactionAmt();
                }
                // Observes whatever LiveData the current model exposes in slot 0, so a later
                // postValue or setValue comes back through onFieldChange case 0 and sets 0x1; with
                // a null model nothing is observed.
                updateLiveDataRegistration(0, orderViewModelTransactionAmt);

                if (orderViewModelTransactionAmt != null) {
                    // read orderViewModel.transactionAmt.getValue()
                    transactionAmt = orderViewModelTransactionAmt.getValue();
                }
                // With no value yet, discount and fee stay 0 and issueCardOnPromotion stays false,
                // so the discount views end up GONE.
                if (transactionAmt != null) {
                    transactionAmtDiscount = transactionAmt.getDiscount();
                    transactionAmtNormalCardFee = transactionAmt.getNormalCardFee();
                    issueCardOnPromotion = transactionAmt.isIssueCardOnPromotion();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (issueCardOnPromotion) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Without a model both formatted amounts stay null, and serviceFeeWithUnit below
                // becomes the fullwidth currency sign followed by "null".
                if (orderViewModel != null) {
                    vmFormatAmtDiscount = orderViewModel.formatAmt(transactionAmtDiscount);
                    vmFormatAmtNormalCardFee = orderViewModel.formatAmt(transactionAmtNormalCardFee);
                }
                // read issueCardOnPromotion ? View.VISIBLE : View.GONE
                issueCardOnPromotionViewVisibleViewGone = issueCardOnPromotion ? View.VISIBLE : View.GONE;
                discountText = discount2.getResources().getString(R.string.transit_sdk_label_unit_with_money, vmFormatAmtDiscount);
                serviceFeeText = serviceFee1.getResources().getString(R.string.transit_sdk_label_transaction_amt, vmFormatAmtNormalCardFee);
                serviceFeeWithUnit = "￥" + vmFormatAmtNormalCardFee;
            }
            // 0x18 leaves out 0x1 because getAmount does not read the LiveData, so a new
            // TransactionAmt value does not rewrite the amount texts.
            if ((dirtyFlags & 0x18L) != 0) {
                // read "￥" + orderViewModel.getAmount()
                amountWithUnit = "￥" + (orderViewModel != null ? orderViewModel.getAmount() : null);
            }
            // 0x1c includes tradeType because getTotalAmount takes it as an argument.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (orderViewModel != null) {
                    // read orderViewModel.getTotalAmount(tradeType)
                    vmTotalAmount = orderViewModel.getTotalAmount(tradeType);
                    // read orderViewModel.formatMoney(orderViewModel.getTotalAmount(tradeType))
                    vmFormatMoneyTotalAmount = orderViewModel.formatMoney(vmTotalAmount);
                }
                totalText = total2.getResources().getString(R.string.transit_sdk_label_total, vmFormatMoneyTotalAmount);
                payText = "支付\uffe5" + vmFormatMoneyTotalAmount;
            }
        }
        // Each write block uses the same mask as the block that computed its value. For example,
        // setTradeType alone leaves 0x4, so only the pay button, total2 and serviceFee1 visibility
        // are touched.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount1, amountWithUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount2, amountWithUnit);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPay, payText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.total2, totalText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discount2, discountText);
            this.discount2.setVisibility(issueCardOnPromotionViewVisibleViewGone);
            this.discountLabel2.setVisibility(issueCardOnPromotionViewVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceFee1, serviceFeeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceFee2, serviceFeeWithUnit);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only the 0x10 bit sets the title, so it is written on full invalidation and not on
            // later variable changes.
            this.includeActionBar.setTitle(getRoot().getResources().getString(com.elterix.transit.ui.R.string.transit_sdk_label_pay));
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // For example, tradeType 1 shows serviceFee1 and tradeType 2 makes it GONE;
            // serviceFee2 is not affected.
            this.serviceFee1.setVisibility(trade1ViewVisibleViewGone);
        }
        // The toolbar binding runs its own pending bindings after this binding's views are
        // written.
        executeBindingsOn(includeActionBar);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderViewModel.transactionAmt
        flag 1 (0x2L): includeActionBar
        flag 2 (0x4L): tradeType
        flag 3 (0x8L): orderViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): issueCardOnPromotion ? View.VISIBLE : View.GONE
        flag 6 (0x40L): issueCardOnPromotion ? View.VISIBLE : View.GONE
        flag 7 (0x80L): tradeType == 1 ? View.VISIBLE : View.GONE
        flag 8 (0x100L): tradeType == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
