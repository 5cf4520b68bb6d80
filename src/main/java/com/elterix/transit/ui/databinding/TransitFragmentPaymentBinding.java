/*
 * Declares the typed view handles and bindable variables for the transit_fragment_payment layout,
 * plus static factories that inflate that layout or attach to an already inflated one. The inflate
 * and bind overloads without a component fill in DataBindingUtil's default component and forward
 * to the versions that take one, which call the base ViewDataBinding machinery with
 * R.layout.transit_fragment_payment. The layout's views are handed in once through the constructor
 * and stay fixed. The two variables, tradeType and orderViewModel, are read through plain getters,
 * while their setters are abstract so a subclass decides how a change reaches the views.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.card.OrderViewModel;

public abstract class TransitFragmentPaymentBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount1;

  @NonNull
  public final TextView amount2;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView discount2;

  @NonNull
  public final TextView discountLabel2;

  @NonNull
  public final View divider;

  /**
   * Binding object of the included toolbar layout rather than a View; its own views are reached
   * through it.
   */
  @NonNull
  public final TransitLayoutLightToolbarBinding includeActionBar;

  @NonNull
  public final ConstraintLayout layoutIssueForm;

  @NonNull
  public final ConstraintLayout layoutTopHalf;

  @NonNull
  public final ConstraintLayout payLayout;

  @NonNull
  public final Placeholder placeHolder;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView serviceFee1;

  @NonNull
  public final TextView serviceFee2;

  @NonNull
  public final TextView serviceFeeLabel2;

  @NonNull
  public final TextView textViewLabelPayment;

  @NonNull
  public final TextView textViewOrder;

  @NonNull
  public final TextView topUpAmountLabel1;

  @NonNull
  public final TextView topUpAmountLabel2;

  @NonNull
  public final TextView total2;

  /**
   * Starts at 0 and changes only through setTradeType; the getter returns whatever was last stored
   * here.
   */
  @Bindable
  protected int mTradeType;

  /**
   * Stays null until setOrderViewModel is called, so getOrderViewModel can return null.
   */
  @Bindable
  protected OrderViewModel mOrderViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this binding; the
   * view arguments arrive in the same order as the fields they are stored in.
   */
  protected TransitFragmentPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount1, TextView amount2, Button btnPay, MaterialCardView cardView,
      TextView discount2, TextView discountLabel2, View divider,
      TransitLayoutLightToolbarBinding includeActionBar, ConstraintLayout layoutIssueForm,
      ConstraintLayout layoutTopHalf, ConstraintLayout payLayout, Placeholder placeHolder,
      RecyclerView recyclerview, TextView serviceFee1, TextView serviceFee2,
      TextView serviceFeeLabel2, TextView textViewLabelPayment, TextView textViewOrder,
      TextView topUpAmountLabel1, TextView topUpAmountLabel2, TextView total2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount1 = amount1;
    this.amount2 = amount2;
    this.btnPay = btnPay;
    this.cardView = cardView;
    this.discount2 = discount2;
    this.discountLabel2 = discountLabel2;
    this.divider = divider;
    this.includeActionBar = includeActionBar;
    this.layoutIssueForm = layoutIssueForm;
    this.layoutTopHalf = layoutTopHalf;
    this.payLayout = payLayout;
    this.placeHolder = placeHolder;
    this.recyclerview = recyclerview;
    this.serviceFee1 = serviceFee1;
    this.serviceFee2 = serviceFee2;
    this.serviceFeeLabel2 = serviceFeeLabel2;
    this.textViewLabelPayment = textViewLabelPayment;
    this.textViewOrder = textViewOrder;
    this.topUpAmountLabel1 = topUpAmountLabel1;
    this.topUpAmountLabel2 = topUpAmountLabel2;
    this.total2 = total2;
  }

  /**
   * Implementations must store the value in mTradeType and schedule a rebind, since getTradeType
   * reads only that field.
   */
  public abstract void setTradeType(int tradeType);

  public int getTradeType() {
    return mTradeType;
  }

  /**
   * Accepts null; getOrderViewModel then returns null until another model is set.
   */
  public abstract void setOrderViewModel(@Nullable OrderViewModel orderViewModel);

  @Nullable
  public OrderViewModel getOrderViewModel() {
    return mOrderViewModel;
  }

  @NonNull
  public static TransitFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the payment layout under root, attaching it only when attachToRoot
    // is true, and returns the binding created for it.
    return ViewDataBinding.<TransitFragmentPaymentBinding>inflateInternal(inflater, R.layout.transit_fragment_payment, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is not attached to anything.
    return ViewDataBinding.<TransitFragmentPaymentBinding>inflateInternal(inflater, R.layout.transit_fragment_payment, null, false, component);
  }

  public static TransitFragmentPaymentBinding bind(@NonNull View view) {
    // For a view that is already inflated from this layout; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitFragmentPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding class by layout id, so the cast holds only when view is
    // the root of transit_fragment_payment.
    return (TransitFragmentPaymentBinding)bind(component, view, R.layout.transit_fragment_payment);
  }
}
