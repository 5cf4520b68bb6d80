/*
 * Declares typed references to the FAQ screen's included light-toolbar binding, progress bar and
 * web view, plus static factories that create an implementation for the transit_fragment_faq
 * layout. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the ones
 * that take one. inflate builds a new view tree, while bind wraps a tree that already exists.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.R;

public abstract class TransitFragmentFaqBinding extends ViewDataBinding {
  @NonNull
  public final TransitLayoutLightToolbarBinding includeActionBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * The fields are final and set only here; _localFieldCount is the number of observed slots the
   * subclass tracks.
   */
  protected TransitFragmentFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TransitLayoutLightToolbarBinding includeActionBar, ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeActionBar = includeActionBar;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public static TransitFragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static TransitFragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @NonNull Object component) {
    // attachToRoot decides whether the new tree is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<TransitFragmentFaqBinding>inflateInternal(inflater, R.layout.transit_fragment_faq, root, attachToRoot, component);
  }

  @NonNull
  public static TransitFragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static TransitFragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull Object component) {
    // With a null parent the tree is not attached, and no parent supplies its layout parameters.
    return ViewDataBinding.<TransitFragmentFaqBinding>inflateInternal(inflater, R.layout.transit_fragment_faq, null, false, component);
  }

  public static TransitFragmentFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("deprecation")
  public static TransitFragmentFaqBinding bind(@NonNull View view, @NonNull Object component) {
    // The cast assumes the view was inflated from transit_fragment_faq.
    return (TransitFragmentFaqBinding)bind(component, view, R.layout.transit_fragment_faq);
  }
}
