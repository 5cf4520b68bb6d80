/*
 * Declares the abstract binding for the feedback list layout. It exposes the toolbar binding, the
 * RecyclerView and the SwipeRefreshLayout as final fields, each set once by the constructor.
 * Callers get an instance through inflate, which inflates the layout, or through bind, which wraps
 * a view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that do the work.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.elterix.transit.ui.R;

public abstract class TransitFragmentFeedbackListBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding includeActionBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Protected, so a concrete subclass supplies the view references after mapping the view tree.
   */
  protected TransitFragmentFeedbackListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding includeActionBar,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeActionBar = includeActionBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static TransitFragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the list layout id and returns its binding. With attachToRoot
    // false, a non-null root only supplies layout parameters.
    return androidx.databinding.ViewDataBinding.<TransitFragmentFeedbackListBinding>inflateInternal(inflater, R.layout.transit_fragment_feedback_list, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same inflation with no parent and no attachment, so the caller must add the returned
    // root view itself.
    return androidx.databinding.ViewDataBinding.<TransitFragmentFeedbackListBinding>inflateInternal(inflater, R.layout.transit_fragment_feedback_list, null, false, component);
  }

  public static TransitFragmentFeedbackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitFragmentFeedbackListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from the list layout, whose id is passed to bind.
    return (TransitFragmentFeedbackListBinding)bind(component, view, R.layout.transit_fragment_feedback_list);
  }
}
