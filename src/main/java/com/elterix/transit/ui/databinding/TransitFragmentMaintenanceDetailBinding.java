/*
 * Declares the view references and the ticket variable for the maintenance detail layout. It also
 * offers static inflate and bind factories that return the binding for that layout. A subclass
 * fills the public final view fields through the constructor and implements setTicket, while
 * getTicket returns the stored mTicket. The overloads that take a component object are deprecated;
 * the others pass DataBindingUtil's default component.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elterix.transit.ticket.TicketRepair;
import com.elterix.transit.ui.R;

public abstract class TransitFragmentMaintenanceDetailBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor; the subclass chooses which mapped
   * view goes into each field.
   */
  @NonNull
  public final Group groupExpectedRefundAmount;

  @NonNull
  public final TransitLayoutTransitToolbarBinding includeActionBar;

  @NonNull
  public final ConstraintLayout layoutDetails;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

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
   * Read by the subclass when it rebinds; marked bindable so that changes to it can be announced
   * by its id.
   */
  @Bindable
  protected TicketRepair mTicket;

  /**
   * The local field count tells the base class how many observed fields the subclass tracks. The
   * views are stored exactly as passed.
   */
  protected TransitFragmentMaintenanceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupExpectedRefundAmount,
      TransitLayoutTransitToolbarBinding includeActionBar, ConstraintLayout layoutDetails,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, TextView textViewCardNo,
      TextView textViewCardNoLabel, TextView textViewExpectedRefundAmount,
      TextView textViewExpectedRefundAmountLabel, TextView textViewMaintenanceNo,
      TextView textViewMaintenanceNoLabel, TextView textViewProceedTime,
      TextView textViewProceedTimeLabel, TextView textViewRefundStatus,
      TextView textViewRefundStatusLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupExpectedRefundAmount = groupExpectedRefundAmount;
    this.includeActionBar = includeActionBar;
    this.layoutDetails = layoutDetails;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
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
   * The implementation stores the ticket, marks it dirty and schedules a rebind of the text views.
   */
  public abstract void setTicket(@Nullable TicketRepair ticket);

  @Nullable
  public TicketRepair getTicket() {
    return mTicket;
  }

  /**
   * Inflates the detail layout under root, attaching it only when attachToRoot is true, and uses
   * the default component.
   */
  @NonNull
  public static TransitFragmentMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding created for
    // it, typed as this class.
    return ViewDataBinding.<TransitFragmentMaintenanceDetailBinding>inflateInternal(inflater, R.layout.transit_fragment_maintenance_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static TransitFragmentMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransitFragmentMaintenanceDetailBinding>inflateInternal(inflater, R.layout.transit_fragment_maintenance_detail, null, false, component);
  }

  /**
   * Binds a view of this layout that is already inflated, instead of inflating a new one.
   */
  @NonNull
  public static TransitFragmentMaintenanceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentMaintenanceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets the library pick the binding class for the detail layout.
    return (TransitFragmentMaintenanceDetailBinding)bind(component, view, R.layout.transit_fragment_maintenance_detail);
  }
}
