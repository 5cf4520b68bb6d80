/*
 * Declares the maintenance form's view fields and a bindable MaintenanceViewModel. The fields are
 * EditTexts for ticket code, contact and maintenance number, two buttons, a records container, a
 * ticket-type text view, label, condition and tip text views, and an included toolbar binding. A
 * subclass fills the final fields from the layout's views and implements setMaintenanceViewModel,
 * and getMaintenanceViewModel returns whatever value was last stored in mMaintenanceViewModel. The
 * static inflate and bind helpers all resolve to the layout transit_fragment_maintenance.
 */
package com.elterix.transit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.R;
import com.elterix.transit.ui.feedback.MaintenanceViewModel;

public abstract class TransitFragmentMaintenanceBinding extends ViewDataBinding {
    @NonNull
    public final Button btnGetValidateCode;
    @NonNull
    public final Button btnRefundProgress;
    @NonNull
    public final EditText editTicketCode;
    @NonNull
    public final EditText editTicketContact;
    @NonNull
    public final EditText editTicketMaintenanceNo;
    @NonNull
    public final TransitLayoutTransitToolbarBinding includeActionBar;
    @NonNull
    public final LinearLayout layoutMaintenanceRecords;
    @NonNull
    public final TextView spinnerTicketType;
    @NonNull
    public final TextView textLabelTicketCode;
    @NonNull
    public final TextView textLabelTicketCodeCondition;
    @NonNull
    public final TextView textLabelTicketContact;
    @NonNull
    public final TextView textLabelTicketContactCondition;
    @NonNull
    public final TextView textLabelTicketContactTips;
    @NonNull
    public final TextView textLabelTicketMaintenanceNo;
    @NonNull
    public final TextView textLabelTicketMaintenanceNoCondition;
    @NonNull
    public final TextView textLabelTicketType;
    @NonNull
    public final TextView textLabelTicketTypeCondition;
    @Bindable
    protected MaintenanceViewModel mMaintenanceViewModel;

    /**
     * Parameters follow the field names in alphabetical order. A subclass must pass its views in
     * exactly this order, because most of them share the TextView type and a swapped pair would
     * still compile.
     */
    protected TransitFragmentMaintenanceBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button btnGetValidateCode, Button btnRefundProgress,
        EditText editTicketCode, EditText editTicketContact, EditText editTicketMaintenanceNo,
        TransitLayoutTransitToolbarBinding includeActionBar, LinearLayout layoutMaintenanceRecords,
        TextView spinnerTicketType, TextView textLabelTicketCode,
        TextView textLabelTicketCodeCondition, TextView textLabelTicketContact,
        TextView textLabelTicketContactCondition, TextView textLabelTicketContactTips,
        TextView textLabelTicketMaintenanceNo, TextView textLabelTicketMaintenanceNoCondition,
        TextView textLabelTicketType, TextView textLabelTicketTypeCondition) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGetValidateCode = btnGetValidateCode;
        this.btnRefundProgress = btnRefundProgress;
        this.editTicketCode = editTicketCode;
        this.editTicketContact = editTicketContact;
        this.editTicketMaintenanceNo = editTicketMaintenanceNo;
        this.includeActionBar = includeActionBar;
        this.layoutMaintenanceRecords = layoutMaintenanceRecords;
        this.spinnerTicketType = spinnerTicketType;
        this.textLabelTicketCode = textLabelTicketCode;
        this.textLabelTicketCodeCondition = textLabelTicketCodeCondition;
        this.textLabelTicketContact = textLabelTicketContact;
        this.textLabelTicketContactCondition = textLabelTicketContactCondition;
        this.textLabelTicketContactTips = textLabelTicketContactTips;
        this.textLabelTicketMaintenanceNo = textLabelTicketMaintenanceNo;
        this.textLabelTicketMaintenanceNoCondition = textLabelTicketMaintenanceNoCondition;
        this.textLabelTicketType = textLabelTicketType;
        this.textLabelTicketTypeCondition = textLabelTicketTypeCondition;
    }

    /**
     * Left abstract so the concrete binding decides how a new model marks its views for rebinding;
     * the parameter may be null.
     */
    public abstract void setMaintenanceViewModel(
        @Nullable MaintenanceViewModel maintenanceViewModel);

    /**
     * Returns null until a model has been stored.
     */
    @Nullable
    public MaintenanceViewModel getMaintenanceViewModel() {
        return mMaintenanceViewModel;
    }

    /**
     * Uses DataBindingUtil's default component and inflates with no parent, leaving the view
     * unattached.
     */
    @NonNull
    public static TransitFragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransitFragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (TransitFragmentMaintenanceBinding)inflateInternal(inflater, R.layout.transit_fragment_maintenance, null, false, component);
    }

    /**
     * root supplies layout params, and attachToRoot decides whether the inflated view is also
     * added to root.
     */
    @NonNull
    public static TransitFragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransitFragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TransitFragmentMaintenanceBinding)inflateInternal(inflater, R.layout.transit_fragment_maintenance, root, attachToRoot, component);
    }

    /**
     * Binds a view already inflated from transit_fragment_maintenance, using the default
     * component.
     */
    @NonNull
    public static TransitFragmentMaintenanceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TransitFragmentMaintenanceBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (TransitFragmentMaintenanceBinding)bind(component, view, R.layout.transit_fragment_maintenance);
    }
}
