/*
 * Binding for the refund-channel chooser layout: a ConstraintLayout root holding a next-step
 * Button, a CheckBox, a dismiss ImageView and two text views. inflate creates the layout and hands
 * its root to bind. bind looks up each child by id and builds the binding only when all five are
 * present.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elterix.transit.ui.R;

public final class TransitViewChooseMaintenanceRefundChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextStep;

  @NonNull
  public final CheckBox checkBoxAliPay;

  @NonNull
  public final ImageView imageViewDismiss;

  @NonNull
  public final AppCompatTextView textViewChannel;

  @NonNull
  public final TextView textViewTitle;

  private TransitViewChooseMaintenanceRefundChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNextStep, @NonNull CheckBox checkBoxAliPay,
      @NonNull ImageView imageViewDismiss, @NonNull AppCompatTextView textViewChannel,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.checkBoxAliPay = checkBoxAliPay;
    this.imageViewDismiss = imageViewDismiss;
    this.textViewChannel = textViewChannel;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransitViewChooseMaintenanceRefundChannelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransitViewChooseMaintenanceRefundChannelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root correct layout params while still
    // returning the root itself; adding it to parent is a separate step.
    View root = inflater.inflate(R.layout.transit_view_choose_maintenance_refund_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitViewChooseMaintenanceRefundChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the missing view's
    // id, so the code after the block runs only on failure. For example, if checkBoxAliPay is
    // absent, id is R.id.checkBoxAliPay and the later lookups are skipped.
    missingId: {
      id = R.id.btnNextStep;
      Button btnNextStep = (Button) rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.checkBoxAliPay;
      CheckBox checkBoxAliPay = (CheckBox) rootView.findViewById(id);
      if (checkBoxAliPay == null) {
        break missingId;
      }

      id = R.id.imageViewDismiss;
      ImageView imageViewDismiss = (ImageView) rootView.findViewById(id);
      if (imageViewDismiss == null) {
        break missingId;
      }

      id = R.id.textViewChannel;
      AppCompatTextView textViewChannel = (AppCompatTextView) rootView.findViewById(id);
      if (textViewChannel == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new TransitViewChooseMaintenanceRefundChannelBinding((ConstraintLayout) rootView,
          btnNextStep, checkBoxAliPay, imageViewDismiss, textViewChannel, textViewTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
