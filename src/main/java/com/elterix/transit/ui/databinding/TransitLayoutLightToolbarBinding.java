package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elterix.transit.ui.R;

/**
 * Data binding for transit_layout_light_toolbar with one bindable variable, title. Instances
 * come only from the static factories.
 */
public abstract class TransitLayoutLightToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the last value given to setTitle. It is null until one is set.
   */
  @Bindable
  protected String mTitle;

  protected TransitLayoutLightToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the title and schedule a rebind that applies it to toolbar.
   */
  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static TransitLayoutLightToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransitLayoutLightToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the toolbar layout is added to root as well as returned.
    return ViewDataBinding.<TransitLayoutLightToolbarBinding>inflateInternal(inflater, R.layout.transit_layout_light_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static TransitLayoutLightToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransitLayoutLightToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached from any parent. The caller adds getRoot() where needed.
    return ViewDataBinding.<TransitLayoutLightToolbarBinding>inflateInternal(inflater, R.layout.transit_layout_light_toolbar, null, false, component);
  }

  public static TransitLayoutLightToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitLayoutLightToolbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must come from transit_layout_light_toolbar for this cast to hold.
    return (TransitLayoutLightToolbarBinding)bind(component, view, R.layout.transit_layout_light_toolbar);
  }
}
