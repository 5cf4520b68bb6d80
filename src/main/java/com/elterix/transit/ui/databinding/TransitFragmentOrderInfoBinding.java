/*
 * Abstract binding holder for the order-info layout. Besides final references to the result image,
 * result and amount labels, order, card, balance and pay-channel text views, spacer views and
 * finish button, it holds three bindable variables: a CardViewModel, an OrderDetailViewModel and
 * an int trade type. The setters are abstract, so an implementing subclass decides how a new value
 * marks dirty state and refreshes views. The getters simply return the protected fields. Every
 * static inflate and bind factory ends in ViewDataBinding with
 * R.layout.transit_fragment_order_info.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.R;
import com.elterix.transit.ui.card.CardViewModel;
import com.elterix.transit.ui.recorde.OrderDetailViewModel;

public abstract class TransitFragmentOrderInfoBinding extends ViewDataBinding {
  /**
   * Bindable backing field that stays null until a subclass stores a model. getCardViewModel
   * returns it as is.
   */
  @Bindable
  protected CardViewModel mCardViewModel;

  @Bindable
  protected OrderDetailViewModel mOrderViewModel;

  /**
   * A primitive field, so it reads 0 until a value is stored.
   */
  @Bindable
  protected int mTradeType;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final TextView cardNo;

  @NonNull
  public final TextView cardNoTitle;

  @NonNull
  public final TextView failMessage;

  @NonNull
  public final ImageView imageResult;

  @NonNull
  public final TextView labelAmount;

  /**
   * Typed as a plain View, so only View methods are available without a cast; the same holds for
   * the four space views below.
   */
  @NonNull
  public final View orderInfo;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final TextView orderNoTitle;

  @NonNull
  public final TextView orderResultLabel;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView orderTimeTitle;

  @NonNull
  public final TextView payChannel;

  @NonNull
  public final TextView payChannelTitle;

  @NonNull
  public final ConstraintLayout rechargeLayout;

  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final View space3;

  @NonNull
  public final View space4;

  /**
   * Parameters follow the fields' alphabetical order, and a subclass must pass resolved views in
   * that order. Long runs of TextView parameters mean a swapped pair still compiles.
   */
  protected TransitFragmentOrderInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView balance, TextView balanceTitle, Button btnFinish,
      TextView cardNo, TextView cardNoTitle, TextView failMessage, ImageView imageResult,
      TextView labelAmount, View orderInfo, TextView orderNo, TextView orderNoTitle,
      TextView orderResultLabel, TextView orderTime, TextView orderTimeTitle, TextView payChannel,
      TextView payChannelTitle, ConstraintLayout rechargeLayout, View space1, View space2,
      View space3, View space4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balance = balance;
    this.balanceTitle = balanceTitle;
    this.btnFinish = btnFinish;
    this.cardNo = cardNo;
    this.cardNoTitle = cardNoTitle;
    this.failMessage = failMessage;
    this.imageResult = imageResult;
    this.labelAmount = labelAmount;
    this.orderInfo = orderInfo;
    this.orderNo = orderNo;
    this.orderNoTitle = orderNoTitle;
    this.orderResultLabel = orderResultLabel;
    this.orderTime = orderTime;
    this.orderTimeTitle = orderTimeTitle;
    this.payChannel = payChannel;
    this.payChannelTitle = payChannelTitle;
    this.rechargeLayout = rechargeLayout;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
  }

  /**
   * getOrderViewModel reads mOrderViewModel, so an implementation has to store into that field for
   * the getter to reflect the new value. Null is permitted.
   */
  public abstract void setOrderViewModel(@Nullable OrderDetailViewModel orderViewModel);

  @Nullable
  public OrderDetailViewModel getOrderViewModel() {
    return mOrderViewModel;
  }

  /**
   * getCardViewModel reads mCardViewModel, so an implementation must store the value there; null
   * is allowed.
   */
  public abstract void setCardViewModel(@Nullable CardViewModel cardViewModel);

  @Nullable
  public CardViewModel getCardViewModel() {
    return mCardViewModel;
  }

  /**
   * getTradeType returns mTradeType, which an implementation must update for the getter to see the
   * new value.
   */
  public abstract void setTradeType(int tradeType);

  public int getTradeType() {
    return mTradeType;
  }

  @NonNull
  public static TransitFragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. When attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the order-info layout through DataBindingUtil and returns its
    // binding. component may be null.
    return ViewDataBinding.<TransitFragmentOrderInfoBinding>inflateInternal(inflater, R.layout.transit_fragment_order_info, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentOrderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root has no container layout parameters.
    return ViewDataBinding.<TransitFragmentOrderInfoBinding>inflateInternal(inflater, R.layout.transit_fragment_order_info, null, false, component);
  }

  @NonNull
  public static TransitFragmentOrderInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentOrderInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the order-info layout, because the cast relies on the layout id
    // selecting this binding type.
    return (TransitFragmentOrderInfoBinding)bind(component, view, R.layout.transit_fragment_order_info);
  }
}
