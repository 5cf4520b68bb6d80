/*
 * Looks up the six child views of the agreement layout by ID and keeps them in final fields next
 * to the LinearLayout root. inflate creates the tree and passes it to bind. bind checks each ID in
 * a fixed order, then either returns a fully populated binding or throws, naming the first ID that
 * was absent.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elterix.transit.ui.R;

@SuppressWarnings("unused")
public final class TransitFragmentAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnRefuse;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final WebView webView;

  private TransitFragmentAgreementBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnRefuse, @NonNull ProgressBar progressBar, @NonNull TextView textCancel,
      @NonNull TextView textTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnRefuse = btnRefuse;
    this.progressBar = progressBar;
    this.textCancel = textCancel;
    this.textTitle = textTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransitFragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransitFragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is attached afterwards if asked, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.transit_fragment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitFragmentAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id pointing at the missing view; for example, if btnRefuse is absent, id holds
    // R.id.btnRefuse and the later lookups never run.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnRefuse;
      Button btnRefuse = rootView.findViewById(id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root must be a LinearLayout or this
      // cast throws.
      return new TransitFragmentAgreementBinding((LinearLayout) rootView, btnAccept, btnRefuse,
          progressBar, textCancel, textTitle, webView);
    }
    // Turns the failed ID into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
