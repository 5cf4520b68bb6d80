/*
 * Binds the delete-card screen to a CardViewModel: it fills the card-number text, the service-fee
 * text and that label's visibility, and sets the included toolbar's title. Each of these sets a
 * bit in mDirtyFlags and asks for a rebind: setting the view model, a new value in its card or
 * cardInfo LiveData, or a change in the included toolbar. executeBindings then takes and clears
 * those bits under the object's lock and recomputes only the values whose masks match.
 * invalidateAll sets the one bit that every mask shares. The toolbar binding is invalidated, given
 * the lifecycle owner and executed alongside this one, so both refresh in the same pass.
 */
package com.elterix.transit.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;

public class TransitFragmentDeleteCardBindingImpl extends TransitFragmentDeleteCardBinding {

    /**
     * Both tables are shared by every instance and built once in the static block. mapBindings
     * reads them to know which slot of the ten-element bindings array each view lands in.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots, one per entry of the bindings array, indices 0 to 9. The include entry says
        // the root at index 0 contains the toolbar layout, whose binding is stored at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_transit_toolbar"},
            new int[] {3},
            new int[] {R.layout.transit_layout_transit_toolbar});
        // Views reached by their id land at indices 4 to 9. Indices 1 and 2, the card-number and
        // service-fee texts, are not in this table; their tags are cleared in the constructor
        // after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textCardFee, 4);
        sViewsWithIds.put(R.id.layoutServiceFee, 5);
        sViewsWithIds.put(R.id.imageAliPayLogo, 6);
        sViewsWithIds.put(R.id.textAliPay, 7);
        sViewsWithIds.put(R.id.checkBoxAliPay, 8);
        sViewsWithIds.put(R.id.btnDeleteCard, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings walks the inflated tree once and returns the array that the private constructor
     * casts slot by slot.
     */
    public TransitFragmentDeleteCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TransitFragmentDeleteCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields: slot 0 the card LiveData, slot 1 the cardInfo
        // LiveData and slot 2 the toolbar binding, matching the cases in onFieldChange. The casts
        // must follow the superclass constructor's parameter order, since several slots share a
        // type.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Makes this binding the container of the included toolbar binding.
        setContainedBinding(this.includeActionBar);
        // The tags that located these views during mapping are cleared, leaving each view's tag
        // free.
        this.labelServiceFee.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textCardNo.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; the toolbar title is only set when bit 0x10 is present,
        // which invalidateAll provides.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone is enough because every mask tested in
                // executeBindings (0x1b, 0x19, 0x1a, 0x18, 0x10) contains it, so all texts, the
                // visibility and the title are recomputed.
                mDirtyFlags = 0x10L;
        }
        // The toolbar keeps its own dirty bits in its own binding, not in mDirtyFlags, so it has
        // to be invalidated separately.
        includeActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or the included toolbar has pending work; the
        // toolbar check runs outside the lock.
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
        // Only the cardViewModel id is accepted. For any other id nothing is stored and false is
        // returned, so the caller can tell the variable does not belong to this layout.
        if (BR.cardViewModel == variableId) {
            // A non-null value that is not a CardViewModel makes this cast throw
            // ClassCastException.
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
            // Bit 0x8 is in every data mask (0x1b, 0x19, 0x1a, 0x18). A new view model, null
            // included, therefore recomputes the card number, the service-fee text and its
            // visibility, and moves both LiveData registrations to the new model's objects.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that its cardViewModel property changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.cardViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the toolbar binding observes its own LiveData under the same
        // lifecycle.
        includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or to the contained
        // binding: 0 card, 1 cardInfo, 2 toolbar. True means a dirty bit was set and a rebind is
        // needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCardViewModelCard((androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card>) object, fieldId);
            case 1 :
                return onChangeCardViewModelCardInfo((androidx.lifecycle.MutableLiveData<com.elterix.transit.model.CardInfo>) object, fieldId);
            case 2 :
                return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardViewModelCard(androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card> CardViewModelCard, int fieldId) {
        // Only a BR._all change counts; any other fieldId returns false and sets no bit.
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
    private boolean onChangeIncludeActionBar(TransitLayoutTransitToolbarBinding IncludeActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 appears in no mask of executeBindings, so it recomputes nothing
                    // here. It only keeps hasPendingBindings true until the next pass; the
                    // toolbar's own views are refreshed by executeBindingsOn.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives during binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardViewModelGetServiceCharge = null;
        androidx.lifecycle.MutableLiveData<com.elterix.transit.model.CardInfo> cardViewModelCardInfo = null;
        int labelServiceFeeVisibility = 0;
        java.lang.String stringFormatLabelTransactionAmtlabelServiceFeeR1cardViewModelServiceCharge = null;
        androidx.lifecycle.MutableLiveData<com.elterix.transit.oem.card.Card> cardViewModelCard = null;
        com.elterix.transit.ui.card.CardViewModel cardViewModel = mCardViewModel;
        java.lang.String stringFormatLabelCardNotextCardNoCardNo = null;
        java.lang.String cardViewModelCardGetCardNo = null;
        com.elterix.transit.model.CardInfo cardViewModelCardInfoGetValue = null;
        boolean cardViewModelCardInfoGetValueHasServiceCharge = false;
        com.elterix.transit.oem.card.Card cardViewModelCardGetValue = null;

        // 0x1b covers the card (0x1), cardInfo (0x2), view model (0x8) and full refresh (0x10)
        // bits. When only the toolbar bit is set, every read is skipped: 0x4 & 0x1b = 0.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 covers the card LiveData, the view model and a full refresh, but not cardInfo,
            // so a new cardInfo value leaves the card-number text alone.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (cardViewModel != null) {
                        // read cardViewModel.card
                        cardViewModelCard = cardViewModel.getCard();
                    }
                // Re-points observer slot 0 at the current card LiveData, or releases it when the
                // model or its LiveData is null, so later values reach onFieldChange case 0.
                updateLiveDataRegistration(0, cardViewModelCard);


                if (cardViewModelCard != null) {
                    // read cardViewModel.card.getValue()
                    cardViewModelCardGetValue = cardViewModelCard.getValue();
                }


                if (cardViewModelCardGetValue != null) {
                    // read cardViewModel.card.getValue().getCardNo()
                    cardViewModelCardGetCardNo = cardViewModelCardGetValue.getCardNo();
                }


                    // card number label followed by the card number
                    stringFormatLabelCardNotextCardNoCardNo = textCardNo.getResources().getString(R.string.transit_sdk_label_card_no) + " " + cardViewModelCardGetCardNo;
            }
            // 0x1a covers the cardInfo LiveData, the view model and a full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (cardViewModel != null) {
                        // read cardViewModel.cardInfo
                        cardViewModelCardInfo = cardViewModel.getCardInfo();
                    }
                // Same as slot 0 above, but for the cardInfo LiveData in slot 1.
                updateLiveDataRegistration(1, cardViewModelCardInfo);


                if (cardViewModelCardInfo != null) {
                    // read cardViewModel.cardInfo.getValue()
                    cardViewModelCardInfoGetValue = cardViewModelCardInfo.getValue();
                }


                // With no cardInfo or no value, hasServiceCharge stays false and the label becomes
                // GONE. When it is true the label is VISIBLE.
                if (cardViewModelCardInfoGetValue != null) {
                    // read cardViewModel.cardInfo.getValue().hasServiceCharge()
                    cardViewModelCardInfoGetValueHasServiceCharge = cardViewModelCardInfoGetValue.hasServiceCharge();
                }
            if((dirtyFlags & 0x1aL) != 0) {
                if(cardViewModelCardInfoGetValueHasServiceCharge) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                    // read cardViewModel.cardInfo.getValue().hasServiceCharge() ? View.VISIBLE : View.GONE
                    labelServiceFeeVisibility = (cardViewModelCardInfoGetValueHasServiceCharge) ? View.VISIBLE : View.GONE;
            }
            // 0x18 lacks both LiveData bits because getServiceCharge is read directly, not
            // observed. A changed service charge only shows after the view model is set again or
            // everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {



                    if (cardViewModel != null) {
                        // read cardViewModel.serviceCharge
                        cardViewModelGetServiceCharge = cardViewModel.getServiceCharge();
                    }


                    // read @string/transit_sdk_label_transaction_amt
                    stringFormatLabelTransactionAmtlabelServiceFeeR1cardViewModelServiceCharge = labelServiceFee.getResources().getString(R.string.transit_sdk_label_transaction_amt, cardViewModelGetServiceCharge);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The title is a fixed string resource, so only the full-refresh bit 0x10 sets it.
            this.includeActionBar.setTitle(getRoot().getResources().getString(R.string.transit_sdk_label_apply_delete_card));
        }
        // Each setter uses the same mask as the block that computed its value, so it never applies
        // the default left in the local. Example: after a cardInfo change (0x2), 0x2 & 0x1a is
        // non-zero but 0x2 & 0x18 and 0x2 & 0x19 are zero, so only the visibility is set.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.labelServiceFee.setVisibility(labelServiceFeeVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelServiceFee, stringFormatLabelTransactionAmtlabelServiceFeeR1cardViewModelServiceCharge);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCardNo, stringFormatLabelCardNotextCardNoCardNo);
        }
        // Runs the toolbar's pending bindings after its title was set above, so the new title
        // shows in this same pass.
        executeBindingsOn(includeActionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cardViewModel.card
        flag 1 (0x2L): cardViewModel.cardInfo
        flag 2 (0x4L): includeActionBar
        flag 3 (0x8L): cardViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): cardViewModel.cardInfo.getValue().hasServiceCharge() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): cardViewModel.cardInfo.getValue().hasServiceCharge() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
