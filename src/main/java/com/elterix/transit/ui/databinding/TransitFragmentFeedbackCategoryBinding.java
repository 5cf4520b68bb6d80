/*
 * Exposes the views of the feedback category screen as typed final fields and provides static
 * factories that inflate or bind the transit_fragment_feedback_category layout. The overloads
 * without a component fill in DataBindingUtil's default component and delegate to the deprecated
 * overloads, which pass the layout id to ViewDataBinding. Because the class is abstract, the
 * instance those factories return is a subclass that the data-binding library creates for this
 * layout.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.R;

public abstract class TransitFragmentFeedbackCategoryBinding extends ViewDataBinding {
  @NonNull
  public final Button btnReportDeleteCard;

  @NonNull
  public final Button btnReportIssueCard;

  @NonNull
  public final Button btnReportMaintenance;

  @NonNull
  public final Button btnReportOther;

  @NonNull
  public final Button btnReportRecharge;

  @NonNull
  public final Button btnReportRefund;

  /**
   * This holds the binding of the included toolbar layout, not a plain view, so its title and
   * pending bindings are driven through this object.
   */
  @NonNull
  public final TransitLayoutTransitToolbarBinding includeActionBar;

  @NonNull
  public final TextView textViewLabel;

  /**
   * The views arrive already looked up and are only stored here. _localFieldCount tells
   * ViewDataBinding how many observable fields the subclass tracks.
   */
  protected TransitFragmentFeedbackCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnReportDeleteCard, Button btnReportIssueCard,
      Button btnReportMaintenance, Button btnReportOther, Button btnReportRecharge,
      Button btnReportRefund, TransitLayoutTransitToolbarBinding includeActionBar,
      TextView textViewLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReportDeleteCard = btnReportDeleteCard;
    this.btnReportIssueCard = btnReportIssueCard;
    this.btnReportMaintenance = btnReportMaintenance;
    this.btnReportOther = btnReportOther;
    this.btnReportRecharge = btnReportRecharge;
    this.btnReportRefund = btnReportRefund;
    this.includeActionBar = includeActionBar;
    this.textViewLabel = textViewLabel;
  }

  @NonNull
  public static TransitFragmentFeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflated tree is returned unattached, and root only supplies
    // layout parameters for its top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransitFragmentFeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransitFragmentFeedbackCategoryBinding>inflateInternal(inflater, R.layout.transit_fragment_feedback_category, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentFeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransitFragmentFeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the top view without parent layout parameters
    // until it is added somewhere.
    return ViewDataBinding.<TransitFragmentFeedbackCategoryBinding>inflateInternal(inflater, R.layout.transit_fragment_feedback_category, null, false, component);
  }

  public static TransitFragmentFeedbackCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitFragmentFeedbackCategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of this layout, because the binding is looked
    // up by the layout id passed here.
    return (TransitFragmentFeedbackCategoryBinding)bind(component, view, R.layout.transit_fragment_feedback_category);
  }
}
