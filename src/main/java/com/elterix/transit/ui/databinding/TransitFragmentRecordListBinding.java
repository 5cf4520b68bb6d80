/*
 * Declares the typed binding for the record list layout: the toolbar include, pager, swipe-refresh
 * and tab views, and a bindable RecordViewModel. Instances come from the static inflate or bind
 * methods, which all delegate to ViewDataBinding for R.layout.transit_fragment_record_list. A
 * concrete subclass supplies setRecordViewModel and the work of updating views.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.recorde.RecordViewModel;

public abstract class TransitFragmentRecordListBinding extends ViewDataBinding {
  @NonNull
  public final TransitLayoutLightToolbarBinding includeActionBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Written only through the abstract setter, so the subclass can flag a rebind. The getter
   * returns it as stored, which may be null.
   */
  @Bindable
  protected RecordViewModel mRecordViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve for LiveData and
   * child bindings.
   */
  protected TransitFragmentRecordListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TransitLayoutLightToolbarBinding includeActionBar,
      ViewPager2 pager, SwipeRefreshLayout swipeRefreshLayout, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeActionBar = includeActionBar;
    this.pager = pager;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
  }

  public abstract void setRecordViewModel(@Nullable RecordViewModel recordViewModel);

  @Nullable
  public RecordViewModel getRecordViewModel() {
    return mRecordViewModel;
  }

  /**
   * attachToRoot behaves as in LayoutInflater: when true, the inflated view is added to root.
   */
  @NonNull
  public static TransitFragmentRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<TransitFragmentRecordListBinding>inflateInternal(inflater, R.layout.transit_fragment_record_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied to the
   * root.
   */
  @NonNull
  public static TransitFragmentRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransitFragmentRecordListBinding>inflateInternal(inflater, R.layout.transit_fragment_record_list, null, false, component);
  }

  public static TransitFragmentRecordListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitFragmentRecordListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (TransitFragmentRecordListBinding)bind(component, view, R.layout.transit_fragment_record_list);
  }
}
