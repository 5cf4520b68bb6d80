/*
 * Holds typed references to the refund screen's views, plus the bindable CardViewModel that a
 * concrete subclass reads when it rebinds. The views are a refund button, a radio button, a logo
 * image, the included toolbar binding and three text views. Every static inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.transit_fragment_refund, so the
 * object returned is whichever binding the data binding library maps to that layout id.
 * setCardViewModel is abstract so the subclass can mark its dirty state and schedule a rebind;
 * getCardViewModel only returns the stored field.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.R;
import com.elterix.transit.ui.card.CardViewModel;

public abstract class TransitFragmentRefundBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRefund;

  @NonNull
  public final RadioButton checkBoxAliPay;

  @NonNull
  public final ImageView imageAliPayLogo;

  /**
   * A nested binding for the included toolbar layout rather than a plain view; the toolbar's own
   * variables, such as its title, are set through it.
   */
  @NonNull
  public final TransitLayoutTransitToolbarBinding includeActionBar;

  @NonNull
  public final TextView textAliPay;

  @NonNull
  public final TextView textCardFee;

  @NonNull
  public final TextView textCardNo;

  @Bindable
  protected CardViewModel mCardViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks; the
   * concrete subclass passes 2, one for the toolbar binding and one for the model's card LiveData.
   */
  protected TransitFragmentRefundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRefund, RadioButton checkBoxAliPay, ImageView imageAliPayLogo,
      TransitLayoutTransitToolbarBinding includeActionBar, TextView textAliPay, TextView textCardFee,
      TextView textCardNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefund = btnRefund;
    this.checkBoxAliPay = checkBoxAliPay;
    this.imageAliPayLogo = imageAliPayLogo;
    this.includeActionBar = includeActionBar;
    this.textAliPay = textAliPay;
    this.textCardFee = textCardFee;
    this.textCardNo = textCardNo;
  }

  public abstract void setCardViewModel(@Nullable CardViewModel cardViewModel);

  @Nullable
  public CardViewModel getCardViewModel() {
    return mCardViewModel;
  }

  @NonNull
  public static TransitFragmentRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which stays null unless one was installed with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params for the top view.
    return ViewDataBinding.<TransitFragmentRefundBinding>inflateInternal(inflater, R.layout.transit_fragment_refund, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the top view's layout params are not resolved against any
    // container.
    return ViewDataBinding.<TransitFragmentRefundBinding>inflateInternal(inflater, R.layout.transit_fragment_refund, null, false, component);
  }

  public static TransitFragmentRefundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitFragmentRefundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a transit_fragment_refund layout, because the
    // library picks the binding class from that layout id.
    return (TransitFragmentRefundBinding)bind(component, view, R.layout.transit_fragment_refund);
  }
}
