/*
 * Abstract binding for R.layout.transit_fragment_in_process. It holds the five views that carry an
 * id, which the subclass constructor passes in, and the tradeType variable, whose setter the
 * subclass implements. The static inflate and bind methods all go through ViewDataBinding's
 * inflateInternal or bind with this layout id. Where no component is given, they use
 * DataBindingUtil's default component.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.R;

/**
 * Binding for the card-writing page: title, description and the three animated images, plus the
 * bindable tradeType.
 */
public abstract class TransitFragmentInProcessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePointLeft;

  @NonNull
  public final ImageView imagePointRight;

  @NonNull
  public final ImageView imageProcess;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  @Bindable
  protected int mTradeType;

  /**
   * _localFieldCount is the number of observable fields the subclass watches.
   */
  protected TransitFragmentInProcessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imagePointLeft, ImageView imagePointRight,
      ImageView imageProcess, TextView textDescription, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePointLeft = imagePointLeft;
    this.imagePointRight = imagePointRight;
    this.imageProcess = imageProcess;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  /**
   * The subclass stores the value, marks itself dirty and requests a rebind.
   */
  public abstract void setTradeType(int tradeType);

  public int getTradeType() {
    return mTradeType;
  }

  @NonNull
  public static TransitFragmentInProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so this overload and the four-argument one inflate the same
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentInProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through as given, so with false the caller attaches the returned
    // root.
    return ViewDataBinding.<TransitFragmentInProcessBinding>inflateInternal(inflater, R.layout.transit_fragment_in_process, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentInProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentInProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<TransitFragmentInProcessBinding>inflateInternal(inflater, R.layout.transit_fragment_in_process, null, false, component);
  }

  public static TransitFragmentInProcessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitFragmentInProcessBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of transit_fragment_in_process, because the lookup is keyed by
    // that layout id.
    return (TransitFragmentInProcessBinding)bind(component, view, R.layout.transit_fragment_in_process);
  }
}
