/*
 * Holds typed references to the views of a ticket list row, plus the bindable Ticket that a
 * concrete subclass shows in them. The views are label and value text pairs for ticket number,
 * status, date, end date and description, an arrow image, and a ConstraintLayout Group named
 * groupEndTime. Every inflate and bind overload ends in
 * R.layout.transit_layout_feedback_list_item, so the layout id decides which binding class is
 * created. setTicket is abstract so the subclass controls how a new ticket marks its dirty state
 * and schedules a rebind.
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

import com.elterix.transit.ticket.Ticket;
import com.elterix.transit.ui.R;

public abstract class TransitLayoutFeedbackListItemBinding extends ViewDataBinding {
  /**
   * Setting this Group's visibility applies to every view it references in the layout, so that set
   * is shown or hidden through one call rather than view by view.
   */
  @NonNull
  public final Group groupEndTime;

  @NonNull
  public final ImageView imageArrow;

  /**
   * The label and value TextViews for each ticket property are separate views, so hiding one of
   * them does not hide its partner.
   */
  @NonNull
  public final TextView textLabelTicketDate;

  @NonNull
  public final TextView textLabelTicketDescription;

  @NonNull
  public final TextView textLabelTicketEndDate;

  @NonNull
  public final TextView textLabelTicketNo;

  @NonNull
  public final TextView textLabelTicketStatus;

  @NonNull
  public final TextView textTicketDate;

  @NonNull
  public final TextView textTicketDescription;

  @NonNull
  public final TextView textTicketEndDate;

  @NonNull
  public final TextView textTicketNo;

  @NonNull
  public final TextView textTicketStatus;

  /**
   * Written only through the subclass's setTicket; getTicket returns null until a ticket is set.
   */
  @Bindable
  protected Ticket mTicket;

  /**
   * The subclass must pass the views in exactly this order; ten are TextViews, so swapping two
   * still compiles but points fields at the wrong views.
   */
  protected TransitLayoutFeedbackListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupEndTime, ImageView imageArrow, TextView textLabelTicketDate,
      TextView textLabelTicketDescription, TextView textLabelTicketEndDate,
      TextView textLabelTicketNo, TextView textLabelTicketStatus, TextView textTicketDate,
      TextView textTicketDescription, TextView textTicketEndDate, TextView textTicketNo,
      TextView textTicketStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupEndTime = groupEndTime;
    this.imageArrow = imageArrow;
    this.textLabelTicketDate = textLabelTicketDate;
    this.textLabelTicketDescription = textLabelTicketDescription;
    this.textLabelTicketEndDate = textLabelTicketEndDate;
    this.textLabelTicketNo = textLabelTicketNo;
    this.textLabelTicketStatus = textLabelTicketStatus;
    this.textTicketDate = textTicketDate;
    this.textTicketDescription = textTicketDescription;
    this.textTicketEndDate = textTicketEndDate;
    this.textTicketNo = textTicketNo;
    this.textTicketStatus = textTicketStatus;
  }

  public abstract void setTicket(@Nullable Ticket ticket);

  @Nullable
  public Ticket getTicket() {
    return mTicket;
  }

  @NonNull
  public static TransitLayoutFeedbackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was installed with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitLayoutFeedbackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the row is left for its
    // container to add.
    return ViewDataBinding.<TransitLayoutFeedbackListItemBinding>inflateInternal(inflater, R.layout.transit_layout_feedback_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TransitLayoutFeedbackListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitLayoutFeedbackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's top view gets no layout params from a container.
    return ViewDataBinding.<TransitLayoutFeedbackListItemBinding>inflateInternal(inflater, R.layout.transit_layout_feedback_list_item, null, false, component);
  }

  public static TransitLayoutFeedbackListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitLayoutFeedbackListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from transit_layout_feedback_list_item, since the
    // library picks the binding class from that layout id.
    return (TransitLayoutFeedbackListItemBinding)bind(component, view, R.layout.transit_layout_feedback_list_item);
  }
}
