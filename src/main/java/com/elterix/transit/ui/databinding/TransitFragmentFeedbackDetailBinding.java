/*
 * Holds the views of the feedback detail screen as final fields, together with the bound
 * TicketViewModel, and provides static factories that inflate or bind the
 * transit_fragment_feedback_detail layout. The overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads, which pass the
 * layout id to ViewDataBinding. The view model is read back through the getter from
 * mTicketViewModel, while storing it is left to a subclass through the abstract setter. Each Group
 * field is a ConstraintLayout Group, which applies its visibility to every view it references, so
 * a whole section can be shown or hidden in one call.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elterix.transit.ui.R;
import com.elterix.transit.ui.feedback.TicketViewModel;

/**
 * Because the class is abstract, instances come from the factories below, which return the
 * subclass that the data-binding library creates for this layout.
 */
public abstract class TransitFragmentFeedbackDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSolved;

  /**
   * This is the first of seven Group fields. Each one controls the visibility of the views it
   * references as a unit, not of a single view.
   */
  @NonNull
  public final Group groupCardNo;

  @NonNull
  public final Group groupExtras;

  @NonNull
  public final Group groupMaintenanceNo;

  @NonNull
  public final Group groupOrderDate;

  @NonNull
  public final Group groupOrderNo;

  @NonNull
  public final Group groupSource;

  @NonNull
  public final Group groupTradeAmount;

  /**
   * There are six image slots, numbered 0 to 5, held as separate fields rather than a list, so
   * code that fills them must address each one by name.
   */
  @NonNull
  public final ImageView imageExtra0;

  @NonNull
  public final ImageView imageExtra1;

  @NonNull
  public final ImageView imageExtra2;

  @NonNull
  public final ImageView imageExtra3;

  @NonNull
  public final ImageView imageExtra4;

  @NonNull
  public final ImageView imageExtra5;

  /**
   * This is the included toolbar layout's own binding object, not a view, so its title is set
   * through that binding.
   */
  @NonNull
  public final TransitLayoutTransitToolbarBinding includeActionBar;

  /**
   * This is the scrolling container for the detail content; the fields above and below refer to
   * views inside the inflated tree.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * This is the pull-to-refresh container. Its listener and refreshing state are not set in this
   * class.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textCardNo;

  @NonNull
  public final TextView textLabelCardNo;

  @NonNull
  public final TextView textLabelExtras;

  @NonNull
  public final TextView textLabelOrderNo;

  @NonNull
  public final TextView textLabelTicketContact;

  @NonNull
  public final TextView textLabelTicketDescription;

  @NonNull
  public final TextView textLabelTicketMaintenanceNo;

  @NonNull
  public final TextView textLabelTicketMobile;

  @NonNull
  public final TextView textLabelTicketNo;

  @NonNull
  public final TextView textLabelTicketSource;

  @NonNull
  public final TextView textLabelTicketType;

  @NonNull
  public final TextView textLabelTradeAmount;

  @NonNull
  public final TextView textLabelTradeDate;

  @NonNull
  public final TextView textOrderNo;

  @NonNull
  public final TextView textTicketContact;

  @NonNull
  public final TextView textTicketDescription;

  @NonNull
  public final TextView textTicketMaintenanceNo;

  @NonNull
  public final TextView textTicketMobile;

  @NonNull
  public final TextView textTicketNo;

  @NonNull
  public final TextView textTicketSource;

  @NonNull
  public final TextView textTicketType;

  @NonNull
  public final TextView textTradeAmount;

  @NonNull
  public final TextView textTradeDate;

  @Bindable
  protected TicketViewModel mTicketViewModel;

  protected TransitFragmentFeedbackDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSolved, Group groupCardNo, Group groupExtras,
      Group groupMaintenanceNo, Group groupOrderDate, Group groupOrderNo, Group groupSource,
      Group groupTradeAmount, ImageView imageExtra0, ImageView imageExtra1, ImageView imageExtra2,
      ImageView imageExtra3, ImageView imageExtra4, ImageView imageExtra5,
      TransitLayoutTransitToolbarBinding includeActionBar, ScrollView scrollView,
      SwipeRefreshLayout swipeRefreshLayout, TextView textCardNo, TextView textLabelCardNo,
      TextView textLabelExtras, TextView textLabelOrderNo, TextView textLabelTicketContact,
      TextView textLabelTicketDescription, TextView textLabelTicketMaintenanceNo,
      TextView textLabelTicketMobile, TextView textLabelTicketNo, TextView textLabelTicketSource,
      TextView textLabelTicketType, TextView textLabelTradeAmount, TextView textLabelTradeDate,
      TextView textOrderNo, TextView textTicketContact, TextView textTicketDescription,
      TextView textTicketMaintenanceNo, TextView textTicketMobile, TextView textTicketNo,
      TextView textTicketSource, TextView textTicketType, TextView textTradeAmount,
      TextView textTradeDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSolved = btnSolved;
    this.groupCardNo = groupCardNo;
    this.groupExtras = groupExtras;
    this.groupMaintenanceNo = groupMaintenanceNo;
    this.groupOrderDate = groupOrderDate;
    this.groupOrderNo = groupOrderNo;
    this.groupSource = groupSource;
    this.groupTradeAmount = groupTradeAmount;
    this.imageExtra0 = imageExtra0;
    this.imageExtra1 = imageExtra1;
    this.imageExtra2 = imageExtra2;
    this.imageExtra3 = imageExtra3;
    this.imageExtra4 = imageExtra4;
    this.imageExtra5 = imageExtra5;
    this.includeActionBar = includeActionBar;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textCardNo = textCardNo;
    this.textLabelCardNo = textLabelCardNo;
    this.textLabelExtras = textLabelExtras;
    this.textLabelOrderNo = textLabelOrderNo;
    this.textLabelTicketContact = textLabelTicketContact;
    this.textLabelTicketDescription = textLabelTicketDescription;
    this.textLabelTicketMaintenanceNo = textLabelTicketMaintenanceNo;
    this.textLabelTicketMobile = textLabelTicketMobile;
    this.textLabelTicketNo = textLabelTicketNo;
    this.textLabelTicketSource = textLabelTicketSource;
    this.textLabelTicketType = textLabelTicketType;
    this.textLabelTradeAmount = textLabelTradeAmount;
    this.textLabelTradeDate = textLabelTradeDate;
    this.textOrderNo = textOrderNo;
    this.textTicketContact = textTicketContact;
    this.textTicketDescription = textTicketDescription;
    this.textTicketMaintenanceNo = textTicketMaintenanceNo;
    this.textTicketMobile = textTicketMobile;
    this.textTicketNo = textTicketNo;
    this.textTicketSource = textTicketSource;
    this.textTicketType = textTicketType;
    this.textTradeAmount = textTradeAmount;
    this.textTradeDate = textTradeDate;
  }

  /**
   * The subclass supplies storage and refresh for the views that read the model. Passing null is
   * allowed by the annotation.
   */
  public abstract void setTicketViewModel(@Nullable TicketViewModel ticketViewModel);

  @Nullable
  public TicketViewModel getTicketViewModel() {
    // This returns whatever the subclass last stored, and null before any setter call.
    return mTicketViewModel;
  }

  @NonNull
  public static TransitFragmentFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the usual entry for inflating inside a parent, for example passing a container with
    // attachToRoot false in a fragment view callback.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransitFragmentFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout by its id and returns the binding typed through the
    // generic argument.
    return ViewDataBinding.<TransitFragmentFeedbackDetailBinding>inflateInternal(inflater, R.layout.transit_fragment_feedback_detail, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the top view gets no layout parameters from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransitFragmentFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the returned view is not attached anywhere.
    return ViewDataBinding.<TransitFragmentFeedbackDetailBinding>inflateInternal(inflater, R.layout.transit_fragment_feedback_detail, null, false, component);
  }

  public static TransitFragmentFeedbackDetailBinding bind(@NonNull View view) {
    // Use this when the layout is already inflated; view must be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitFragmentFeedbackDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of transit_fragment_feedback_detail, because the
    // binding is looked up by this layout id.
    return (TransitFragmentFeedbackDetailBinding)bind(component, view, R.layout.transit_fragment_feedback_detail);
  }
}
