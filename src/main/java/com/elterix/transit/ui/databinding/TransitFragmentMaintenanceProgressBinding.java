/*
 * Abstract data-binding holder for the maintenance-progress layout. It exposes the included
 * toolbar binding, a RecyclerView, a SwipeRefreshLayout and a tips TextView as final fields. Every
 * static inflate and bind factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.transit_fragment_maintenance_progress. The concrete subclass supplies the resolved
 * view references and the rebinding logic.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elterix.transit.ui.R;

public abstract class TransitFragmentMaintenanceProgressBinding extends ViewDataBinding {
  @NonNull
  public final TransitLayoutTransitToolbarBinding includeActionBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewTips;

  /**
   * Stores the references the subclass resolved. _localFieldCount tells ViewDataBinding how many
   * observable local fields to track; the Impl passes 1, for the included toolbar.
   */
  protected TransitFragmentMaintenanceProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TransitLayoutTransitToolbarBinding includeActionBar,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, TextView textViewTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeActionBar = includeActionBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewTips = textViewTips;
  }

  @NonNull
  public static TransitFragmentMaintenanceProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent so callers need not supply one. When
    // attachToRoot is false, root only provides layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentMaintenanceProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout through DataBindingUtil and returns its binding. The
    // explicit type argument fixes the result type, and component may be null.
    return ViewDataBinding.<TransitFragmentMaintenanceProgressBinding>inflateInternal(inflater, R.layout.transit_fragment_maintenance_progress, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentMaintenanceProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentMaintenanceProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attach, so the returned root carries no
    // container layout parameters until someone adds it.
    return ViewDataBinding.<TransitFragmentMaintenanceProgressBinding>inflateInternal(inflater, R.layout.transit_fragment_maintenance_progress, null, false, component);
  }

  @NonNull
  public static TransitFragmentMaintenanceProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentMaintenanceProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must already be the root inflated from this layout. The layout id picks the binding
    // class, and the cast relies on that match.
    return (TransitFragmentMaintenanceProgressBinding)bind(component, view, R.layout.transit_fragment_maintenance_progress);
  }
}
