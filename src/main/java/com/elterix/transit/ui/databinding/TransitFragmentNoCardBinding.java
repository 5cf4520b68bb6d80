/*
 * Abstract binding holder for the no-card layout. It exposes the light toolbar binding, the scroll
 * container, the card preview, the scope, discount and fee text views, the agreement radio button
 * and the add-card view as final fields. It declares no bindable variables. Every static inflate
 * and bind factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.transit_fragment_no_card. The concrete subclass resolves each view and drives
 * rebinding.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.elterix.transit.ui.R;

public abstract class TransitFragmentNoCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView btnAddCard;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageViewCard;

  /**
   * This is a nested binding of the included light toolbar layout, not a View. The subclass sets
   * its title.
   */
  @NonNull
  public final TransitLayoutLightToolbarBinding includeActionBar;

  @NonNull
  public final ConstraintLayout layoutNoCards;

  @NonNull
  public final RadioButton radioButtonCheckAgreement;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textLabelLocalDiscount;

  @NonNull
  public final TextView textLabelUseScope;

  @NonNull
  public final TextView textLocalDiscount;

  @NonNull
  public final TextView textUseScope;

  @NonNull
  public final TextView textViewDiscountFee;

  @NonNull
  public final TextView textViewLabelCardFee;

  @NonNull
  public final TextView textViewNormalFee;

  /**
   * Parameters follow the fields' alphabetical order, and the subclass must pass its resolved
   * slots in exactly this order. Many neighbours are TextViews, so a swapped pair would still
   * compile and bind the wrong views.
   */
  protected TransitFragmentNoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreement, TextView btnAddCard, MaterialCardView cardView, ImageView imageViewCard,
      TransitLayoutLightToolbarBinding includeActionBar, ConstraintLayout layoutNoCards,
      RadioButton radioButtonCheckAgreement, ScrollView scrollView, TextView textDescription,
      TextView textLabelLocalDiscount, TextView textLabelUseScope, TextView textLocalDiscount,
      TextView textUseScope, TextView textViewDiscountFee, TextView textViewLabelCardFee,
      TextView textViewNormalFee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreement = agreement;
    this.btnAddCard = btnAddCard;
    this.cardView = cardView;
    this.imageViewCard = imageViewCard;
    this.includeActionBar = includeActionBar;
    this.layoutNoCards = layoutNoCards;
    this.radioButtonCheckAgreement = radioButtonCheckAgreement;
    this.scrollView = scrollView;
    this.textDescription = textDescription;
    this.textLabelLocalDiscount = textLabelLocalDiscount;
    this.textLabelUseScope = textLabelUseScope;
    this.textLocalDiscount = textLocalDiscount;
    this.textUseScope = textUseScope;
    this.textViewDiscountFee = textViewDiscountFee;
    this.textViewLabelCardFee = textViewLabelCardFee;
    this.textViewNormalFee = textViewNormalFee;
  }

  @NonNull
  public static TransitFragmentNoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. When attachToRoot is false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentNoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the no-card layout and returns its binding. The type argument fixes
    // the result type, and component may be null.
    return ViewDataBinding.<TransitFragmentNoCardBinding>inflateInternal(inflater, R.layout.transit_fragment_no_card, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentNoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentNoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root has no container layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<TransitFragmentNoCardBinding>inflateInternal(inflater, R.layout.transit_fragment_no_card, null, false, component);
  }

  @NonNull
  public static TransitFragmentNoCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentNoCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from the no-card layout. The cast depends on that layout
    // id selecting this binding type.
    return (TransitFragmentNoCardBinding)bind(component, view, R.layout.transit_fragment_no_card);
  }
}
