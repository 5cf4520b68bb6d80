/*
 * Plain view-binding holder for the order-list layout: a LinearLayout root, a tips container, a
 * RecyclerView and a tips TextView. inflate always inflates without attaching, adds the root to
 * the parent itself when asked, and then passes the root to bind. bind looks up each required view
 * by id and throws as soon as one is absent. No data binding or rebinding takes part; the object
 * only keeps references.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elterix.transit.ui.R;

public final class TransitFragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewTips;

  private TransitFragmentOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTips, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewTips) {
    this.rootView = rootView;
    this.layoutTips = layoutTips;
    this.recyclerView = recyclerView;
    this.textViewTips = textViewTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransitFragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransitFragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout root rather than the
    // parent, and the root is then attached by hand. attachToParent true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.transit_fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitFragmentOrderListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step records its id before searching, so breaking out leaves id naming
    // the first missing view for the error below.
    missingId: {
      id = R.id.layoutTips;
      LinearLayout layoutTips = rootView.findViewById(id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewTips;
      TextView textViewTips = rootView.findViewById(id);
      if (textViewTips == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's LinearLayout root; any other view type throws
      // ClassCastException.
      return new TransitFragmentOrderListBinding((LinearLayout) rootView, layoutTips, recyclerView,
          textViewTips);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/recyclerView, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
