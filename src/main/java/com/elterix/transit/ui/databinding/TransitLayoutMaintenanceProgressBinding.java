/*
 * Declares a typed handle for each view in the transit_layout_maintenance_progress layout and one
 * bindable TicketRepair value. It also offers static factories that create or attach a binding for
 * that layout. Every inflate and bind call ends in ViewDataBinding with
 * R.layout.transit_layout_maintenance_progress. The concrete subclass fills the view fields
 * through the protected constructor and implements setTicketRepair. The view fields are final, so
 * they keep pointing at the same views for the binding's life, while mTicketRepair changes each
 * time the setter runs.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ticket.TicketRepair;
import com.elterix.transit.ui.R;

public abstract class TransitLayoutMaintenanceProgressBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApplyRefund;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnRefundDetail;

  @NonNull
  public final Group groupExpectedRefundAmount;

  @NonNull
  public final TextView textViewCardNo;

  @NonNull
  public final TextView textViewCardNoLabel;

  @NonNull
  public final TextView textViewExpectedRefundAmount;

  @NonNull
  public final TextView textViewExpectedRefundAmountLabel;

  @NonNull
  public final TextView textViewMaintenanceNo;

  @NonNull
  public final TextView textViewMaintenanceNoLabel;

  @NonNull
  public final TextView textViewProceedTime;

  @NonNull
  public final TextView textViewProceedTimeLabel;

  @NonNull
  public final TextView textViewRefundStatus;

  @NonNull
  public final TextView textViewRefundStatusLabel;

  /**
   * Current data for the layout. getTicketRepair returns it as it is, and the subclass's
   * setTicketRepair writes it, so it stays null until that setter has run.
   */
  @Bindable
  protected TicketRepair mTicketRepair;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed fields.
   * Each view argument is stored unchanged in the final field of the same name.
   */
  protected TransitLayoutMaintenanceProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApplyRefund, Button btnFeedback, Button btnRefundDetail,
      Group groupExpectedRefundAmount, TextView textViewCardNo, TextView textViewCardNoLabel,
      TextView textViewExpectedRefundAmount, TextView textViewExpectedRefundAmountLabel,
      TextView textViewMaintenanceNo, TextView textViewMaintenanceNoLabel,
      TextView textViewProceedTime, TextView textViewProceedTimeLabel, TextView textViewRefundStatus,
      TextView textViewRefundStatusLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplyRefund = btnApplyRefund;
    this.btnFeedback = btnFeedback;
    this.btnRefundDetail = btnRefundDetail;
    this.groupExpectedRefundAmount = groupExpectedRefundAmount;
    this.textViewCardNo = textViewCardNo;
    this.textViewCardNoLabel = textViewCardNoLabel;
    this.textViewExpectedRefundAmount = textViewExpectedRefundAmount;
    this.textViewExpectedRefundAmountLabel = textViewExpectedRefundAmountLabel;
    this.textViewMaintenanceNo = textViewMaintenanceNo;
    this.textViewMaintenanceNoLabel = textViewMaintenanceNoLabel;
    this.textViewProceedTime = textViewProceedTime;
    this.textViewProceedTimeLabel = textViewProceedTimeLabel;
    this.textViewRefundStatus = textViewRefundStatus;
    this.textViewRefundStatusLabel = textViewRefundStatusLabel;
  }

  /**
   * The subclass stores the value, marks it dirty, notifies listeners for BR.ticketRepair and
   * schedules a rebind.
   */
  public abstract void setTicketRepair(@Nullable TicketRepair ticketRepair);

  @Nullable
  public TicketRepair getTicketRepair() {
    return mTicketRepair;
  }

  /**
   * Fills in the default binding component. The view is inflated with a null parent and is not
   * attached, because the overload it calls passes null and false.
   */
  @NonNull
  public static TransitLayoutMaintenanceProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the one-argument form, but the caller chooses the binding component instead of taking
   * the default.
   */
  @NonNull
  @Deprecated
  public static TransitLayoutMaintenanceProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<TransitLayoutMaintenanceProgressBinding>inflateInternal(inflater, R.layout.transit_layout_maintenance_progress, null, false, bindingComponent);
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. With true, the inflated view is
   * added to root at once.
   */
  @NonNull
  public static TransitLayoutMaintenanceProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitLayoutMaintenanceProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<TransitLayoutMaintenanceProgressBinding>inflateInternal(inflater, R.layout.transit_layout_maintenance_progress, root, attachToRoot, bindingComponent);
  }

  /**
   * For a view that was already inflated from transit_layout_maintenance_progress; it uses the
   * default binding component.
   */
  @NonNull
  public static TransitLayoutMaintenanceProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitLayoutMaintenanceProgressBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The generic bind is asked for this layout's id, and its result is cast to this type.
    return (TransitLayoutMaintenanceProgressBinding)bind(bindingComponent, view, R.layout.transit_layout_maintenance_progress);
  }
}
