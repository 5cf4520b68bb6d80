/*
 * Turns one Order into the texts, amounts and icon of an order list row, and tracks what needs
 * refreshing in a long of dirty bits. setOrder sets 0x1 and invalidateAll sets 0x2, each followed
 * by a rebind request. executeBindings takes and clears the bits under the lock, reads the Order,
 * formats each amount with Utils.formatPointToYuan, and writes one ImageView and ten TextViews. It
 * writes two label TextViews only when 0x2 is set. Bits 0x4 to 0x20 are set during a pass to
 * record which branch of two conditions applies.
 */
package com.elterix.transit.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.Utils;

public class TransitLayoutOrderListItemBindingImpl extends TransitLayoutOrderListItemBinding {

    /**
     * No included layouts, so no nested bindings are created during mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 14 to 26 come from view ids. Slots 0 to 13 are the root LinearLayout and the views
     * bound by expression, which mapBindings locates by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageViewCopy, 14);
        sViewsWithIds.put(R.id.textFeedback, 15);
        sViewsWithIds.put(R.id.viewDivider, 16);
        sViewsWithIds.put(R.id.groupBalance, 17);
        sViewsWithIds.put(R.id.textLabelBalance, 18);
        sViewsWithIds.put(R.id.groupRefundFee, 19);
        sViewsWithIds.put(R.id.textLabelRefundFee, 20);
        sViewsWithIds.put(R.id.groupDiscount, 21);
        sViewsWithIds.put(R.id.textLabelDiscount, 22);
        sViewsWithIds.put(R.id.groupBeforeRecharge, 23);
        sViewsWithIds.put(R.id.textLabelBeforeRecharge, 24);
        sViewsWithIds.put(R.id.groupAfterRecharge, 25);
        sViewsWithIds.put(R.id.textLabelAfterRecharge, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TransitLayoutOrderListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is one past the highest slot, 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private TransitLayoutOrderListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor, for example slot 25 becomes
        // groupAfterRecharge and slot 16 becomes viewDivider. The 0 means no observable field is
        // tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[25]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[16]
            );
        // Clears the binding tags that located these views. setRootTag then stores this binding on
        // root so it can be found from the view.
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textAfterRecharge.setTag(null);
        this.textBalance.setTag(null);
        this.textBeforeRecharge.setTag(null);
        this.textDiscount.setTag(null);
        this.textLabelOrderNo.setTag(null);
        this.textLabelOrderStatus.setTag(null);
        this.textOrderNo.setTag(null);
        this.textRefundFee.setTag(null);
        this.textStatus.setTag(null);
        this.textTradeAmount.setTag(null);
        this.textTradeDate.setTag(null);
        this.textTradeType.setTag(null);
        setRootTag(root);
        // Starts with a full bind, replacing the all-ones starting value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR. A pending 0x1 is dropped, which does no harm because 0x2
                // alone rebinds every order field and also the two labels.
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
        // Only BR.order is accepted. Other ids return false and leave the binding unchanged, and a
        // wrong object type fails at the cast.
        boolean variableSet = true;
        if (BR.order == variableId) {
            setOrder((com.elterix.transit.model.Order) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrder(@Nullable com.elterix.transit.model.Order Order) {
        this.mOrder = Order;
        // The order is stored before the bit is set under the lock. executeBindings reads the bits
        // under the same lock, so a pass that sees 0x1 reads the new mOrder.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset under the lock. A setOrder during the pass sets a new bit and leads
        // to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String orderTime = null;
        android.graphics.drawable.Drawable orderIsPositiveDrawable = null;
        int orderAmount = 0;
        boolean orderIsIssueCardOrder = false;
        java.lang.String orderStatusDesc = null;
        boolean orderIsPositive = false;
        int orderBalance = 0;
        java.lang.String orderAfterRechargeAmount = null;
        java.lang.String refundAmt = null;
        java.lang.String stringBeforeRechargeAmount = null;
        int orderDiscountAmount = 0;
        int orderIssueCardAmt = 0;
        com.elterix.transit.model.Order order = mOrder;
        int orderBeforeRechargeAmountValue = 0;
        int orderAfterRechargeAmountValue = 0;
        java.lang.String stringDiscountAmount = null;
        java.lang.String orderBeforeRechargeAmount = null;
        java.lang.String orderNo = null;
        java.lang.String orderTradeAmountString = null;
        java.lang.String orderDiscountAmountYuan = null;
        java.lang.String stringAfterRechargeAmount = null;
        java.lang.String orderBalanceString = null;
        java.lang.String orderName = null;
        java.lang.String orderTradeAmountYuan = null;
        java.lang.String orderBalanceYuan = null;

        // Both 0x1 and 0x2 pass this mask. With a null order, every int stays 0 and both booleans
        // false. The row then shows the refund icon, amounts built from formatPointToYuan(0), and
        // null order number, status, time and name.
        if ((dirtyFlags & 0x3L) != 0) {



                if (order != null) {
                    // read order.time
                    orderTime = order.getTime();
                    // read order.beforeRechargeAmtValue
                    orderBeforeRechargeAmountValue = order.getBeforeRechargeAmtValue();
                    // read order.statusDesc
                    orderStatusDesc = order.getStatusDesc();
                    // read order.amount
                    orderAmount = order.getAmount();
                    // read order.no
                    orderNo = order.getNo();
                    // read order.balance
                    orderBalance = order.getBalance();
                    // read order.discountAmount
                    orderDiscountAmount = order.getDiscountAmount();
                    // read order.afterRechargeAmtValue
                    orderAfterRechargeAmountValue = order.getAfterRechargeAmtValue();
                    // read order.isPositive()
                    orderIsPositive = order.isPositive();
                    // read order.isIssueCardOrder()
                    orderIsIssueCardOrder = order.isIssueCardOrder();
                    // read order.orderName
                    orderName = order.getOrderName();
                }
            // Records the drawable branch in the pass's copy of the bits: 0x8 when isPositive is
            // true, 0x4 when it is false.
            if((dirtyFlags & 0x3L) != 0) {
                if(orderIsPositive) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Sets 0x20 for an issue-card order and 0x10 otherwise. Example: setOrder with an
            // issue-card order turns 0x1 into 0x21.
            if((dirtyFlags & 0x3L) != 0) {
                if(orderIsIssueCardOrder) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read Utils.formatPointToYuan(order.beforeRechargeAmtValue)
                orderBeforeRechargeAmount = Utils.formatPointToYuan(orderBeforeRechargeAmountValue);
                // read Utils.formatPointToYuan(order.amount)
                orderTradeAmountYuan = Utils.formatPointToYuan(orderAmount);
                // read Utils.formatPointToYuan(order.balance)
                orderBalanceYuan = Utils.formatPointToYuan(orderBalance);
                // read Utils.formatPointToYuan(order.discountAmount)
                orderDiscountAmountYuan = Utils.formatPointToYuan(orderDiscountAmount);
                // read Utils.formatPointToYuan(order.afterRechargeAmtValue)
                orderAfterRechargeAmount = Utils.formatPointToYuan(orderAfterRechargeAmountValue);
                // read order.isPositive() ? @drawable/transit_sdk_ic_recharge : @drawable/transit_sdk_ic_refund
                orderIsPositiveDrawable = orderIsPositive ? androidx.appcompat.content.res.AppCompatResources.getDrawable(image.getContext(), R.drawable.transit_sdk_ic_recharge) : androidx.appcompat.content.res.AppCompatResources.getDrawable(image.getContext(), R.drawable.transit_sdk_ic_refund);
                // read "￥" + Utils.formatPointToYuan(order.beforeRechargeAmtValue)
                stringBeforeRechargeAmount = "￥" + orderBeforeRechargeAmount;
                // read Utils.formatPointToYuan(order.amount) + "元"
                orderTradeAmountString = orderTradeAmountYuan + "元";
                // read "￥" + Utils.formatPointToYuan(order.balance)
                orderBalanceString = "￥" + orderBalanceYuan;
                // read "￥" + Utils.formatPointToYuan(order.discountAmount)
                stringDiscountAmount = "￥" + orderDiscountAmountYuan;
                // read "￥" + Utils.formatPointToYuan(order.afterRechargeAmtValue)
                stringAfterRechargeAmount = "￥" + orderAfterRechargeAmount;
        }
        // 0x20 is set only when isIssueCardOrder was true, so issueCardAmt is read only for
        // issue-card orders. For any other order, orderIssueCardAmt stays 0 and the choice below
        // takes orderAmount instead.
        if ((dirtyFlags & 0x20L) != 0) {

                if (order != null) {
                    // read order.issueCardAmt
                    orderIssueCardAmt = order.getIssueCardAmt();
                }
        }
        // Must come after the 0x20 step, which loads orderIssueCardAmt. Example: for an issue-card
        // order, the refund text is "￥" plus formatPointToYuan(issueCardAmt); for any other order
        // it uses amount.
        if ((dirtyFlags & 0x3L) != 0) {

                // read order.isIssueCardOrder() ? "￥" + Utils.formatPointToYuan(order.issueCardAmt) : "￥" + Utils.formatPointToYuan(order.amount)
                refundAmt = "￥" + Utils.formatPointToYuan(orderIsIssueCardOrder ? orderIssueCardAmt : orderAmount);
        }
        // image gets the recharge drawable when isPositive is true and the refund drawable
        // otherwise, each loaded through AppCompatResources with image's context. The trade amount
        // is the only amount written with a "元" suffix instead of a "￥" prefix.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.image, orderIsPositiveDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAfterRecharge, stringAfterRechargeAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBalance, orderBalanceString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textBeforeRecharge, stringBeforeRechargeAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDiscount, stringDiscountAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textOrderNo, orderNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRefundFee, refundAmt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStatus, orderStatusDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTradeAmount, orderTradeAmountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTradeDate, orderTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTradeType, orderName);
        }
        // Runs only for 0x2. After setOrder alone, 0x1 & 0x2 = 0, so the labels keep their earlier
        // text. Each label is its string resource, read from that view's own Resources, followed
        // by ": ".
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabelOrderNo, textLabelOrderNo.getResources().getString(R.string.transit_sdk_label_order_no) + ": ");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabelOrderStatus, textLabelOrderStatus.getResources().getString(R.string.transit_sdk_label_order_status) + ": ");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
        flag 2 (0x4L): order.isPositive() ? @drawable/transit_sdk_ic_recharge : @drawable/transit_sdk_ic_refund
        flag 3 (0x8L): order.isPositive() ? @drawable/transit_sdk_ic_recharge : @drawable/transit_sdk_ic_refund
        flag 4 (0x10L): order.isIssueCardOrder() ? "￥" + Utils.formatPointToYuan(order.issueCardAmt) : "￥" + Utils.formatPointToYuan(order.amount)
        flag 5 (0x20L): order.isIssueCardOrder() ? "￥" + Utils.formatPointToYuan(order.issueCardAmt) : "￥" + Utils.formatPointToYuan(order.amount)
    flag mapping end*/
}
