/*
 * Keeps the feedback form's views in step with a FeedbackViewModel in both directions. Setters and
 * LiveData change callbacks set bits in mDirtyFlags and request a rebind; executeBindings later
 * takes a snapshot of those bits, clears them, re-reads only the view-model properties whose bits
 * are set, and then writes text and visibility to the views. Eight inverse listeners are attached
 * to text watchers on the first full pass, and each copies an edited field's text back into a
 * LiveData or a setter on the view model. The integer feedbackType decides which field groups are
 * shown. The included toolbar binding is invalidated, given the lifecycle owner and executed
 * together with this binding.
 */
package com.elterix.transit.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.feedback.FeedbackViewModel;

/**
 * Holds one bindable variable, the feedback view model, and a long bit set of pending work;
 * everything else is view references that the superclass constructor stores.
 */
public class TransitFragmentFeedbackBindingImpl extends TransitFragmentFeedbackBinding  {

    /**
     * Describes the single included layout: a toolbar placed inside the root view, whose own
     * binding object fills one slot of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expression to their slots in the bindings array,
     * so mapBindings can find them by id; views that have expressions are found through their
     * tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 52 is the total number of binding slots and must match the count passed to
        // mapBindings in the public constructor; adding a slot means raising both.
        sIncludes = new ViewDataBinding.IncludedLayouts(52);
        // The include sits under the view in slot 0, the root LinearLayout, and its binding lands
        // in slot 17, which the private constructor casts to TransitLayoutTransitToolbarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"transit_layout_transit_toolbar"},
            new int[] {17},
            new int[] {R.layout.transit_layout_transit_toolbar});
        // The slots 18 to 51 given out below follow the include's slot 17, so the id-only views
        // never collide with the tagged views or the toolbar binding.
        sViewsWithIds = new SparseIntArray();
        // The scroll container gets a slot only so the superclass can hold a typed reference to
        // it; no binding expression touches it here.
        sViewsWithIds.put(R.id.scrollView, 18);
        sViewsWithIds.put(R.id.textLabelTicketType, 19);
        sViewsWithIds.put(R.id.textLabelTicketTypeCondition, 20);
        sViewsWithIds.put(R.id.spinnerTicketType, 21);
        sViewsWithIds.put(R.id.textLabelTicketSources, 22);
        sViewsWithIds.put(R.id.textLabelTicketSourceCondition, 23);
        sViewsWithIds.put(R.id.spinnerTicketSource, 24);
        sViewsWithIds.put(R.id.textLabelTicketMaintenanceNo, 25);
        sViewsWithIds.put(R.id.textLabelTicketMaintenanceNoCondition, 26);
        sViewsWithIds.put(R.id.textLabelCardNo, 27);
        sViewsWithIds.put(R.id.textLabelOrderNo, 28);
        sViewsWithIds.put(R.id.textLabelDate, 29);
        sViewsWithIds.put(R.id.textLabelTradeAmount, 30);
        sViewsWithIds.put(R.id.groupDescription, 31);
        sViewsWithIds.put(R.id.textLabelTicketDescription, 32);
        sViewsWithIds.put(R.id.textLabelTicketDescriptionCondition, 33);
        sViewsWithIds.put(R.id.textInputLayoutTicketDescription, 34);
        // Remove and extra image slots alternate, 35 to 43, with each remove icon coming just
        // before the next extra image; the constructor passes them to the superclass in its own
        // order, not in this order.
        sViewsWithIds.put(R.id.imageRemove0, 35);
        sViewsWithIds.put(R.id.imageExtra1, 36);
        sViewsWithIds.put(R.id.imageRemove1, 37);
        sViewsWithIds.put(R.id.imageExtra2, 38);
        sViewsWithIds.put(R.id.imageRemove2, 39);
        sViewsWithIds.put(R.id.imageExtra3, 40);
        sViewsWithIds.put(R.id.imageRemove3, 41);
        sViewsWithIds.put(R.id.imageExtra4, 42);
        sViewsWithIds.put(R.id.imageRemove4, 43);
        sViewsWithIds.put(R.id.groupReporter, 44);
        sViewsWithIds.put(R.id.textLabelTicketReporter, 45);
        sViewsWithIds.put(R.id.textLabelTicketReporterCondition, 46);
        sViewsWithIds.put(R.id.groupContact, 47);
        sViewsWithIds.put(R.id.textLabelTicketContact, 48);
        sViewsWithIds.put(R.id.textLabelTicketContactCondition, 49);
        sViewsWithIds.put(R.id.textLabelTicketContactTips, 50);
        // The submit button takes slot 51, the highest index, which is why 52 slots are allocated.
        sViewsWithIds.put(R.id.btnSubmit, 51);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editCardNoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after the card number text changes. It reads the text as a String and stores it
        // into cardNumber only when both the view model and that LiveData are non-null. Otherwise
        // the edit is dropped without error, and the view keeps text the model never saw.
        @Override
        public void onChange() {
            // Inverse of feedbackViewModel.cardNumber.getValue()
            //         is feedbackViewModel.cardNumber.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editCardNo);
            // localize variables for thread safety
            // feedbackViewModel
            com.elterix.transit.ui.feedback.FeedbackViewModel feedbackViewModel = mFeedbackViewModel;
            // feedbackViewModel != null
            boolean feedbackViewModelJavaLangObjectNull = false;
            // feedbackViewModel.cardNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> feedbackViewModelCardNumber = null;
            // feedbackViewModel.cardNumber != null
            boolean feedbackViewModelCardNumberJavaLangObjectNull = false;



            // The null test runs on the local copy taken above, so the same object is checked and
            // then written even if setFeedbackViewModel swaps the field meanwhile.
            feedbackViewModelJavaLangObjectNull = (feedbackViewModel) != (null);
            if (feedbackViewModelJavaLangObjectNull) {



                // The LiveData is fetched on each edit rather than cached, so a replaced view
                // model receives later edits without re-attaching the watcher.
                feedbackViewModelCardNumber = feedbackViewModel.getCardNumber();

                feedbackViewModelCardNumberJavaLangObjectNull = (feedbackViewModelCardNumber) != (null);
                if (feedbackViewModelCardNumberJavaLangObjectNull) {




                    // setValue notifies observers, which leads to
                    // onChangeFeedbackViewModelCardNumber setting bit 0x20 and a rebind; the
                    // rebind then writes the same text back, and the text adapter leaves the view
                    // alone when the text is unchanged, so no loop forms.
                    feedbackViewModelCardNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies edits to the date field into orderTime, with the same two null guards as the card
     * number listener; a null view model or a null orderTime LiveData means the edit is discarded.
     */
    private androidx.databinding.InverseBindingListener editDateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of feedbackViewModel.orderTime.getValue()
            //         is feedbackViewModel.orderTime.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editDate);
            // localize variables for thread safety
            // feedbackViewModel.orderTime != null
            boolean feedbackViewModelOrderTimeJavaLangObjectNull = false;
            // feedbackViewModel
            com.elterix.transit.ui.feedback.FeedbackViewModel feedbackViewModel = mFeedbackViewModel;
            // feedbackViewModel.orderTime
            androidx.lifecycle.MutableLiveData<java.lang.String> feedbackViewModelOrderTime = null;
            // feedbackViewModel != null
            boolean feedbackViewModelJavaLangObjectNull = false;



            // Both guards must pass before setValue, since orderTime is read through the view
            // model and may itself be null.
            feedbackViewModelJavaLangObjectNull = (feedbackViewModel) != (null);
            if (feedbackViewModelJavaLangObjectNull) {



                feedbackViewModelOrderTime = feedbackViewModel.getOrderTime();

                feedbackViewModelOrderTimeJavaLangObjectNull = (feedbackViewModelOrderTime) != (null);
                if (feedbackViewModelOrderTimeJavaLangObjectNull) {




                    // The resulting LiveData notification sets bit 0x2 through
                    // onChangeFeedbackViewModelOrderTime, which refreshes only editDate on the
                    // next pass.
                    feedbackViewModelOrderTime.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies edits to the order number field into orderNumber under the same null guards; the echo
     * of this write comes back through bit 0x8.
     */
    private androidx.databinding.InverseBindingListener editOrderNoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of feedbackViewModel.orderNumber.getValue()
            //         is feedbackViewModel.orderNumber.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editOrderNo);
            // localize variables for thread safety
            // feedbackViewModel
            com.elterix.transit.ui.feedback.FeedbackViewModel feedbackViewModel = mFeedbackViewModel;
            // feedbackViewModel != null
            boolean feedbackViewModelJavaLangObjectNull = false;
            // feedbackViewModel.orderNumber != null
            boolean feedbackViewModelOrderNumberJavaLangObjectNull = false;
            // feedbackViewModel.orderNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> feedbackViewModelOrderNumber = null;



            feedbackViewModelJavaLangObjectNull = (feedbackViewModel) != (null);
            if (feedbackViewModelJavaLangObjectNull) {



                feedbackViewModelOrderNumber = feedbackViewModel.getOrderNumber();

                feedbackViewModelOrderNumberJavaLangObjectNull = (feedbackViewModelOrderNumber) != (null);
                if (feedbackViewModelOrderNumberJavaLangObjectNull) {




                    // After this write, the refresh triggered by bit 0x8 rewrites editOrderNo with
                    // the value just stored.
                    feedbackViewModelOrderNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Unlike the LiveData-backed fields, the contact text goes through a plain setter. No observer
     * fires, so editTicketContact is re-read only when bit 0x40 or 0x80 is set, that is, when the
     * view model is replaced or everything is invalidated.
     */
    private androidx.databinding.InverseBindingListener editTicketContactandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of feedbackViewModel.contactMobile
            //         is feedbackViewModel.setContactMobile((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTicketContact);
            // localize variables for thread safety
            // feedbackViewModel
            com.elterix.transit.ui.feedback.FeedbackViewModel feedbackViewModel = mFeedbackViewModel;
            // feedbackViewModel != null
            boolean feedbackViewModelJavaLangObjectNull = false;



            feedbackViewModelJavaLangObjectNull = (feedbackViewModel) != (null);
            if (feedbackViewModelJavaLangObjectNull) {




                // Only a non-null view model is required here; there is no second null check
                // because the setter takes the String directly.
                feedbackViewModel.setContactMobile(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pushes the description text into the view model through a setter, so no rebind follows;
     * later changes made to content elsewhere reach the view only after a model swap or a full
     * invalidation.
     */
    private androidx.databinding.InverseBindingListener editTicketDescriptionandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of feedbackViewModel.content
            //         is feedbackViewModel.setContent((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTicketDescription);
            // localize variables for thread safety
            // feedbackViewModel
            com.elterix.transit.ui.feedback.FeedbackViewModel feedbackViewModel = mFeedbackViewModel;
            // feedbackViewModel != null
            boolean feedbackViewModelJavaLangObjectNull = false;



            feedbackViewModelJavaLangObjectNull = (feedbackViewModel) != (null);
            if (feedbackViewModelJavaLangObjectNull) {




                // With a null view model the edit is lost without error, and the text stays only
                // in the view.
                feedbackViewModel.setContent(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the maintenance number field to setRepairNumber. Like the other setter-backed fields,
     * this causes no observer callback and no rebind.
     */
    private androidx.databinding.InverseBindingListener editTicketMaintenanceNoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of feedbackViewModel.repairNumber
            //         is feedbackViewModel.setRepairNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTicketMaintenanceNo);
            // localize variables for thread safety
            // feedbackViewModel
            com.elterix.transit.ui.feedback.FeedbackViewModel feedbackViewModel = mFeedbackViewModel;
            // feedbackViewModel != null
            boolean feedbackViewModelJavaLangObjectNull = false;



            feedbackViewModelJavaLangObjectNull = (feedbackViewModel) != (null);
            if (feedbackViewModelJavaLangObjectNull) {




                feedbackViewModel.setRepairNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the reporter field to setContactPerson. A null view model drops the edit; otherwise
     * the value is stored without scheduling a rebind.
     */
    private androidx.databinding.InverseBindingListener editTicketReporterandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of feedbackViewModel.contactPerson
            //         is feedbackViewModel.setContactPerson((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTicketReporter);
            // localize variables for thread safety
            // feedbackViewModel != null
            boolean feedbackViewModelJavaLangObjectNull = false;
            // feedbackViewModel
            com.elterix.transit.ui.feedback.FeedbackViewModel feedbackViewModel = mFeedbackViewModel;



            feedbackViewModelJavaLangObjectNull = (feedbackViewModel) != (null);
            if (feedbackViewModelJavaLangObjectNull) {




                feedbackViewModel.setContactPerson(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies edits to the trade amount field into orderAmount after checking the view model and
     * the LiveData for null; the resulting notification sets bit 0x1.
     */
    private androidx.databinding.InverseBindingListener editTradeAmountandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of feedbackViewModel.orderAmount.getValue()
            //         is feedbackViewModel.orderAmount.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTradeAmount);
            // localize variables for thread safety
            // feedbackViewModel != null
            boolean feedbackViewModelJavaLangObjectNull = false;
            // feedbackViewModel.orderAmount != null
            boolean feedbackViewModelOrderAmountJavaLangObjectNull = false;
            // feedbackViewModel.orderAmount
            androidx.lifecycle.MutableLiveData<java.lang.String> feedbackViewModelOrderAmount = null;
            // feedbackViewModel
            com.elterix.transit.ui.feedback.FeedbackViewModel feedbackViewModel = mFeedbackViewModel;



            feedbackViewModelJavaLangObjectNull = (feedbackViewModel) != (null);
            if (feedbackViewModelJavaLangObjectNull) {



                feedbackViewModelOrderAmount = feedbackViewModel.getOrderAmount();

                feedbackViewModelOrderAmountJavaLangObjectNull = (feedbackViewModelOrderAmount) != (null);
                if (feedbackViewModelOrderAmountJavaLangObjectNull) {




                    // The value is stored as the raw String from the field; no number parsing or
                    // format check happens on this path.
                    feedbackViewModelOrderAmount.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Every bit starts set, but the constructor's invalidateAll then overwrites this with 0x80
     * alone. All reads and writes of the field are made under synchronized(this), because change
     * callbacks may arrive while a rebind is running.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 52-slot array, using tags, the id map and
     * the include table; the private constructor then unpacks that array.
     */
    public TransitFragmentFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 passed to the superclass is the number of observed local fields; it matches cases 0 to
     * 5 in onFieldChange and must grow with any new observed LiveData.
     */
    private TransitFragmentFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[51]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[47]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[31]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[44]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[43]
            , (com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) bindings[17]
            , (android.widget.ScrollView) bindings[18]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[24]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[34]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[30]
            );
        // Clears the tags that mapBindings used to locate these views, so the views do not keep
        // them once the references have been captured.
        this.editCardNo.setTag(null);
        this.editDate.setTag(null);
        this.editOrderNo.setTag(null);
        this.editTicketContact.setTag(null);
        this.editTicketDescription.setTag(null);
        this.editTicketMaintenanceNo.setTag(null);
        this.editTicketReporter.setTag(null);
        this.editTradeAmount.setTag(null);
        this.groupCardNo.setTag(null);
        this.groupDate.setTag(null);
        this.groupMaintenanceNo.setTag(null);
        this.groupOrderNo.setTag(null);
        this.groupSource.setTag(null);
        this.groupTradeAmount.setTag(null);
        this.imageExtra0.setTag(null);
        // Registers the toolbar binding as a child, so it shares this binding's rebind scheduling.
        setContainedBinding(this.includeActionBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textLabelTicketExtras.setTag(null);
        // Lets this binding be looked up again from the root view later.
        setRootTag(root);
        // Schedules the first full bind; without it nothing would run until a variable was set,
        // and the text watchers and toolbar title set only under bit 0x80 would never be applied.
        invalidateAll();
    }

    /**
     * Assigns 0x80 rather than OR-ing it in, but every mask tested in executeBindings includes
     * 0x80, so any bits dropped here still have their work done on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The included toolbar binding has its own dirty state, so it must be invalidated
        // separately for its views to refresh as well.
        includeActionBar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work if this binding has any dirty bit or if the toolbar binding still has pending
     * bindings; the lock covers only the read of mDirtyFlags.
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
     * Accepts only the feedbackViewModel id; any other id returns false and leaves the binding
     * unchanged. An object of the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.feedbackViewModel == variableId) {
            setFeedbackViewModel((FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is part of every view-model mask in executeBindings. Setting a new model, or null,
     * therefore re-reads every property and moves each LiveData registration from the old model's
     * LiveData to the new one's. The field is assigned outside the lock; the rebind reads it later
     * on the binding pass.
     */
    @Override
    public void setFeedbackViewModel(@Nullable FeedbackViewModel FeedbackViewModel) {
        this.mFeedbackViewModel = FeedbackViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.feedbackViewModel);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the toolbar binding as well. LiveData changes reach onFieldChange only
     * while an owner is set, so without this call the LiveData-backed fields would not update
     * after the first bind.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeActionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 orderAmount, 1 orderTime, 2
     * feedbackType, 3 orderNumber, 5 cardNumber; case 4 is the toolbar binding. A true result
     * tells the superclass to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFeedbackViewModelOrderAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFeedbackViewModelOrderTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeFeedbackViewModelFeedbackType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeFeedbackViewModelOrderNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) object, fieldId);
            case 5 :
                return onChangeFeedbackViewModelCardNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, the id a LiveData change reports. Other field ids return false, so
     * no bit is set and no rebind follows.
     */
    private boolean onChangeFeedbackViewModelOrderAmount(androidx.lifecycle.MutableLiveData<java.lang.String> FeedbackViewModelOrderAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks orderTime as changed with bit 0x2, which selects only editDate's text refresh in
     * executeBindings.
     */
    private boolean onChangeFeedbackViewModelOrderTime(androidx.lifecycle.MutableLiveData<java.lang.String> FeedbackViewModelOrderTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the visibility logic; one change to feedbackType may show or hide several
     * field groups at once.
     */
    private boolean onChangeFeedbackViewModelFeedbackType(androidx.lifecycle.MutableLiveData<java.lang.Integer> FeedbackViewModelFeedbackType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 selects only the order number text refresh.
     */
    private boolean onChangeFeedbackViewModelOrderNumber(androidx.lifecycle.MutableLiveData<java.lang.String> FeedbackViewModelOrderNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Records a change of the included toolbar binding as bit 0x10.
     */
    private boolean onChangeIncludeActionBar(com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding IncludeActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 selects the card number read and the editCardNo text refresh.
     */
    private boolean onChangeFeedbackViewModelCardNumber(androidx.lifecycle.MutableLiveData<java.lang.String> FeedbackViewModelCardNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Does all the work that the bits set since the last pass call for. The bits are copied and
     * cleared under the lock before any work starts, so a change that arrives mid-pass sets a
     * fresh bit and schedules another pass rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String feedbackViewModelOrderAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> feedbackViewModelOrderTime = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> feedbackViewModelOrderAmount = null;
        com.elterix.transit.ui.feedback.FeedbackViewModel feedbackViewModel = mFeedbackViewModel;
        java.lang.String feedbackViewModelOrderNumberGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> feedbackViewModelCardNumber = null;
        java.lang.Integer feedbackViewModelFeedbackTypeGetValue = null;
        int feedbackTypeValue = 0;
        boolean feedbackTypeNotFive = false;
        boolean feedbackTypeIsFive = false;
        boolean feedbackTypeIsSix = false;
        boolean feedbackTypeIsFiveOrSix = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> feedbackViewModelOrderNumber = null;
        java.lang.String feedbackViewModelOrderTimeGetValue = null;
        int groupSourceVisibility = 0;
        int groupMaintenanceNoVisibility = 0;
        int extrasVisibility = 0;
        int orderDetailsVisibility = 0;
        java.lang.String feedbackViewModelCardNumberGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> feedbackViewModelFeedbackType = null;
        java.lang.String feedbackViewModelContent = null;
        java.lang.String feedbackViewModelRepairNumber = null;
        java.lang.String feedbackViewModelContactMobile = null;
        java.lang.String feedbackViewModelContactPerson = null;
        boolean feedbackViewModelJavaLangObjectNull = false;

        // 0xef is the union of every per-property bit with 0x40 and 0x80, leaving out only 0x10,
        // so this block runs whenever any view-model value may need to be read.
        if ((dirtyFlags & 0xefL) != 0) {



                // read feedbackViewModel != null
                feedbackViewModelJavaLangObjectNull = (feedbackViewModel) != (null);
            // 0xc1 combines bit 0x1 with the model-replaced bit 0x40 and the full-invalidate bit
            // 0x80; the same pattern gives 0xc2, 0xc4, 0xc8 and 0xe0 for the other LiveData.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (feedbackViewModelJavaLangObjectNull) {
                            // read feedbackViewModel.orderAmount
                            feedbackViewModelOrderAmount = feedbackViewModel.getOrderAmount();
                    }

                    // Moves observer slot 0 onto the current LiveData and drops any old one. When
                    // the view model is null this passes null and leaves slot 0 unobserved.
                    updateLiveDataRegistration(0, feedbackViewModelOrderAmount);


                    // A null LiveData leaves the value null, and the text adapter then shows an
                    // empty field.
                    if ((feedbackViewModelOrderAmount) != (null)) {
                        // read feedbackViewModel.orderAmount.getValue()
                        feedbackViewModelOrderAmountGetValue = feedbackViewModelOrderAmount.getValue();
                    }
            }
            // Same read and registration pattern for orderTime in slot 1.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (feedbackViewModelJavaLangObjectNull) {
                            // read feedbackViewModel.orderTime
                            feedbackViewModelOrderTime = feedbackViewModel.getOrderTime();
                    }

                    updateLiveDataRegistration(1, feedbackViewModelOrderTime);


                    if ((feedbackViewModelOrderTime) != (null)) {
                        // read feedbackViewModel.orderTime.getValue()
                        feedbackViewModelOrderTimeGetValue = feedbackViewModelOrderTime.getValue();
                    }
            }
            // These four values come from plain getters, not LiveData, so only bit 0x40 or 0x80
            // selects them and no registration is made.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (feedbackViewModelJavaLangObjectNull) {
                            // read feedbackViewModel.content
                            feedbackViewModelContent = feedbackViewModel.getContent();
                            // read feedbackViewModel.repairNumber
                            feedbackViewModelRepairNumber = feedbackViewModel.getRepairNumber();
                            // read feedbackViewModel.contactMobile
                            feedbackViewModelContactMobile = feedbackViewModel.getContactMobile();
                            // read feedbackViewModel.contactPerson
                            feedbackViewModelContactPerson = feedbackViewModel.getContactPerson();
                    }
            }
            // safeUnbox turns a null Integer into 0. A null model or a null value therefore counts
            // as type 0, which is neither 5 nor 6: the source group shows, the maintenance group
            // hides, the extras show and the order detail groups show.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (feedbackViewModelJavaLangObjectNull) {
                            // read feedbackViewModel.feedbackType
                            feedbackViewModelFeedbackType = feedbackViewModel.getFeedbackType();
                    }

                    // Registering in slot 2 means a later change of feedbackType sets bit 0x4 and
                    // re-runs only this visibility work and its writes.
                    updateLiveDataRegistration(2, feedbackViewModelFeedbackType);


                    if ((feedbackViewModelFeedbackType) != (null)) {
                        // read feedbackViewModel.feedbackType.getValue()
                        feedbackViewModelFeedbackTypeGetValue = feedbackViewModelFeedbackType.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(feedbackViewModel.feedbackType.getValue())
                    feedbackTypeValue = androidx.databinding.ViewDataBinding.safeUnbox(feedbackViewModelFeedbackTypeGetValue);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(feedbackViewModel.feedbackType.getValue()) != 5
                    feedbackTypeNotFive = (feedbackTypeValue) != (5);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(feedbackViewModel.feedbackType.getValue()) == 6
                    feedbackTypeIsSix = (feedbackTypeValue) == (6);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(feedbackViewModel.feedbackType.getValue()) == 5
                    feedbackTypeIsFive = (feedbackTypeValue) == (5);
                // The bits OR'ed in here and below record which side of each conditional was
                // taken, following the flag mapping at the end of the class; they change only the
                // local copy, never mDirtyFlags.
                if((dirtyFlags & 0xc4L) != 0) {
                    if(feedbackTypeNotFive) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(feedbackTypeIsSix) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // Type 5 takes the true side of both type-5 conditionals at once, so one test sets
                // bits 0x200 and 0x20000 together; any other value sets 0x100 and 0x10000.
                if((dirtyFlags & 0xc4L) != 0) {
                    if(feedbackTypeIsFive) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read safeUnbox(feedbackViewModel.feedbackType.getValue()) != 5 ? View.VISIBLE : View.GONE
                groupSourceVisibility = ((feedbackTypeNotFive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read safeUnbox(feedbackViewModel.feedbackType.getValue()) == 5 ? View.GONE : View.VISIBLE
                extrasVisibility = ((feedbackTypeIsFive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read safeUnbox(feedbackViewModel.feedbackType.getValue()) == 5 ? View.VISIBLE : View.GONE
                groupMaintenanceNoVisibility = ((feedbackTypeIsFive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same read and registration pattern for orderNumber in slot 3, selected by bit 0x8.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (feedbackViewModelJavaLangObjectNull) {
                            // read feedbackViewModel.orderNumber
                            feedbackViewModelOrderNumber = feedbackViewModel.getOrderNumber();
                    }

                    updateLiveDataRegistration(3, feedbackViewModelOrderNumber);


                    if ((feedbackViewModelOrderNumber) != (null)) {
                        // read feedbackViewModel.orderNumber.getValue()
                        feedbackViewModelOrderNumberGetValue = feedbackViewModelOrderNumber.getValue();
                    }
            }
            // 0xe0 is the cardNumber bit 0x20 with 0x40 and 0x80; the card number uses observer
            // slot 5 because slot 4 belongs to the toolbar.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (feedbackViewModelJavaLangObjectNull) {
                            // read feedbackViewModel.cardNumber
                            feedbackViewModelCardNumber = feedbackViewModel.getCardNumber();
                    }

                    updateLiveDataRegistration(5, feedbackViewModelCardNumber);


                    if ((feedbackViewModelCardNumber) != (null)) {
                        // read feedbackViewModel.cardNumber.getValue()
                        feedbackViewModelCardNumberGetValue = feedbackViewModelCardNumber.getValue();
                    }
            }
        }
        // evaluate the flags for the later expressions
        if ((dirtyFlags & 0xc4L) != 0) {

                // read safeUnbox(feedbackViewModel.feedbackType.getValue()) == 6 ? true : safeUnbox(feedbackViewModel.feedbackType.getValue()) == 5
                feedbackTypeIsFiveOrSix = ((feedbackTypeIsSix) ? (true) : (feedbackTypeIsFive));
            // This sits outside the 0xef block, but any bit in 0xc4 is also in 0xef, so
            // feedbackTypeIsSix and feedbackTypeIsFive are already fresh here. Trace: type 6 gives
            // true, hiding the card, date, order number and trade amount groups; type 5 also hides
            // them; type 3 leaves them visible.
            if((dirtyFlags & 0xc4L) != 0) {
                if(feedbackTypeIsFiveOrSix) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read feedbackType == 6 || feedbackType == 5 ? View.GONE : View.VISIBLE
                orderDetailsVisibility = ((feedbackTypeIsFiveOrSix) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0xe0L) != 0) {

            // read androidx.databinding.adapters.TextViewBindingAdapter.setText(editCardNo, feedbackViewModelCardNumberGetValue)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editCardNo, feedbackViewModelCardNumberGetValue);
        }
        // Bit 0x80 alone gates this one-time setup, so swapping the view model does not attach the
        // watchers twice. Each watcher passes null for the before, on and after callbacks and
        // calls only the inverse listener, which then writes the text into the model.
        if ((dirtyFlags & 0x80L) != 0) {

                // read androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editCardNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editCardNoandroidTextAttrChanged)
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editCardNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editCardNoandroidTextAttrChanged);
                // read androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editDateandroidTextAttrChanged)
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editDateandroidTextAttrChanged);
                // read androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editOrderNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editOrderNoandroidTextAttrChanged)
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editOrderNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editOrderNoandroidTextAttrChanged);
                // read androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editTicketContact, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTicketContactandroidTextAttrChanged)
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTicketContact, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTicketContactandroidTextAttrChanged);
                // read androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editTicketDescription, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTicketDescriptionandroidTextAttrChanged)
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTicketDescription, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTicketDescriptionandroidTextAttrChanged);
                // read androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editTicketMaintenanceNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTicketMaintenanceNoandroidTextAttrChanged)
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTicketMaintenanceNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTicketMaintenanceNoandroidTextAttrChanged);
                // read androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editTicketReporter, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTicketReporterandroidTextAttrChanged)
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTicketReporter, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTicketReporterandroidTextAttrChanged);
                // read androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editTradeAmount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTradeAmountandroidTextAttrChanged)
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTradeAmount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTradeAmountandroidTextAttrChanged);
                // read getRoot().getResources()
                android.content.res.Resources getRootResources = getRoot().getResources();
                // read getRoot().getResources().getString(R.string.transit_sdk_label_feedback)
                java.lang.String getRootResourcesGetStringTransitSdkLabelFeedback = getRootResources.getString(R.string.transit_sdk_label_feedback);
            // read includeActionBar.setTitle(getRoot().getResources().getString(R.string.transit_sdk_label_feedback))
            this.includeActionBar.setTitle(getRootResourcesGetStringTransitSdkLabelFeedback);
        }
        // This runs after the 0x80 block has attached the watchers, so on a full pass a text
        // change made here is reported back through editDateandroidTextAttrChanged into orderTime;
        // editCardNo's text is written before its watcher exists.
        if ((dirtyFlags & 0xc2L) != 0) {

            // read androidx.databinding.adapters.TextViewBindingAdapter.setText(editDate, feedbackViewModelOrderTimeGetValue)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editDate, feedbackViewModelOrderTimeGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // read androidx.databinding.adapters.TextViewBindingAdapter.setText(editOrderNo, feedbackViewModelOrderNumberGetValue)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editOrderNo, feedbackViewModelOrderNumberGetValue);
        }
        // The four setter-backed fields are written only on a model swap or a full invalidation,
        // in step with the getter reads gated by the same 0xc0 mask.
        if ((dirtyFlags & 0xc0L) != 0) {

            // read androidx.databinding.adapters.TextViewBindingAdapter.setText(editTicketContact, feedbackViewModel.contactMobile)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTicketContact, feedbackViewModelContactMobile);
            // read androidx.databinding.adapters.TextViewBindingAdapter.setText(editTicketDescription, feedbackViewModel.content)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTicketDescription, feedbackViewModelContent);
            // read androidx.databinding.adapters.TextViewBindingAdapter.setText(editTicketMaintenanceNo, feedbackViewModel.repairNumber)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTicketMaintenanceNo, feedbackViewModelRepairNumber);
            // read androidx.databinding.adapters.TextViewBindingAdapter.setText(editTicketReporter, feedbackViewModel.contactPerson)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTicketReporter, feedbackViewModelContactPerson);
        }
        // Writes the trade amount text when bit 0x1, 0x40 or 0x80 is set; a null value shows an
        // empty field.
        if ((dirtyFlags & 0xc1L) != 0) {

            // read androidx.databinding.adapters.TextViewBindingAdapter.setText(editTradeAmount, feedbackViewModelOrderAmountGetValue)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTradeAmount, feedbackViewModelOrderAmountGetValue);
        }
        // Applies the visibility derived from feedbackType. With type 5 the source group, the
        // extra image and its label are GONE, the maintenance group is VISIBLE and the order
        // detail groups are GONE.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.groupCardNo.setVisibility(orderDetailsVisibility);
            this.groupDate.setVisibility(orderDetailsVisibility);
            // The maintenance number group follows a different rule from the order detail groups:
            // it is visible only for type 5, while they are hidden for both 5 and 6.
            this.groupMaintenanceNo.setVisibility(groupMaintenanceNoVisibility);
            this.groupOrderNo.setVisibility(orderDetailsVisibility);
            this.groupSource.setVisibility(groupSourceVisibility);
            this.groupTradeAmount.setVisibility(orderDetailsVisibility);
            // The first extra image and the extras label share one value, so both hide together
            // for type 5 and show for every other type.
            this.imageExtra0.setVisibility(extrasVisibility);
            this.textLabelTicketExtras.setVisibility(extrasVisibility);
        }
        // Runs the toolbar binding's pending work after this binding is done, so the title set
        // under bit 0x80 reaches the toolbar views on the same pass.
        executeBindingsOn(includeActionBar);
    }
    /* flag mapping
        flag 0 (0x1L): feedbackViewModel.orderAmount
        flag 1 (0x2L): feedbackViewModel.orderTime
        flag 2 (0x4L): feedbackViewModel.feedbackType
        flag 3 (0x8L): feedbackViewModel.orderNumber
        flag 4 (0x10L): includeActionBar
        flag 5 (0x20L): feedbackViewModel.cardNumber
        flag 6 (0x40L): feedbackViewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): feedbackType == 5 ? View.VISIBLE : View.GONE (false)
        flag 9 (0x200L): feedbackType == 5 ? View.VISIBLE : View.GONE (true)
        flag 10 (0x400L): feedbackType != 5 ? View.VISIBLE : View.GONE (false)
        flag 11 (0x800L): feedbackType != 5 ? View.VISIBLE : View.GONE (true)
        flag 12 (0x1000L): feedbackType == 6 || feedbackType == 5 ? View.GONE : View.VISIBLE (false)
        flag 13 (0x2000L): feedbackType == 6 || feedbackType == 5 ? View.GONE : View.VISIBLE (true)
        flag 14 (0x4000L): feedbackType == 6 (false)
        flag 15 (0x8000L): feedbackType == 6 (true)
        flag 16 (0x10000L): feedbackType == 5 ? View.GONE : View.VISIBLE (false)
        flag 17 (0x20000L): feedbackType == 5 ? View.GONE : View.VISIBLE (true)
    flag mapping end*/
    //end
}
