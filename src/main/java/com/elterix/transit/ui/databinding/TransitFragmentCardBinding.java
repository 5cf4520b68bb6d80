/*
 * Declares the data-binding base for the card screen, holding every view of transit_fragment_card,
 * the included light toolbar binding and the bindable CardViewModel. Construction goes through the
 * static inflate and bind methods, which defer to ViewDataBinding with this layout's ID and return
 * the concrete binding the library creates. A subclass supplies setCardViewModel and the logic
 * that pushes model values into the views.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.card.CardViewModel;

@SuppressWarnings("unused")
public abstract class TransitFragmentCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRecharge;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final Group groupServiceCharge;

  @NonNull
  public final ImageView imageViewCard;

  /**
   * Nested binding for the included toolbar layout rather than a plain View.
   */
  @NonNull
  public final TransitLayoutLightToolbarBinding includeActionBar;

  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final View space3;

  @NonNull
  public final View space4;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textBalance;

  @NonNull
  public final TextView textCardNo;

  @NonNull
  public final TextView textCardType;

  @NonNull
  public final TextView textDeleteCard;

  @NonNull
  public final TextView textFaq;

  @NonNull
  public final TextView textFee;

  @NonNull
  public final TextView textFeedback;

  @NonNull
  public final TextView textLabelBalance;

  @NonNull
  public final TextView textLabelCardNo;

  @NonNull
  public final TextView textLabelCardType;

  @NonNull
  public final TextView textRefund;

  @NonNull
  public final TextView textTradeRecord;

  /**
   * Current view model read by the binding expressions; it stays null until setCardViewModel is
   * called, and getCardViewModel returns it as is.
   */
  @Bindable
  protected CardViewModel mCardViewModel;

  /**
   * _localFieldCount is the number of observable sources the concrete binding tracks, handed
   * straight to ViewDataBinding; the view arguments arrive in the order of the fields they fill.
   */
  protected TransitFragmentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRecharge, MaterialCardView cardView, Group groupServiceCharge,
      ImageView imageViewCard, TransitLayoutLightToolbarBinding includeActionBar, View space1,
      View space2, View space3, View space4, SwipeRefreshLayout swipeRefreshLayout,
      TextView textBalance, TextView textCardNo, TextView textCardType, TextView textDeleteCard,
      TextView textFaq, TextView textFee, TextView textFeedback, TextView textLabelBalance,
      TextView textLabelCardNo, TextView textLabelCardType, TextView textRefund,
      TextView textTradeRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecharge = btnRecharge;
    this.cardView = cardView;
    this.groupServiceCharge = groupServiceCharge;
    this.imageViewCard = imageViewCard;
    this.includeActionBar = includeActionBar;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textBalance = textBalance;
    this.textCardNo = textCardNo;
    this.textCardType = textCardType;
    this.textDeleteCard = textDeleteCard;
    this.textFaq = textFaq;
    this.textFee = textFee;
    this.textFeedback = textFeedback;
    this.textLabelBalance = textLabelBalance;
    this.textLabelCardNo = textLabelCardNo;
    this.textLabelCardType = textLabelCardType;
    this.textRefund = textRefund;
    this.textTradeRecord = textTradeRecord;
  }

  /**
   * Implemented by the concrete binding, which stores the model, marks it changed and schedules a
   * rebind.
   */
  public abstract void setCardViewModel(@Nullable CardViewModel cardViewModel);

  @Nullable
  public CardViewModel getCardViewModel() {
    return mCardViewModel;
  }

  /**
   * Convenience overload that uses the default DataBindingComponent held by DataBindingUtil.
   */
  @NonNull
  public static TransitFragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates transit_fragment_card under the given root and returns the binding
    // mapped to that layout, attaching it only when attachToRoot is true.
    return ViewDataBinding.<TransitFragmentCardBinding>inflateInternal(inflater, R.layout.transit_fragment_card, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<TransitFragmentCardBinding>inflateInternal(inflater, R.layout.transit_fragment_card, null, false, component);
  }

  public static TransitFragmentCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitFragmentCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the layout ID lets ViewDataBinding pick the binding class
    // for this layout before the cast.
    return (TransitFragmentCardBinding)bind(component, view, R.layout.transit_fragment_card);
  }
}
