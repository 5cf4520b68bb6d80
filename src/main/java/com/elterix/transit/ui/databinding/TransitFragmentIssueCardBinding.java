/*
 * Abstract base for the issue-card layout's binding: the static inflate and bind methods hand the
 * layout id to ViewDataBinding, which supplies a concrete subclass, and the constructor stores
 * each view once as a final field. After construction only mOrderViewModel changes, through the
 * subclass's setter, and getOrderViewModel reads it back. The overloads without a component use
 * DataBindingUtil's default component, so they differ from the deprecated ones only in that
 * argument.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.card.OrderViewModel;

/**
 * Holds the views of R.layout.transit_fragment_issue_card that carry an id, plus the bindable
 * variable orderViewModel. The setter is abstract and implemented by a subclass.
 */
public abstract class TransitFragmentIssueCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final Group groupRecommends;

  @NonNull
  public final ImageView imageViewCard;

  /**
   * The included light toolbar is exposed as its own binding, so its views are reached through
   * this field rather than as direct fields here.
   */
  @NonNull
  public final TransitLayoutLightToolbarBinding includeActionBar;

  @NonNull
  public final ConstraintLayout layoutBoard;

  @NonNull
  public final LinearLayout layoutFee;

  @NonNull
  public final ImageView textBack;

  @NonNull
  public final EditText textCardFee;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView textNum0;

  @NonNull
  public final TextView textNum1;

  @NonNull
  public final TextView textNum2;

  @NonNull
  public final TextView textNum3;

  @NonNull
  public final TextView textNum4;

  @NonNull
  public final TextView textNum5;

  @NonNull
  public final TextView textNum6;

  @NonNull
  public final TextView textNum7;

  @NonNull
  public final TextView textNum8;

  @NonNull
  public final TextView textNum9;

  @NonNull
  public final TextView textRecommend1;

  @NonNull
  public final TextView textRecommend2;

  @NonNull
  public final TextView textRecommend3;

  @NonNull
  public final TextView textRecommend4;

  /**
   * Null until setOrderViewModel is called, so getOrderViewModel may return null before the first
   * binding.
   */
  @Bindable
  protected OrderViewModel mOrderViewModel;

  protected TransitFragmentIssueCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardView, Group groupRecommends,
      ImageView imageViewCard, TransitLayoutLightToolbarBinding includeActionBar,
      ConstraintLayout layoutBoard, LinearLayout layoutFee, ImageView textBack,
      EditText textCardFee, TextView textNum, TextView textNum0,
      TextView textNum1, TextView textNum2, TextView textNum3, TextView textNum4, TextView textNum5,
      TextView textNum6, TextView textNum7, TextView textNum8, TextView textNum9,
      TextView textRecommend1, TextView textRecommend2, TextView textRecommend3,
      TextView textRecommend4) {
    // _localFieldCount tells ViewDataBinding how many observed fields the subclass will register;
    // the views below are stored exactly as the subclass passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.groupRecommends = groupRecommends;
    this.imageViewCard = imageViewCard;
    this.includeActionBar = includeActionBar;
    this.layoutBoard = layoutBoard;
    this.layoutFee = layoutFee;
    this.textBack = textBack;
    this.textCardFee = textCardFee;
    this.textNum = textNum;
    this.textNum0 = textNum0;
    this.textNum1 = textNum1;
    this.textNum2 = textNum2;
    this.textNum3 = textNum3;
    this.textNum4 = textNum4;
    this.textNum5 = textNum5;
    this.textNum6 = textNum6;
    this.textNum7 = textNum7;
    this.textNum8 = textNum8;
    this.textNum9 = textNum9;
    this.textRecommend1 = textRecommend1;
    this.textRecommend2 = textRecommend2;
    this.textRecommend3 = textRecommend3;
    this.textRecommend4 = textRecommend4;
  }

  public abstract void setOrderViewModel(@Nullable OrderViewModel orderViewModel);

  @Nullable
  public OrderViewModel getOrderViewModel() {
    return mOrderViewModel;
  }

  @NonNull
  public static TransitFragmentIssueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set with DataBindingUtil.setDefaultComponent, or null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentIssueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters for the inflated root;
    // the caller adds the view itself, as a fragment's onCreateView does.
    return ViewDataBinding.<TransitFragmentIssueCardBinding>inflateInternal(inflater, R.layout.transit_fragment_issue_card, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentIssueCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root's layout parameters are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransitFragmentIssueCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransitFragmentIssueCardBinding>inflateInternal(inflater, R.layout.transit_fragment_issue_card, null, false, component);
  }

  /**
   * The view must be the root of transit_fragment_issue_card, because the lookup is keyed by that
   * layout id.
   */
  public static TransitFragmentIssueCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitFragmentIssueCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup by this layout id yields a binding generated for it, which
    // is a subclass of this type.
    return (TransitFragmentIssueCardBinding)bind(component, view, R.layout.transit_fragment_issue_card);
  }
}
