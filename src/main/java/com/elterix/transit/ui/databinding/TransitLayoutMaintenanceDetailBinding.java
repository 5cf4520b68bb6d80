/*
 * Declares the views and the detail variable for a refund row and hands out instances through
 * static inflate and bind factories, all resolving to the layout
 * transit_layout_maintenance_detail. The variants without a component pass DataBindingUtil's
 * default component on, and the ones that take a component are deprecated.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ticket.TicketRefundDetail;
import com.elterix.transit.ui.R;

/**
 * Binding for one refund row of a repair: amount and time, and the TicketRefundDetail shown.
 */
public abstract class TransitLayoutMaintenanceDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView textLabelRefundAmount;

  @NonNull
  public final TextView textLabelRefundTime;

  @NonNull
  public final TextView textRefundAmount;

  @NonNull
  public final TextView textRefundTime;

  /**
   * Holds the last detail stored. It is null until one is set, and getDetail returns it as is.
   */
  @Bindable
  protected TicketRefundDetail mDetail;

  protected TransitLayoutMaintenanceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textLabelRefundAmount, TextView textLabelRefundTime,
      TextView textRefundAmount, TextView textRefundTime) {
    // _localFieldCount tells the base class how many observed fields the subclass keeps.
    super(_bindingComponent, _root, _localFieldCount);
    this.textLabelRefundAmount = textLabelRefundAmount;
    this.textLabelRefundTime = textLabelRefundTime;
    this.textRefundAmount = textRefundAmount;
    this.textRefundTime = textRefundTime;
  }

  /**
   * getDetail reads mDetail, so a detail given here is returned there only if the implementation
   * stores it in that field.
   */
  public abstract void setDetail(@Nullable TicketRefundDetail detail);

  @Nullable
  public TicketRefundDetail getDetail() {
    return mDetail;
  }

  @NonNull
  public static TransitLayoutMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitLayoutMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated row is also added to root.
    return ViewDataBinding.<TransitLayoutMaintenanceDetailBinding>inflateInternal(inflater, R.layout.transit_layout_maintenance_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TransitLayoutMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitLayoutMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach leaves the row detached, and the caller adds getRoot() to a
    // parent.
    return ViewDataBinding.<TransitLayoutMaintenanceDetailBinding>inflateInternal(inflater, R.layout.transit_layout_maintenance_detail, null, false, component);
  }

  public static TransitLayoutMaintenanceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitLayoutMaintenanceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from transit_layout_maintenance_detail.
    return (TransitLayoutMaintenanceDetailBinding)bind(component, view, R.layout.transit_layout_maintenance_detail);
  }
}
