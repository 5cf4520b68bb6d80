/*
 * Formats a TradeRecord into a list row. The amount goes to textTradeAmount as a minus sign, then
 * the result of Utils.formatPointToYuan, then a unit suffix. The trade date goes unchanged into
 * textTradeDate. Nothing is observed, so the row changes only when setTradeRecord or invalidateAll
 * sets a dirty bit and the scheduled executeBindings pass runs. textTradeType is located by id but
 * never written here.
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

public class TransitLayoutCardTradeListItemBindingImpl extends TransitLayoutCardTradeListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Four slots: 0 is the root, 1 is the date text, 2 is the amount
        // text, and 3 is the type text found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textTradeType, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransitLayoutCardTradeListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TransitLayoutCardTradeListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTradeAmount.setTag(null);
        this.textTradeDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh; both outputs test mask 0x3, so either this bit or the
                // record bit 0x1 recomputes them.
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
        // Any other variable id returns false, so callers can tell the variable does not belong to
        // this row layout.
        if (BR.tradeRecord == variableId) {
            setTradeRecord((com.elterix.transit.oem.card.TradeRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTradeRecord(@Nullable com.elterix.transit.oem.card.TradeRecord TradeRecord) {
        this.mTradeRecord = TradeRecord;
        synchronized(this) {
            // Bit 0x1 is inside mask 0x3, so a new record, including null, rewrites both texts on
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tradeRecord);
        // The pass is scheduled, not run inline, so a record set during list binding may need
        // executePendingBindings for the row to show it at once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock keeps bits set during this pass for
            // the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tradeRecordGetTradeAmount = 0;
        java.lang.String utilsFormatPointToYuanTextViewGetResourcesGetStringTransitSdkLabelTradeOrderActivityTextTradeAmount1TransitSdkUnitYuanJavaLangString = null;
        java.lang.String tradeRecordGetTradeDate = null;
        com.elterix.transit.oem.card.TradeRecord tradeRecord = mTradeRecord;
        java.lang.String utilsFormatPointToYuanTextViewGetResourcesGetStringTransitSdkLabelTradeOrderActivityTextTradeAmount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null record the amount stays 0 and the date stays null, so the row shows
                // the minus sign with the formatted zero and an empty date. The minus sign is
                // added whatever value getTradeAmount returns.
                if (tradeRecord != null) {
                    // read tradeRecord.getTradeAmount()
                    tradeRecordGetTradeAmount = tradeRecord.getTradeAmount();
                    // read tradeRecord.getTradeDate()
                    tradeRecordGetTradeDate = tradeRecord.getTradeDate();
                }
                // read "-" + Utils.formatPointToYuan(tradeRecord.getTradeAmount())
                utilsFormatPointToYuanTextViewGetResourcesGetStringTransitSdkLabelTradeOrderActivityTextTradeAmount = "-" + Utils.formatPointToYuan(tradeRecordGetTradeAmount);


                // append the yuan unit suffix
                utilsFormatPointToYuanTextViewGetResourcesGetStringTransitSdkLabelTradeOrderActivityTextTradeAmount1TransitSdkUnitYuanJavaLangString = ((utilsFormatPointToYuanTextViewGetResourcesGetStringTransitSdkLabelTradeOrderActivityTextTradeAmount) + ("\u5143"));
        }
        // Same mask as the computation, so the views are written only when their text was just
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTradeAmount, utilsFormatPointToYuanTextViewGetResourcesGetStringTransitSdkLabelTradeOrderActivityTextTradeAmount1TransitSdkUnitYuanJavaLangString);
            // The date string is shown as given by the record, with no formatting here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTradeDate, tradeRecordGetTradeDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tradeRecord
        flag 1 (0x2L): null
    flag mapping end*/
}
