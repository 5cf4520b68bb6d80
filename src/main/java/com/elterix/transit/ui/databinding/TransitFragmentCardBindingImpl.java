/*
 * Concrete card-screen binding that locates the layout's views once, then keeps balance, card
 * number, service fee and toolbar title in step with a CardViewModel. Setting the model, a
 * LiveData change in card or cardInfo, or invalidateAll each ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views tied to them. card and cardInfo are observed as local fields 0 and 1 and the toolbar as
 * field 2, and the toolbar's lifecycle owner, pending state and bindings follow this one's.
 */
package com.elterix.transit.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;

public class TransitFragmentCardBindingImpl extends TransitFragmentCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 slots hold every view the layout maps; slot 0 is the root, into which the light
        // toolbar layout is included at slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_light_toolbar"},
            new int[] {5},
            new int[] {com.elterix.transit.ui.R.layout.transit_layout_light_toolbar});
        // Maps view IDs to slots 6 to 22; slots 1 to 4 have no entry because those views carry
        // binding expressions and are matched by tag, which is why the constructor clears their
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elterix.transit.ui.R.id.swipeRefreshLayout, 6);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.cardView, 7);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.imageViewCard, 8);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelBalance, 9);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelCardNo, 10);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textLabelCardType, 11);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textCardType, 12);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textTradeRecord, 13);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.space1, 14);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textRefund, 15);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.space2, 16);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textFaq, 17);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.space3, 18);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textFeedback, 19);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.space4, 20);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.textDeleteCard, 21);
        sViewsWithIds.put(com.elterix.transit.ui.R.id.btnRecharge, 22);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransitFragmentCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 23-element array by slot, which the
        // private constructor unpacks into the fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private TransitFragmentCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: the card LiveData, the cardInfo LiveData and the
        // included toolbar, matching the cases of onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[22]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding) bindings[5]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            );
        // The tags on the root and the four expression-bound views served only to locate them
        // during mapBindings, so they are cleared once the fields hold the views.
        this.groupServiceCharge.setTag(null);
        setContainedBinding(this.includeActionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textBalance.setTag(null);
        this.textCardNo.setTag(null);
        this.textFee.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Sets flag 0x10 so the first executeBindings fills every bound view, including the
        // toolbar title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough because every update branch in executeBindings tests a mask
                // containing it: 0x19, 0x1a and 0x10 itself.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar is invalidated too, so a full refresh also redraws its bindings.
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
        // Pending work in the included toolbar counts as pending here, since this binding runs it
        // through executeBindingsOn.
        if (includeActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the cardViewModel variable belongs to this layout; any other ID leaves the binding
        // unchanged and returns false.
        if (BR.cardViewModel == variableId) {
            setCardViewModel((com.elterix.transit.ui.card.CardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCardViewModel(@Nullable com.elterix.transit.ui.card.CardViewModel CardViewModel) {
        this.mCardViewModel = CardViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read both card and cardInfo from the new model, since
            // masks 0x19 and 0x1a both include it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.cardViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the toolbar binding observe its own LiveData under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the registration slots: 0 from the card registration, 1 from the
        // cardInfo registration, 2 for the toolbar; any other ID is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCardViewModelCard((androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card>) object, fieldId);
            case 1 :
                return onChangeCardViewModelCardInfo((androidx.lifecycle.MutableLiveData<com.elterix.transit.model.CardInfo>) object, fieldId);
            case 2 :
                return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardViewModelCard(androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card> CardViewModelCard, int fieldId) {
        // Only a whole-object change (BR._all) counts, which is what a LiveData update reports;
        // the bit is set under the lock, and true tells the caller a rebind is due.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeCardViewModelCardInfo(androidx.lifecycle.MutableLiveData<com.elterix.transit.model.CardInfo> CardViewModelCardInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeIncludeActionBar(com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding IncludeActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside the lock, so a change that arrives while views are
        // updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elterix.transit.ui.card.CardViewModel cardViewModel = mCardViewModel;
        java.lang.String cardViewModelCardBalanceT0StringAndCardViewModelCardCardNo = null;
        androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card> cardViewModelCard = null;
        androidx.lifecycle.MutableLiveData<com.elterix.transit.model.CardInfo> cardViewModelCardInfo = null;
        com.elterix.transit.oem.card.Card cardViewModelCardValue = null;
        com.elterix.transit.model.CardInfo cardViewModelCardInfoValue = null;
        java.lang.String cardViewModelCardBalanceInt0StringAndCardViewModelCardCardNo = null;
        java.lang.String cardViewModelCardInfoServiceChangeT0StringAndCardViewModelCardInfoServiceCharge = null;
        int cardViewModelCardBalanceInt = 0;
        int cardViewModelCardInfoServiceChangeInt = 0;
        boolean cardViewModelCardInfoServiceCharge = false;

        // 0x1b covers the model bit 0x8, both LiveData bits and the full-refresh bit 0x10; if none
        // of them is set, no model values are read.
        if ((dirtyFlags & 0x1bL) != 0) {


            // The card branch runs for 0x19 = 0x10 | 0x8 | 0x1: a full refresh, a new model, or a
            // change in the card LiveData.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read cardViewModel.card
                cardViewModelCard = null;
                if (cardViewModel != null) {
                    cardViewModelCard = cardViewModel.getCard();
                }
                // Moves the observer to the LiveData of the current model; with a null model this
                // passes null and drops the old observation.
                updateLiveDataRegistration(0, cardViewModelCard);


                    // read cardViewModel.card.getValue()
                cardViewModelCardValue = null;
                if (cardViewModelCard != null)
                    cardViewModelCardValue = cardViewModelCard.getValue();


                // With no card value the balance stays 0 and the card number stays null, so the
                // views show the zero-balance text and an empty number.
                if (cardViewModelCardValue != null) {
                        // read cardViewModel.card.getValue().balance
                    cardViewModelCardBalanceInt = cardViewModelCardValue.getBalance();
                        // read cardViewModel.card.getValue().cardNo
                    cardViewModelCardBalanceInt0StringAndCardViewModelCardCardNo  = cardViewModelCardValue.getCardNo();
                }

                    // read "￥" + (com.elterix.transit.ui.Utils.formatPointToYuan((cardViewModel.card.getValue()).balance))
                cardViewModelCardBalanceT0StringAndCardViewModelCardCardNo = "￥" + (com.elterix.transit.ui.Utils.formatPointToYuan(cardViewModelCardBalanceInt));
            }
            // The cardInfo branch runs for 0x1a = 0x10 | 0x8 | 0x2, so a card change alone leaves
            // the fee views untouched.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read cardViewModel.cardInfo
                cardViewModelCardInfo = null;
                if (cardViewModel != null) {
                    cardViewModelCardInfo = cardViewModel.getCardInfo();
                }
                updateLiveDataRegistration(1, cardViewModelCardInfo);


                    // read cardViewModel.cardInfo.getValue()
                cardViewModelCardInfoValue = null;
                if (cardViewModelCardInfo != null)
                    cardViewModelCardInfoValue = cardViewModelCardInfo.getValue();


                // A missing cardInfo value keeps the fee at 0 and hasServiceCharge false, which
                // hides the service-charge group below.
                if (cardViewModelCardInfoValue != null) {
                        // read cardViewModel.cardInfo.getValue().serviceChange
                    cardViewModelCardInfoServiceChangeInt = cardViewModelCardInfoValue.getServiceChange();
                        // read cardViewModel.cardInfo.getValue().serviceCharge
                    cardViewModelCardInfoServiceCharge = cardViewModelCardInfoValue.hasServiceCharge();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(cardViewModelCardInfoServiceCharge) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read com.elterix.transit.ui.Utils.formatPointToYuan(cardViewModel.cardInfo.getValue().serviceChange)
                cardViewModelCardInfoServiceChangeT0StringAndCardViewModelCardInfoServiceCharge = com.elterix.transit.ui.Utils.formatPointToYuan(cardViewModelCardInfoServiceChangeInt);
                    // read (com.elterix.transit.ui.Utils.formatPointToYuan(cardViewModel.cardInfo.getValue().serviceChange)) + "元"
                cardViewModelCardInfoServiceChangeT0StringAndCardViewModelCardInfoServiceCharge = (cardViewModelCardInfoServiceChangeT0StringAndCardViewModelCardInfoServiceCharge) + "元";
            }
        }
        // The title comes from a fixed string resource, so it is set only on a full refresh such
        // as the one the constructor requests.
        if ((dirtyFlags & 0x10L) != 0) {

            includeActionBar.setTitle(getRoot().getResources().getString(R.string.transit_sdk_label_transit_name));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // For example, hasServiceCharge true shows the group with formatPointToYuan(fee)
            // followed by 元 as the fee text; false sets GONE, while the fee text is still written.
            this.groupServiceCharge.setVisibility((cardViewModelCardInfoServiceCharge) ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFee, cardViewModelCardInfoServiceChangeT0StringAndCardViewModelCardInfoServiceCharge);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // textBalance gets the ￥-prefixed formatted balance, and textCardNo gets the value
            // read from getCardNo.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBalance, cardViewModelCardBalanceT0StringAndCardViewModelCardCardNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCardNo, cardViewModelCardBalanceInt0StringAndCardViewModelCardCardNo);
        }
        // Runs the toolbar's pending bindings after this binding's own, including the title set
        // above.
        executeBindingsOn(includeActionBar);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x10
     * before the first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardViewModel.card
        flag 1 (0x2L): cardViewModel.cardInfo
        flag 2 (0x4L): includeActionBar
        flag 3 (0x8L): cardViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): !cardViewModel.cardInfo.getValue().hasServiceCharge()
        flag 6 (0x40L): cardViewModel.cardInfo.getValue().hasServiceCharge()
    flag mapping end*/
}
