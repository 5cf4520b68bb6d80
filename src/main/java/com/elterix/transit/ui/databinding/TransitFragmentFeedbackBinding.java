/*
 * Declares typed, final references to the feedback form's views: text inputs, two spinners,
 * ConstraintLayout groups, labels, ten image views and the included toolbar binding. It also holds
 * the FeedbackViewModel variable. A concrete subclass passes the views in through the protected
 * constructor and implements setFeedbackViewModel. The static inflate and bind factories create
 * that subclass for transit_fragment_feedback; overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take one.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.feedback.FeedbackViewModel;

public abstract class TransitFragmentFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText editCardNo;

  /**
   * Typed as a plain TextView, not an EditText like its neighbours, so EditText-only methods are
   * not available through this field.
   */
  @NonNull
  public final TextView editDate;

  @NonNull
  public final EditText editOrderNo;

  @NonNull
  public final EditText editTicketContact;

  /**
   * A Material TextInputEditText, which is a subclass of EditText; the TextInputLayout is held in
   * its own field below.
   */
  @NonNull
  public final TextInputEditText editTicketDescription;

  @NonNull
  public final EditText editTicketMaintenanceNo;

  @NonNull
  public final EditText editTicketReporter;

  @NonNull
  public final EditText editTradeAmount;

  /**
   * Each Group is a ConstraintLayout helper. Changing its visibility applies to every view it
   * references, so one call shows or hides that whole set of views.
   */
  @NonNull
  public final Group groupCardNo;

  @NonNull
  public final Group groupContact;

  @NonNull
  public final Group groupDate;

  @NonNull
  public final Group groupDescription;

  @NonNull
  public final Group groupMaintenanceNo;

  @NonNull
  public final Group groupOrderNo;

  @NonNull
  public final Group groupReporter;

  @NonNull
  public final Group groupSource;

  @NonNull
  public final Group groupTradeAmount;

  /**
   * Five image views numbered 0 to 4, held as separate fields rather than an array, so code that
   * handles all of them through this class must name each one.
   */
  @NonNull
  public final ImageView imageExtra0;

  @NonNull
  public final ImageView imageExtra1;

  @NonNull
  public final ImageView imageExtra2;

  @NonNull
  public final ImageView imageExtra3;

  @NonNull
  public final ImageView imageExtra4;

  /**
   * A second run of five image views numbered 0 to 4, also held as separate fields.
   */
  @NonNull
  public final ImageView imageRemove0;

  @NonNull
  public final ImageView imageRemove1;

  @NonNull
  public final ImageView imageRemove2;

  @NonNull
  public final ImageView imageRemove3;

  @NonNull
  public final ImageView imageRemove4;

  /**
   * This is the included toolbar's own binding, not a View. Its root view comes from getRoot() and
   * its inner views from its own fields.
   */
  @NonNull
  public final TransitLayoutTransitToolbarBinding includeActionBar;

  @NonNull
  public final ScrollView scrollView;

  /**
   * AppCompatSpinner is the AppCompat subclass of Spinner, so the usual adapter and selection
   * methods apply.
   */
  @NonNull
  public final AppCompatSpinner spinnerTicketSource;

  @NonNull
  public final AppCompatSpinner spinnerTicketType;

  @NonNull
  public final TextInputLayout textInputLayoutTicketDescription;

  /**
   * None of these label views is written by this class; it only holds the references.
   */
  @NonNull
  public final TextView textLabelCardNo;

  @NonNull
  public final TextView textLabelDate;

  @NonNull
  public final TextView textLabelOrderNo;

  @NonNull
  public final TextView textLabelTicketContact;

  @NonNull
  public final TextView textLabelTicketContactCondition;

  @NonNull
  public final TextView textLabelTicketContactTips;

  @NonNull
  public final TextView textLabelTicketDescription;

  @NonNull
  public final TextView textLabelTicketDescriptionCondition;

  @NonNull
  public final TextView textLabelTicketExtras;

  @NonNull
  public final TextView textLabelTicketMaintenanceNo;

  @NonNull
  public final TextView textLabelTicketMaintenanceNoCondition;

  @NonNull
  public final TextView textLabelTicketReporter;

  @NonNull
  public final TextView textLabelTicketReporterCondition;

  @NonNull
  public final TextView textLabelTicketSourceCondition;

  @NonNull
  public final TextView textLabelTicketSources;

  @NonNull
  public final TextView textLabelTicketType;

  @NonNull
  public final TextView textLabelTicketTypeCondition;

  @NonNull
  public final TextView textLabelTradeAmount;

  @Bindable
  protected FeedbackViewModel mFeedbackViewModel;

  /**
   * Arguments must arrive in exactly this order. Many neighbours share a type (EditText, Group,
   * ImageView, TextView), so swapping two would still compile but wire fields to the wrong views.
   */
  protected TransitFragmentFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, EditText editCardNo, TextView editDate,
      EditText editOrderNo, EditText editTicketContact, TextInputEditText editTicketDescription,
      EditText editTicketMaintenanceNo, EditText editTicketReporter, EditText editTradeAmount,
      Group groupCardNo, Group groupContact, Group groupDate, Group groupDescription,
      Group groupMaintenanceNo, Group groupOrderNo, Group groupReporter, Group groupSource,
      Group groupTradeAmount, ImageView imageExtra0, ImageView imageExtra1, ImageView imageExtra2,
      ImageView imageExtra3, ImageView imageExtra4, ImageView imageRemove0, ImageView imageRemove1,
      ImageView imageRemove2, ImageView imageRemove3, ImageView imageRemove4,
      TransitLayoutTransitToolbarBinding includeActionBar, ScrollView scrollView,
      AppCompatSpinner spinnerTicketSource, AppCompatSpinner spinnerTicketType,
      TextInputLayout textInputLayoutTicketDescription, TextView textLabelCardNo,
      TextView textLabelDate, TextView textLabelOrderNo, TextView textLabelTicketContact,
      TextView textLabelTicketContactCondition, TextView textLabelTicketContactTips,
      TextView textLabelTicketDescription, TextView textLabelTicketDescriptionCondition,
      TextView textLabelTicketExtras, TextView textLabelTicketMaintenanceNo,
      TextView textLabelTicketMaintenanceNoCondition, TextView textLabelTicketReporter,
      TextView textLabelTicketReporterCondition, TextView textLabelTicketSourceCondition,
      TextView textLabelTicketSources, TextView textLabelTicketType,
      TextView textLabelTicketTypeCondition, TextView textLabelTradeAmount) {
    // The superclass gets the component, root and observed-slot count before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.editCardNo = editCardNo;
    this.editDate = editDate;
    this.editOrderNo = editOrderNo;
    this.editTicketContact = editTicketContact;
    this.editTicketDescription = editTicketDescription;
    this.editTicketMaintenanceNo = editTicketMaintenanceNo;
    this.editTicketReporter = editTicketReporter;
    this.editTradeAmount = editTradeAmount;
    this.groupCardNo = groupCardNo;
    this.groupContact = groupContact;
    this.groupDate = groupDate;
    this.groupDescription = groupDescription;
    this.groupMaintenanceNo = groupMaintenanceNo;
    this.groupOrderNo = groupOrderNo;
    this.groupReporter = groupReporter;
    this.groupSource = groupSource;
    this.groupTradeAmount = groupTradeAmount;
    this.imageExtra0 = imageExtra0;
    this.imageExtra1 = imageExtra1;
    this.imageExtra2 = imageExtra2;
    this.imageExtra3 = imageExtra3;
    this.imageExtra4 = imageExtra4;
    this.imageRemove0 = imageRemove0;
    this.imageRemove1 = imageRemove1;
    this.imageRemove2 = imageRemove2;
    this.imageRemove3 = imageRemove3;
    this.imageRemove4 = imageRemove4;
    this.includeActionBar = includeActionBar;
    this.scrollView = scrollView;
    this.spinnerTicketSource = spinnerTicketSource;
    this.spinnerTicketType = spinnerTicketType;
    this.textInputLayoutTicketDescription = textInputLayoutTicketDescription;
    this.textLabelCardNo = textLabelCardNo;
    this.textLabelDate = textLabelDate;
    this.textLabelOrderNo = textLabelOrderNo;
    this.textLabelTicketContact = textLabelTicketContact;
    this.textLabelTicketContactCondition = textLabelTicketContactCondition;
    this.textLabelTicketContactTips = textLabelTicketContactTips;
    this.textLabelTicketDescription = textLabelTicketDescription;
    this.textLabelTicketDescriptionCondition = textLabelTicketDescriptionCondition;
    this.textLabelTicketExtras = textLabelTicketExtras;
    this.textLabelTicketMaintenanceNo = textLabelTicketMaintenanceNo;
    this.textLabelTicketMaintenanceNoCondition = textLabelTicketMaintenanceNoCondition;
    this.textLabelTicketReporter = textLabelTicketReporter;
    this.textLabelTicketReporterCondition = textLabelTicketReporterCondition;
    this.textLabelTicketSourceCondition = textLabelTicketSourceCondition;
    this.textLabelTicketSources = textLabelTicketSources;
    this.textLabelTicketType = textLabelTicketType;
    this.textLabelTicketTypeCondition = textLabelTicketTypeCondition;
    this.textLabelTradeAmount = textLabelTradeAmount;
  }

  /**
   * Implemented by the concrete subclass; this class supplies only the field and the getter.
   */
  public abstract void setFeedbackViewModel(@Nullable FeedbackViewModel feedbackViewModel);

  /**
   * Returns null until the subclass has stored a model, since the field starts null and nothing
   * here assigns it.
   */
  @Nullable
  public FeedbackViewModel getFeedbackViewModel() {
    return mFeedbackViewModel;
  }

  @NonNull
  public static TransitFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static TransitFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // attachToRoot decides whether the inflated tree is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<TransitFragmentFeedbackBinding>inflateInternal(inflater, R.layout.transit_fragment_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static TransitFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object component) {
    // With a null parent the tree is not attached, and no parent supplies its layout parameters.
    return ViewDataBinding.<TransitFragmentFeedbackBinding>inflateInternal(inflater, R.layout.transit_fragment_feedback, null, false, component);
  }

  public static TransitFragmentFeedbackBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("deprecation")
  public static TransitFragmentFeedbackBinding bind(@NonNull View view, @NonNull Object component) {
    // The cast assumes the view was inflated from transit_fragment_feedback.
    return (TransitFragmentFeedbackBinding)bind(component, view, R.layout.transit_fragment_feedback);
  }
}
