/*
 * Holds typed references to the six views of the pay-channel item layout (two text labels, a radio
 * button and three images) and creates them either by inflating that layout or by attaching to a
 * view that is already inflated. Every factory ends in the data binding library's inflateInternal
 * or bind and passes this layout's id, so the library builds the concrete binding and fills these
 * fields through the protected constructor.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.R;

public abstract class TransitLayoutPaychannelItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final RadioButton isSelect;

  @NonNull
  public final ImageView payIcon;

  @NonNull
  public final TextView payLabel;

  @NonNull
  public final ImageView suffixIcon1;

  @NonNull
  public final ImageView suffixIcon2;

  /**
   * Called by the concrete binding with views the library has already located; the fields are
   * final, so the same views stay attached for the binding's whole lifetime.
   */
  protected TransitLayoutPaychannelItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView discountLabel, RadioButton isSelect, ImageView payIcon,
      TextView payLabel, ImageView suffixIcon1, ImageView suffixIcon2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountLabel = discountLabel;
    this.isSelect = isSelect;
    this.payIcon = payIcon;
    this.payLabel = payLabel;
    this.suffixIcon1 = suffixIcon1;
    this.suffixIcon2 = suffixIcon2;
  }

  /**
   * With no component argument, the app-wide default from DataBindingUtil is used, so this behaves
   * exactly like passing that default to the deprecated overload.
   */
  @NonNull
  public static TransitLayoutPaychannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransitLayoutPaychannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransitLayoutPaychannelItemBinding>inflateInternal(inflater, R.layout.transit_layout_paychannel_item, root, attachToRoot, component);
  }

  @NonNull
  public static TransitLayoutPaychannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransitLayoutPaychannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransitLayoutPaychannelItemBinding>inflateInternal(inflater, R.layout.transit_layout_paychannel_item, null, false, component);
  }

  public static TransitLayoutPaychannelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitLayoutPaychannelItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the library looks up the implementation registered for it; the
    // general result is then cast back to this type.
    return (TransitLayoutPaychannelItemBinding)bind(component, view, R.layout.transit_layout_paychannel_item);
  }
}
