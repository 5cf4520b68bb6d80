/*
 * Exposes the three text views of a trade-record list row and holds the bindable TradeRecord that
 * a concrete subclass formats into them. Every static inflate and bind overload ends in
 * inflateInternal or bind with R.layout.transit_layout_card_trade_list_item. The object returned
 * is whichever binding the data binding library maps to that layout id.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.oem.card.TradeRecord;
import com.elterix.transit.ui.R;

public abstract class TransitLayoutCardTradeListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textTradeAmount;

  @NonNull
  public final TextView textTradeDate;

  @NonNull
  public final TextView textTradeType;

  /**
   * Written only through the subclass's setTradeRecord; it may be null before the first set or
   * when a caller clears it.
   */
  @Bindable
  protected TradeRecord mTradeRecord;

  /**
   * The concrete subclass passes 0 local fields, because TradeRecord is read through plain getters
   * and is not observed.
   */
  protected TransitLayoutCardTradeListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textTradeAmount, TextView textTradeDate, TextView textTradeType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTradeAmount = textTradeAmount;
    this.textTradeDate = textTradeDate;
    this.textTradeType = textTradeType;
  }

  public abstract void setTradeRecord(@Nullable TradeRecord tradeRecord);

  @Nullable
  public TradeRecord getTradeRecord() {
    return mTradeRecord;
  }

  @NonNull
  public static TransitLayoutCardTradeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was installed with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitLayoutCardTradeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, as list adapters usually pass, root only supplies layout params and
    // the row is not added to it.
    return ViewDataBinding.<TransitLayoutCardTradeListItemBinding>inflateInternal(inflater, R.layout.transit_layout_card_trade_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TransitLayoutCardTradeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitLayoutCardTradeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's top view gets no layout params from a container.
    return ViewDataBinding.<TransitLayoutCardTradeListItemBinding>inflateInternal(inflater, R.layout.transit_layout_card_trade_list_item, null, false, component);
  }

  public static TransitLayoutCardTradeListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitLayoutCardTradeListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from transit_layout_card_trade_list_item, since the
    // library picks the binding class from that layout id.
    return (TransitLayoutCardTradeListItemBinding)bind(component, view, R.layout.transit_layout_card_trade_list_item);
  }
}
