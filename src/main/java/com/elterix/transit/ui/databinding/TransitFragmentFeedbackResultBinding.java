/*
 * Declares the abstract binding for the feedback result layout: a confirm button, the toolbar
 * binding and two text labels, each a final field set by the constructor. inflate builds the
 * layout from its resource id, and bind wraps a view that already exists. Overloads without a
 * component delegate, passing DataBindingUtil.getDefaultComponent().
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

import com.elterix.transit.ui.R;

public abstract class TransitFragmentFeedbackResultBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding includeActionBar;

  @NonNull
  public final TextView resultLabel;

  @NonNull
  public final TextView tipLabel;

  /**
   * Protected, for a subclass that has already located each view.
   */
  protected TransitFragmentFeedbackResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm,
      com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding includeActionBar,
      TextView resultLabel, TextView tipLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.includeActionBar = includeActionBar;
    this.resultLabel = resultLabel;
    this.tipLabel = tipLabel;
  }

  @NonNull
  public static TransitFragmentFeedbackResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentFeedbackResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned root view is
    // not added to it.
    return androidx.databinding.ViewDataBinding.<TransitFragmentFeedbackResultBinding>inflateInternal(inflater, R.layout.transit_fragment_feedback_result, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentFeedbackResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentFeedbackResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so the caller attaches the root view.
    return androidx.databinding.ViewDataBinding.<TransitFragmentFeedbackResultBinding>inflateInternal(inflater, R.layout.transit_fragment_feedback_result, null, false, component);
  }

  public static TransitFragmentFeedbackResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitFragmentFeedbackResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from the result layout.
    return (TransitFragmentFeedbackResultBinding)bind(component, view, R.layout.transit_fragment_feedback_result);
  }
}
