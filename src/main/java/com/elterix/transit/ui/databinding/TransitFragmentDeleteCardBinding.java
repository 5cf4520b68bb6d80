/*
 * Declares the data-binding base for the delete-card screen, holding that layout's buttons, radio
 * button, logo, fee row and text views, the included transit toolbar binding and a bindable
 * CardViewModel. Instances come from the static inflate and bind methods, which pass the layout ID
 * to ViewDataBinding and cast its result. setCardViewModel is left to the concrete subclass.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.R;
import com.elterix.transit.ui.card.CardViewModel;

@SuppressWarnings("unused")
public abstract class TransitFragmentDeleteCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDeleteCard;

  @NonNull
  public final RadioButton checkBoxAliPay;

  @NonNull
  public final ImageView imageAliPayLogo;

  /**
   * Nested binding of the included transit toolbar layout rather than a plain view.
   */
  @NonNull
  public final TransitLayoutTransitToolbarBinding includeActionBar;

  @NonNull
  public final TextView labelServiceFee;

  @NonNull
  public final LinearLayout layoutServiceFee;

  @NonNull
  public final TextView textAliPay;

  @NonNull
  public final TextView textCardFee;

  @NonNull
  public final TextView textCardNo;

  /**
   * Model for this screen's binding expressions; it stays null until setCardViewModel is called.
   */
  @Bindable
  protected CardViewModel mCardViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable sources the subclass tracks; the
   * remaining arguments fill the fields in declaration order.
   */
  protected TransitFragmentDeleteCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDeleteCard, RadioButton checkBoxAliPay,
      ImageView imageAliPayLogo, TransitLayoutTransitToolbarBinding includeActionBar,
      TextView labelServiceFee, LinearLayout layoutServiceFee, TextView textAliPay,
      TextView textCardFee, TextView textCardNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDeleteCard = btnDeleteCard;
    this.checkBoxAliPay = checkBoxAliPay;
    this.imageAliPayLogo = imageAliPayLogo;
    this.includeActionBar = includeActionBar;
    this.labelServiceFee = labelServiceFee;
    this.layoutServiceFee = layoutServiceFee;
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
  public static TransitFragmentDeleteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil and attaches to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentDeleteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransitFragmentDeleteCardBinding>inflateInternal(inflater, R.layout.transit_fragment_delete_card, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentDeleteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentDeleteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a hierarchy
    // itself.
    return ViewDataBinding.<TransitFragmentDeleteCardBinding>inflateInternal(inflater, R.layout.transit_fragment_delete_card, null, false, component);
  }

  public static TransitFragmentDeleteCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitFragmentDeleteCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from transit_fragment_delete_card; the layout ID selects which
    // binding class ViewDataBinding creates before the cast.
    return (TransitFragmentDeleteCardBinding)bind(component, view, R.layout.transit_fragment_delete_card);
  }
}
