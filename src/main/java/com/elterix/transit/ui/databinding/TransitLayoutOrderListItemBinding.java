/*
 * Holds a typed handle for each view of the transit_layout_order_list_item layout and one bindable
 * Order. It also supplies static inflate and bind factories for that layout. Every factory ends in
 * ViewDataBinding with R.layout.transit_layout_order_list_item, and the overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). The concrete subclass passes the views
 * found in the layout to the protected constructor and implements setOrder, the only writer of
 * mOrder.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.model.Order;
import com.elterix.transit.ui.R;

public abstract class TransitLayoutOrderListItemBinding extends ViewDataBinding {
  /**
   * ConstraintLayout Group objects, which set the visibility of the views they reference all at
   * once.
   */
  @NonNull
  public final Group groupAfterRecharge;

  @NonNull
  public final Group groupBalance;

  @NonNull
  public final Group groupBeforeRecharge;

  @NonNull
  public final Group groupDiscount;

  @NonNull
  public final Group groupRefundFee;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageViewCopy;

  @NonNull
  public final TextView textAfterRecharge;

  @NonNull
  public final TextView textBalance;

  @NonNull
  public final TextView textBeforeRecharge;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textFeedback;

  @NonNull
  public final TextView textLabelAfterRecharge;

  @NonNull
  public final TextView textLabelBalance;

  @NonNull
  public final TextView textLabelBeforeRecharge;

  @NonNull
  public final TextView textLabelDiscount;

  @NonNull
  public final TextView textLabelOrderNo;

  @NonNull
  public final TextView textLabelOrderStatus;

  @NonNull
  public final TextView textLabelRefundFee;

  @NonNull
  public final TextView textOrderNo;

  @NonNull
  public final TextView textRefundFee;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView textTradeAmount;

  @NonNull
  public final TextView textTradeDate;

  @NonNull
  public final TextView textTradeType;

  @NonNull
  public final View viewDivider;

  /**
   * The order shown by this row. It is null until setOrder runs, and getOrder returns it
   * unchanged.
   */
  @Bindable
  protected Order mOrder;

  /**
   * Each argument is stored unchanged in the final field with the same name. _localFieldCount goes
   * to ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected TransitLayoutOrderListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupAfterRecharge, Group groupBalance, Group groupBeforeRecharge,
      Group groupDiscount, Group groupRefundFee, ImageView image, ImageView imageViewCopy,
      TextView textAfterRecharge, TextView textBalance, TextView textBeforeRecharge,
      TextView textDiscount, TextView textFeedback, TextView textLabelAfterRecharge,
      TextView textLabelBalance, TextView textLabelBeforeRecharge, TextView textLabelDiscount,
      TextView textLabelOrderNo, TextView textLabelOrderStatus, TextView textLabelRefundFee,
      TextView textOrderNo, TextView textRefundFee, TextView textStatus, TextView textTradeAmount,
      TextView textTradeDate, TextView textTradeType, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupAfterRecharge = groupAfterRecharge;
    this.groupBalance = groupBalance;
    this.groupBeforeRecharge = groupBeforeRecharge;
    this.groupDiscount = groupDiscount;
    this.groupRefundFee = groupRefundFee;
    this.image = image;
    this.imageViewCopy = imageViewCopy;
    this.textAfterRecharge = textAfterRecharge;
    this.textBalance = textBalance;
    this.textBeforeRecharge = textBeforeRecharge;
    this.textDiscount = textDiscount;
    this.textFeedback = textFeedback;
    this.textLabelAfterRecharge = textLabelAfterRecharge;
    this.textLabelBalance = textLabelBalance;
    this.textLabelBeforeRecharge = textLabelBeforeRecharge;
    this.textLabelDiscount = textLabelDiscount;
    this.textLabelOrderNo = textLabelOrderNo;
    this.textLabelOrderStatus = textLabelOrderStatus;
    this.textLabelRefundFee = textLabelRefundFee;
    this.textOrderNo = textOrderNo;
    this.textRefundFee = textRefundFee;
    this.textStatus = textStatus;
    this.textTradeAmount = textTradeAmount;
    this.textTradeDate = textTradeDate;
    this.textTradeType = textTradeType;
    this.viewDivider = viewDivider;
  }

  /**
   * The subclass stores the order, sets its dirty bit, notifies listeners for BR.order and
   * requests a rebind.
   */
  public abstract void setOrder(@Nullable Order order);

  @Nullable
  public Order getOrder() {
    return mOrder;
  }

  /**
   * Inflates with no parent and no attaching, through the overload below with the default
   * component.
   */
  @NonNull
  public static TransitLayoutOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The caller supplies the binding component. The layout is inflated with a null parent and
   * attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static TransitLayoutOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<TransitLayoutOrderListItemBinding>inflateInternal(inflater, R.layout.transit_layout_order_list_item, null, false, bindingComponent);
  }

  /**
   * With attachToRoot false, the parent only lends layout parameters. With true, the new view is
   * added to it at once.
   */
  @NonNull
  public static TransitLayoutOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but with an explicit binding component.
   */
  @NonNull
  @Deprecated
  public static TransitLayoutOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<TransitLayoutOrderListItemBinding>inflateInternal(inflater, R.layout.transit_layout_order_list_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from transit_layout_order_list_item, using the default
   * component.
   */
  @NonNull
  public static TransitLayoutOrderListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitLayoutOrderListItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The generic bind is asked for this layout's id, and its result is cast to this type.
    return (TransitLayoutOrderListItemBinding)bind(bindingComponent, view, R.layout.transit_layout_order_list_item);
  }
}
