/*
 * Keeps the order result page in step with three inputs: a card view model, an order view model
 * and a trade type. Each setter stores its value, sets one bit in mDirtyFlags and asks for a
 * rebind, while changes inside the card and order LiveData come back through onFieldChange and set
 * bits of their own. executeBindings then takes and clears the bits under the lock, recomputes
 * only the groups whose mask matches, and writes the results to the views. Each pass of the card
 * or order group also re-registers its LiveData, so swapping a view model moves the observer to
 * the new LiveData.
 */
package com.elterix.transit.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;

/**
 * Binds the order result page: the order's amount (for a refund or a return, what came back),
 * number, time, channel and failure text from orderViewModel.order, the card number and balance
 * from cardViewModel.card, and the card block hidden for a returned card (tradeType 3).
 */
public class TransitFragmentOrderInfoBindingImpl extends TransitFragmentOrderInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots 9 to 21 in the bindings array.
        // Slots 0 to 8 hold the root and the views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageResult, 9);
        sViewsWithIds.put(R.id.orderResultLabel, 10);
        sViewsWithIds.put(R.id.orderInfo, 11);
        sViewsWithIds.put(R.id.orderNoTitle, 12);
        sViewsWithIds.put(R.id.orderTimeTitle, 13);
        sViewsWithIds.put(R.id.payChannelTitle, 14);
        sViewsWithIds.put(R.id.cardNoTitle, 15);
        sViewsWithIds.put(R.id.balanceTitle, 16);
        sViewsWithIds.put(R.id.space1, 17);
        sViewsWithIds.put(R.id.space2, 18);
        sViewsWithIds.put(R.id.space3, 19);
        sViewsWithIds.put(R.id.space4, 20);
        sViewsWithIds.put(R.id.btnFinish, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransitFragmentOrderInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the total slot count, 0 to 21, so it has to grow if a slot number past 21 is added
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private TransitFragmentOrderInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for cardViewModel.card and slot 1
        // for orderViewModel.order, the same ids used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            );
        // Clears the tags mapBindings used to find the bound views. bindings[0] is the root
        // layout, kept only as mboundView0.
        this.balance.setTag(null);
        this.cardNo.setTag(null);
        this.failMessage.setTag(null);
        this.labelAmount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderNo.setTag(null);
        this.orderTime.setTag(null);
        this.payChannel.setTag(null);
        this.rechargeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 falls inside every mask executeBindings tests
                // (0x25, 0x2a, 0x30), so this one bit recomputes all three groups and replaces the
                // all-ones start value.
                mDirtyFlags = 0x20L;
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
        // Unknown ids return false and leave state alone. A value of the wrong type throws
        // ClassCastException.
        if (BR.cardViewModel == variableId) {
            setCardViewModel((com.elterix.transit.ui.card.CardViewModel) variable);
        }
        else if (BR.orderViewModel == variableId) {
            setOrderViewModel((com.elterix.transit.ui.recorde.OrderDetailViewModel) variable);
        }
        else if (BR.tradeType == variableId) {
            // The Integer is unboxed into setTradeType(int), so a null value throws
            // NullPointerException instead of clearing the trade type.
            setTradeType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCardViewModel(@Nullable com.elterix.transit.ui.card.CardViewModel CardViewModel) {
        this.mCardViewModel = CardViewModel;
        synchronized(this) {
            // 0x4 sits in mask 0x25, so a new card view model reruns the card group, which also
            // moves the LiveData observer.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.cardViewModel);
        super.requestRebind();
    }

    @Override
    public void setOrderViewModel(@Nullable com.elterix.transit.ui.recorde.OrderDetailViewModel OrderViewModel) {
        this.mOrderViewModel = OrderViewModel;
        synchronized(this) {
            // 0x8 sits in mask 0x2a, rerunning the order group and its LiveData registration.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.orderViewModel);
        super.requestRebind();
    }

    @Override
    public void setTradeType(int TradeType) {
        this.mTradeType = TradeType;
        synchronized(this) {
            // 0x10 only reaches mask 0x30, so a new trade type changes rechargeLayout visibility
            // and nothing else.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.tradeType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the card LiveData, 1
        // for the order LiveData. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCardViewModelCard((androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card>) object, fieldId);
            case 1 :
                return onChangeOrderViewModelOrder((androidx.lifecycle.MutableLiveData<com.elterix.transit.model.Order>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardViewModelCard(androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card> CardViewModelCard, int fieldId) {
        // Only a whole-value change (BR._all) counts. Returning true makes the base class schedule
        // a rebind, and bit 0x1 falls in mask 0x25.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderViewModelOrder(androidx.lifecycle.MutableLiveData<com.elterix.transit.model.Order> OrderViewModelOrder, int fieldId) {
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
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter running after this
            // point sets its bit again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elterix.transit.ui.card.CardViewModel cardViewModel = mCardViewModel;
        com.elterix.transit.ui.recorde.OrderDetailViewModel orderViewModel = mOrderViewModel;
        int tradeType = mTradeType;
        androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card> cardViewModelCard = null;
        com.elterix.transit.oem.card.Card cardViewModelCardGetValue = null;
        java.lang.String cardViewModelCardCardNo = null;
        java.lang.String cardViewModelBalance = null;
        androidx.lifecycle.MutableLiveData<com.elterix.transit.model.Order> orderViewModelOrder = null;
        com.elterix.transit.model.Order orderViewModelOrderGetValue = null;
        java.lang.String orderAmountText = null;
        java.lang.String orderNo = null;
        java.lang.String orderTime = null;
        java.lang.String orderPaymentChannelName = null;
        java.lang.String orderStatusDesc = null;
        boolean orderIsFail = false;
        int orderIsFailViewVISIBLEViewGONE = 0;
        int tradeTypeInt3ViewGONEViewVISIBLE = 0;

        // 0x25 matches a card LiveData change (0x1), a new card view model (0x4) or invalidateAll
        // (0x20).
        if ((dirtyFlags & 0x25L) != 0) {

                if (cardViewModel != null) {
                    // read cardViewModel.card
                    cardViewModelCard = cardViewModel.getCard();
                }
                // Runs even when cardViewModel is null, so slot 0 then observes nothing rather
                // than an old view model's LiveData.
                updateLiveDataRegistration(0, cardViewModelCard);

                if (cardViewModelCard != null) {
                    // read cardViewModel.card.getValue()
                    cardViewModelCardGetValue = cardViewModelCard.getValue();
                }
                // cardNo stays null when there is no view model, no LiveData or no card value, and
                // setText then receives null.
                if (cardViewModelCardGetValue != null) {
                    // read cardViewModel.card.getValue().cardNo
                    cardViewModelCardCardNo = cardViewModelCardGetValue.getCardNo();
                }
                if (cardViewModel != null) {
                    // read cardViewModel.balance
                    cardViewModelBalance = cardViewModel.getBalance();
                }
                cardViewModelBalance = ("\uffe5") + (cardViewModelBalance);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

                if (orderViewModel != null) {
                    // read orderViewModel.order
                    orderViewModelOrder = orderViewModel.getOrder();
                }
                updateLiveDataRegistration(1, orderViewModelOrder);

                if (orderViewModelOrder != null) {
                    // read orderViewModel.order.getValue()
                    orderViewModelOrderGetValue = orderViewModelOrder.getValue();
                }
                // Stays 0 when no order is loaded, so the label then shows the sign with the
                // formatted zero.
                int orderAmount = 0;
                if (orderViewModelOrderGetValue != null) {
                    // A positive order shows its amount and any other order its refund amount. For
                    // example, an order with isPositive false and refundAmt 500 passes 500 to
                    // formatPointToYuan.
                    orderAmount = orderViewModelOrderGetValue.isPositive() ? orderViewModelOrderGetValue.getAmount() : orderViewModelOrderGetValue.getRefundAmt();
                    orderNo = orderViewModelOrderGetValue.getNo();
                    orderTime = orderViewModelOrderGetValue.getTime();
                    orderPaymentChannelName = orderViewModelOrderGetValue.getPaymentChannelName();
                    orderStatusDesc = orderViewModelOrderGetValue.getStatusDesc();
                    orderIsFail = orderViewModelOrderGetValue.isFail();
                }
                // read "￥" + Utils.formatPointToYuan(orderViewModel.order.getValue().positive ? amount : refundAmt)
                orderAmountText = ("\uffe5") + (Utils.formatPointToYuan(orderAmount));
                // read orderViewModel.order.getValue().fail ? View.VISIBLE : View.GONE
                orderIsFailViewVISIBLEViewGONE = ((orderIsFail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x30 matches a new trade type (0x10) or invalidateAll (0x20). Trade type 3 hides
        // rechargeLayout with GONE, freeing its space, and any other value shows it.
        if ((dirtyFlags & 0x30L) != 0) {

                // read tradeType == 3 ? View.GONE : View.VISIBLE
                tradeTypeInt3ViewGONEViewVISIBLE = ((tradeType == 3) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Views are written only after all values are computed, and only for groups whose bits are
        // set, so an untouched group keeps its current text.
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balance, cardViewModelBalance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardNo, cardViewModelCardCardNo);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.failMessage, orderStatusDesc);
            // With no order, orderIsFail stays false, so failMessage is hidden.
            this.failMessage.setVisibility(orderIsFailViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelAmount, orderAmountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderNo, orderNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderTime, orderTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payChannel, orderPaymentChannelName);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.rechargeLayout.setVisibility(tradeTypeInt3ViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardViewModel.card
        flag 1 (0x2L): orderViewModel.order
        flag 2 (0x4L): cardViewModel
        flag 3 (0x8L): orderViewModel
        flag 4 (0x10L): tradeType
        flag 5 (0x20L): null
    flag mapping end*/
}
