/*
 * Declares the refund-result screen's view fields: a confirm button, a result label, a tip label
 * and an included toolbar binding. It also provides the static helpers that create an instance by
 * inflating or binding transit_fragment_maintenance_apply_refund_result. The fields are final and
 * set once by the subclass constructor from the views it locates. No bindable variable is declared
 * here, so the binding serves for view access and toolbar state.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.R;

public abstract class TransitFragmentMaintenanceApplyRefundResultBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final TransitLayoutTransitToolbarBinding includeActionBar;
    @NonNull
    public final TextView resultLabel;
    @NonNull
    public final TextView tipLabel;

    /**
     * _localFieldCount is the number of observed slots the subclass reserves; it is passed
     * straight to ViewDataBinding.
     */
    protected TransitFragmentMaintenanceApplyRefundResultBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnConfirm, TransitLayoutTransitToolbarBinding includeActionBar,
        TextView resultLabel, TextView tipLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.includeActionBar = includeActionBar;
        this.resultLabel = resultLabel;
        this.tipLabel = tipLabel;
    }

    /**
     * Forwards with DataBindingUtil's default component; the layout is inflated with no parent and
     * is not attached.
     */
    @NonNull
    public static TransitFragmentMaintenanceApplyRefundResultBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransitFragmentMaintenanceApplyRefundResultBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TransitFragmentMaintenanceApplyRefundResultBinding)inflateInternal(inflater, R.layout.transit_fragment_maintenance_apply_refund_result, null, false, component);
    }

    /**
     * With a parent, root supplies the layout params, and attachToRoot decides whether the
     * inflated view is also added to it.
     */
    @NonNull
    public static TransitFragmentMaintenanceApplyRefundResultBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransitFragmentMaintenanceApplyRefundResultBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return (TransitFragmentMaintenanceApplyRefundResultBinding)inflateInternal(inflater, R.layout.transit_fragment_maintenance_apply_refund_result, root, attachToRoot, component);
    }

    /**
     * Wraps a view that is already inflated from this layout instead of inflating a new one, using
     * the default component.
     */
    @NonNull
    public static TransitFragmentMaintenanceApplyRefundResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransitFragmentMaintenanceApplyRefundResultBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (TransitFragmentMaintenanceApplyRefundResultBinding)bind(component, view, R.layout.transit_fragment_maintenance_apply_refund_result);
    }
}
