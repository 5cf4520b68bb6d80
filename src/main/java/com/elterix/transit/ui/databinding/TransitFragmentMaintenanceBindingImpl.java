/*
 * Connects the maintenance form layout to a view model in both directions. Three edit texts show
 * the view model's repair number, mobile and validate code LiveData, and three inverse listeners
 * write typed text back into the same LiveData. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits and
 * refreshes only the affected views. The included toolbar binding is kept in step: it is
 * invalidated, checked for pending work, given the lifecycle owner and executed along with this
 * binding. A lifecycle owner must be set for the LiveData to be observed at all.
 */
package com.elterix.transit.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;

public class TransitFragmentMaintenanceBindingImpl extends TransitFragmentMaintenanceBinding  {

    /**
     * Describes the one included layout: the toolbar layout sits inside the root view (index 0),
     * and its binding fills slot 4 of the 18-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_transit_toolbar"},
            new int[] {4},
            new int[] {R.layout.transit_layout_transit_toolbar});
        // Maps the views referenced only by id to slots 5 to 17 of the bindings array; slots 0 to
        // 4 hold the root, the three bound edit texts and the toolbar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textLabelTicketType, 5);
        sViewsWithIds.put(R.id.textLabelTicketTypeCondition, 6);
        sViewsWithIds.put(R.id.spinnerTicketType, 7);
        sViewsWithIds.put(R.id.textLabelTicketMaintenanceNo, 8);
        sViewsWithIds.put(R.id.textLabelTicketMaintenanceNoCondition, 9);
        sViewsWithIds.put(R.id.textLabelTicketContact, 10);
        sViewsWithIds.put(R.id.textLabelTicketContactCondition, 11);
        sViewsWithIds.put(R.id.textLabelTicketContactTips, 12);
        sViewsWithIds.put(R.id.textLabelTicketCode, 13);
        sViewsWithIds.put(R.id.textLabelTicketCodeCondition, 14);
        sViewsWithIds.put(R.id.btnGetValidateCode, 15);
        sViewsWithIds.put(R.id.btnRefundProgress, 16);
        sViewsWithIds.put(R.id.layoutMaintenanceRecords, 17);
    }
    /**
     * Root of the layout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks the inflated view tree once with mapBindings into an 18-element array, then hands that
     * array to the private constructor.
     */
    public TransitFragmentMaintenanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TransitFragmentMaintenanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, ids 0 to 3, which match the cases in
        // onFieldChange. Each cast takes a view from its slot, so these slot numbers must agree
        // with sIncludes and sViewsWithIds.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags on the three bound edit texts once they have been located.
        this.editTicketCode.setTag(null);
        this.editTicketContact.setTag(null);
        this.editTicketMaintenanceNo.setTag(null);
        // Registers the toolbar binding as a child so that its changes reach this binding.
        setContainedBinding(this.includeActionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // Starts with the full-setup bit pending, so the first pass fills all views and attaches
        // the text watchers.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x20 rather than OR-ing it in. Every value mask in executeBindings
     * includes 0x20, so a full invalidation also re-reads all three texts. The toolbar is
     * invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        includeActionBar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any bit is set here or when the toolbar has its own pending work.
     * An empty mask with an idle toolbar returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the maintenanceViewModel id; any other id returns false and changes nothing, so
     * callers can tell that the variable is unsupported.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.maintenanceViewModel == variableId) {
            setMaintenanceViewModel((com.elterix.transit.ui.feedback.MaintenanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks bit 0x10 and requests a rebind. Bit 0x10 is in all three value
     * masks, so switching models re-reads all three values and moves each observer to the new
     * model's LiveData. A null model sets all three texts to null.
     */
    @Override
    public void setMaintenanceViewModel(@Nullable com.elterix.transit.ui.feedback.MaintenanceViewModel MaintenanceViewModel) {
        this.mMaintenanceViewModel = MaintenanceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.maintenanceViewModel);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the toolbar binding as well, so that its LiveData follows the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change by observed field id: 0 is repair number, 1 is validate code, 2 is the
     * toolbar and 3 is mobile. These are the ids passed to updateLiveDataRegistration in
     * executeBindings. An unknown id returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMaintenanceViewModelRepairNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMaintenanceViewModelValidateCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) object, fieldId);
            case 3 :
                return onChangeMaintenanceViewModelMobile((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true, which schedules a rebind, only when fieldId equals BR._all;
     * any other id is ignored.
     */
    private boolean onChangeMaintenanceViewModelRepairNumber(androidx.lifecycle.MutableLiveData<java.lang.String> MaintenanceViewModelRepairNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMaintenanceViewModelValidateCode(androidx.lifecycle.MutableLiveData<java.lang.String> MaintenanceViewModelValidateCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same pattern for the toolbar binding, using bit 0x4.
     */
    private boolean onChangeIncludeActionBar(com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding IncludeActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMaintenanceViewModelMobile(androidx.lifecycle.MutableLiveData<java.lang.String> MaintenanceViewModelMobile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock. A change that arrives while the views are
     * being written therefore sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataRepairNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> maintenanceViewModelRepairNumber = null;
        java.lang.String dataValidateCode = null;
        java.lang.String dataMobile = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> maintenanceViewModelValidateCode = null;
        com.elterix.transit.ui.feedback.MaintenanceViewModel maintenanceViewModel = mMaintenanceViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> maintenanceViewModelMobile = null;

        // 0x3b joins every bit that needs a value read: 0x20 setup, 0x10 model, 0x8 mobile, 0x2
        // validate code and 0x1 repair number. Each inner mask is 0x30 plus one LiveData bit. For
        // example, flags of 0x8 pass 0x38 but fail 0x31 and 0x32, so only mobile is re-read.
        if ((dirtyFlags & 0x3bL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (maintenanceViewModel != null) {
                        maintenanceViewModelRepairNumber = maintenanceViewModel.getRepairNumber();
                    }
                    // Points observation slot 0 at the current repair number LiveData, or at none
                    // if it is null. Later setValue calls on that LiveData come back through
                    // onFieldChange case 0.
                    updateLiveDataRegistration(0, maintenanceViewModelRepairNumber);


                    // A null model or null LiveData leaves the value null, which empties the text
                    // field.
                    if (maintenanceViewModelRepairNumber != null) {
                        dataRepairNumber = maintenanceViewModelRepairNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (maintenanceViewModel != null) {
                        maintenanceViewModelValidateCode = maintenanceViewModel.getValidateCode();
                    }
                    updateLiveDataRegistration(1, maintenanceViewModelValidateCode);


                    if (maintenanceViewModelValidateCode != null) {
                        dataValidateCode = maintenanceViewModelValidateCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (maintenanceViewModel != null) {
                        maintenanceViewModelMobile = maintenanceViewModel.getMobile();
                    }
                    updateLiveDataRegistration(3, maintenanceViewModelMobile);


                    if (maintenanceViewModelMobile != null) {
                        dataMobile = maintenanceViewModelMobile.getValue();
                    }
            }
        }

        // The writes use the same masks as the reads above, so a view is touched only when its
        // value was recomputed.
        if ((dirtyFlags & 0x32L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text already matches. This
            // stops an inverse listener's round trip through the LiveData from rewriting the same
            // text.
            TextViewBindingAdapter.setText(this.editTicketCode, dataValidateCode);
        }
        // Runs only after invalidateAll. It attaches the inverse listeners as text watchers on the
        // three edit texts and sets the toolbar title from resources.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editTicketCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTicketCodeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTicketContact, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTicketContactandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTicketMaintenanceNo, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTicketMaintenanceNoandroidTextAttrChanged);
            this.includeActionBar.setTitle(getRoot().getResources().getString(R.string.transit_sdk_label_feedback));
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.editTicketContact, dataMobile);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.editTicketMaintenanceNo, dataRepairNumber);
        }
        // Runs the toolbar binding's own pending work on every pass, after this binding's views
        // have been written.
        executeBindingsOn(includeActionBar);
    }
    // Inverse binding listeners: write the edited text back into the view model
    private InverseBindingListener editTicketCodeandroidTextAttrChanged = new InverseBindingListener() {
        // Called after the code field's text changes. It reads the current text and sets it on the
        // validate code LiveData only when both the model and that LiveData are non-null;
        // otherwise the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of maintenanceViewModel.validateCode.getValue()
            //         is maintenanceViewModel.validateCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editTicketCode);
            // maintenanceViewModel.validateCode != null
            boolean maintenanceViewModelValidateCodeJavaLangObjectNull = false;
            // maintenanceViewModel.validateCode
            androidx.lifecycle.MutableLiveData<java.lang.String> maintenanceViewModelValidateCode = null;
            // maintenanceViewModel != null
            boolean maintenanceViewModelJavaLangObjectNull = false;
            // maintenanceViewModel
            com.elterix.transit.ui.feedback.MaintenanceViewModel maintenanceViewModel = mMaintenanceViewModel;



            maintenanceViewModelJavaLangObjectNull = (maintenanceViewModel) != (null);
            if (maintenanceViewModelJavaLangObjectNull) {


                maintenanceViewModelValidateCode = maintenanceViewModel.getValidateCode();

                maintenanceViewModelValidateCodeJavaLangObjectNull = (maintenanceViewModelValidateCode) != (null);
                if (maintenanceViewModelValidateCodeJavaLangObjectNull) {

                    // Setting the value notifies the observer in slot 1, which schedules a rebind
                    // of editTicketCode with the text it already holds.
                    maintenanceViewModelValidateCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener editTicketContactandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the contact field back into the mobile LiveData the same way; the resulting
        // change returns through observation slot 3.
        @Override
        public void onChange() {
            // Inverse of maintenanceViewModel.mobile.getValue()
            //         is maintenanceViewModel.mobile.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editTicketContact);
            // maintenanceViewModel.mobile != null
            boolean maintenanceViewModelMobileJavaLangObjectNull = false;
            // maintenanceViewModel.mobile
            androidx.lifecycle.MutableLiveData<java.lang.String> maintenanceViewModelMobile = null;
            // maintenanceViewModel != null
            boolean maintenanceViewModelJavaLangObjectNull = false;
            // maintenanceViewModel
            com.elterix.transit.ui.feedback.MaintenanceViewModel maintenanceViewModel = mMaintenanceViewModel;



            maintenanceViewModelJavaLangObjectNull = (maintenanceViewModel) != (null);
            if (maintenanceViewModelJavaLangObjectNull) {


                maintenanceViewModelMobile = maintenanceViewModel.getMobile();

                maintenanceViewModelMobileJavaLangObjectNull = (maintenanceViewModelMobile) != (null);
                if (maintenanceViewModelMobileJavaLangObjectNull) {

                    maintenanceViewModelMobile.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener editTicketMaintenanceNoandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the maintenance number field back into the repair number LiveData the same way;
        // the resulting change returns through observation slot 0.
        @Override
        public void onChange() {
            // Inverse of maintenanceViewModel.repairNumber.getValue()
            //         is maintenanceViewModel.repairNumber.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editTicketMaintenanceNo);
            // maintenanceViewModel.repairNumber != null
            boolean maintenanceViewModelRepairNumberJavaLangObjectNull = false;
            // maintenanceViewModel.repairNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> maintenanceViewModelRepairNumber = null;
            // maintenanceViewModel != null
            boolean maintenanceViewModelJavaLangObjectNull = false;
            // maintenanceViewModel
            com.elterix.transit.ui.feedback.MaintenanceViewModel maintenanceViewModel = mMaintenanceViewModel;



            maintenanceViewModelJavaLangObjectNull = (maintenanceViewModel) != (null);
            if (maintenanceViewModelJavaLangObjectNull) {


                maintenanceViewModelRepairNumber = maintenanceViewModel.getRepairNumber();

                maintenanceViewModelRepairNumberJavaLangObjectNull = (maintenanceViewModelRepairNumber) != (null);
                if (maintenanceViewModelRepairNumberJavaLangObjectNull) {

                    maintenanceViewModelRepairNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
