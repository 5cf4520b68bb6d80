/*
 * Binds a CardViewModel to the refund screen, filling the card number text, the fee text and the
 * included toolbar's title. A 64-bit dirty mask records what changed: setCardViewModel sets bit
 * 0x4, a change in the model's card LiveData sets 0x2, and invalidateAll sets 0x8. executeBindings
 * takes a snapshot of the mask and clears it under the lock, then recomputes only the texts that
 * depend on the set bits. The card LiveData is observed through slot 1, so a new card value
 * schedules a rebind on its own. LiveData observation only works after setLifecycleOwner, which is
 * also passed on to the toolbar binding.
 */
package com.elterix.transit.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;

public class TransitFragmentRefundBindingImpl extends TransitFragmentRefundBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots: 0 is the root ConstraintLayout, 1 and 2 are the card number and fee
        // texts, 3 is the included toolbar, and 4 to 7 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include named transit_layout_transit_toolbar inside the root (index 0) fills slot 3
        // with its own binding.
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_transit_toolbar"},
            new int[] {3},
            new int[] {R.layout.transit_layout_transit_toolbar});
        // Views reached only by id, with no expressions bound to them; they are kept so the base
        // class can expose them as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageAliPayLogo, 4);
        sViewsWithIds.put(R.id.textAliPay, 5);
        sViewsWithIds.put(R.id.checkBoxAliPay, 6);
        sViewsWithIds.put(R.id.btnRefund, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransitFragmentRefundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 8-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TransitFragmentRefundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices in this cast list must match the mapping above; the two TextView slots,
        // 2 for fee and 1 for card number, would swap without any compile error.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Registers the toolbar binding as a child so its pending bindings are tracked together
        // with this one.
        setContainedBinding(this.includeActionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags used to find these expression-bound views during mapping are cleared once the
        // views are held in fields.
        this.mboundView0.setTag(null);
        this.textCardFee.setTag(null);
        this.textCardNo.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // Forces the first full bind, so the title and both texts are filled even before any model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set here, and it lies inside every mask executeBindings tests, for
                // example 0x8 & 0xe = 0x8; so all three outputs are recomputed.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too, so its own expressions, including the title set below, are
        // reapplied.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, so callers can tell that the variable does not belong to
        // this layout.
        if (BR.cardViewModel == variableId) {
            setCardViewModel((com.elterix.transit.ui.card.CardViewModel) variable);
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
            // 0x4 lies in both 0xe and 0xc, so a new model refreshes both the card number and the
            // fee.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.cardViewModel);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setter calls in a row collapse into one pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this, the included toolbar could not observe LiveData in its own expressions.
        includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration or to the contained
        // binding; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) object, fieldId);
            case 1 :
                return onChangeCardViewModelCard((androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeActionBar(com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding IncludeActionBar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; any other fieldId returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardViewModelCard(androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card> CardViewModelCard, int fieldId) {
        // LiveData changes always arrive as BR._all. Bit 0x2 is in 0xe but not in 0xc, so a new
        // card value refreshes only the card number text.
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
            // Reading and resetting under the lock means changes made during this pass set fresh
            // bits and schedule another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String transitSdkLabelUnitCardViewModelGetServiceCharge = null;
        java.lang.String transitSdkLabelCardNoCardViewModelCardGetValueGetCardNo = null;
        java.lang.String cardViewModelGetServiceCharge = null;
        com.elterix.transit.oem.card.Card cardViewModelCardGetValue = null;
        com.elterix.transit.ui.card.CardViewModel cardViewModel = mCardViewModel;
        androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card> cardViewModelCard = null;
        java.lang.String cardViewModelCardGetValueGetCardNo = null;

        // 0xe covers the card LiveData (0x2), the model (0x4) and the initial bind (0x8).
        if ((dirtyFlags & 0xeL) != 0) {



            if (cardViewModel != null) {
                // read cardViewModel.card
                cardViewModelCard = cardViewModel.getCard();
            }
            // Re-registers slot 1 on each pass: a null model or null card removes the old
            // observer, and a different LiveData instance replaces it.
            updateLiveDataRegistration(1, cardViewModelCard);


            if (cardViewModelCard != null) {
                // read cardViewModel.card.getValue()
                cardViewModelCardGetValue = cardViewModelCard.getValue();
            }

            if ((dirtyFlags & 0xeL) != 0) {
                // When the card or its value is null, the string concatenation below appends the
                // text null after the label and space.
                if (cardViewModelCardGetValue != null) {
                    // read cardViewModel.card.getValue().getCardNo()
                    cardViewModelCardGetValueGetCardNo = cardViewModelCardGetValue.getCardNo();
                }


                    // read TransitSdkLabel.cardNo + cardViewModel.card.getValue().getCardNo()
                    transitSdkLabelCardNoCardViewModelCardGetValueGetCardNo = ((textCardNo.getResources().getString(R.string.transit_sdk_label_card_no)) + ((" ") + (cardViewModelCardGetValueGetCardNo)));
            }
        }
        // 0xc is the model bit plus the initial bit; the fee does not read the card LiveData, so
        // card updates leave it untouched.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null model leaves the charge null, which the concatenation below renders as
                // the text null after the unit label.
                if (cardViewModel != null) {
                    // read cardViewModel.getServiceCharge()
                    cardViewModelGetServiceCharge = cardViewModel.getServiceCharge();
                }


                // read TransitSdkLabel.unit + cardViewModel.getServiceCharge()
                transitSdkLabelUnitCardViewModelGetServiceCharge = ((textCardFee.getResources().getString(R.string.transit_sdk_label_unit)) + (cardViewModelGetServiceCharge));
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only when bit 0x8 is set, that is on the first bind or after invalidateAll,
            // since the title reads no model data.
            this.includeActionBar.setTitle(getRoot().getResources().getString(com.elterix.transit.ui.R.string.transit_sdk_label_refund));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCardFee, transitSdkLabelUnitCardViewModelGetServiceCharge);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCardNo, transitSdkLabelCardNoCardViewModelCardGetValueGetCardNo);
        }
        // Runs the toolbar's pending bindings now, so the title set above appears in this same
        // pass.
        executeBindingsOn(includeActionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeActionBar
        flag 1 (0x2L): cardViewModel.card
        flag 2 (0x4L): cardViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
