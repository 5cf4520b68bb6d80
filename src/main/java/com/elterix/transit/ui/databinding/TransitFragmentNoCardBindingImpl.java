/*
 * Concrete binding for the no-card layout: it turns the inflated tree into field references and
 * keeps the included light toolbar titled. The constructor has mapBindings fill a 17-slot array,
 * with 0 as the root, 1 as the toolbar include and 2 to 16 as views found by id. It passes the
 * slots to the parent in alphabetical field order, registers the toolbar as a contained binding
 * and calls invalidateAll. executeBindings swaps the dirty flags out under the lock, applies the
 * title only when bit 0x2 is set, and then always runs the toolbar's pending bindings.
 */
package com.elterix.transit.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elterix.transit.ui.BR;
import com.elterix.transit.ui.R;

public class TransitFragmentNoCardBindingImpl extends TransitFragmentNoCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root and slot 1 the toolbar include, leaving fifteen id-mapped views in slots
    // 2 to 16. The size 17 must equal the count given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(0, 
        new String[] {"transit_layout_light_toolbar"},
        new int[] {1},
        new int[] {R.layout.transit_layout_light_toolbar});
    // These slot numbers are what the constructor's casts index. For example, agreement sits in
    // slot 15 but is passed first, because the parent's parameters are alphabetical.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 2);
    sViewsWithIds.put(R.id.layoutNoCards, 3);
    sViewsWithIds.put(R.id.cardView, 4);
    sViewsWithIds.put(R.id.imageViewCard, 5);
    sViewsWithIds.put(R.id.textDescription, 6);
    sViewsWithIds.put(R.id.textLabelUseScope, 7);
    sViewsWithIds.put(R.id.textUseScope, 8);
    sViewsWithIds.put(R.id.textLabelLocalDiscount, 9);
    sViewsWithIds.put(R.id.textLocalDiscount, 10);
    sViewsWithIds.put(R.id.textViewLabelCardFee, 11);
    sViewsWithIds.put(R.id.textViewDiscountFee, 12);
    sViewsWithIds.put(R.id.textViewNormalFee, 13);
    sViewsWithIds.put(R.id.radioButtonCheckAgreement, 14);
    sViewsWithIds.put(R.id.agreement, 15);
    sViewsWithIds.put(R.id.btnAddCard, 16);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public TransitFragmentNoCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the root once and returns the 17-slot array laid out by sIncludes and
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private TransitFragmentNoCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered into the parent's alphabetical order. textDescription comes from slot 6,
    // textLabelLocalDiscount from slot 9 and textLabelUseScope from slot 7, so each cast must
    // follow the id table, not its neighbour.
    super(bindingComponent, root, 1
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[16]
      , (com.google.android.material.card.MaterialCardView) bindings[4]
      , (android.widget.ImageView) bindings[5]
      , (com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (android.widget.RadioButton) bindings[14]
      , (android.widget.ScrollView) bindings[2]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[13]
      );
    // Makes this binding the toolbar binding's container, so toolbar changes arrive here as local
    // field 0.
    setContainedBinding(this.includeActionBar);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag before setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial all-ones value with only bit 0x2. The toolbar is invalidated
        // directly rather than through bit 0x1.
        mDirtyFlags = 0x2L;
    }
    includeActionBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A clean parent still reports pending work while the toolbar binding is dirty.
    if (includeActionBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared for this layout, so any id is accepted and its value is dropped.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the toolbar binding the same lifecycle owner as this one.
    includeActionBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the included toolbar; other ids return false.
            return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeActionBar(com.elterix.transit.ui.databinding.TransitLayoutLightToolbarBinding IncludeActionBar, int fieldId) {
    switch (fieldId) {
      // Only BR._all sets bit 0x1 and returns true, which prompts a rebind. Specific property ids
      // return false.
      case BR._all: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags in one locked step, so changes during binding set new bits for a
    // later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Bit 0x2 is set only by construction or invalidateAll. A pass that has only bit 0x1 leaves
    // the title alone. The string is read from the root's current resources each time the bit is
    // set.
    if ((dirtyFlags & 0x2L) != 0) {
        this.includeActionBar.setTitle(getRoot().getResources().getString(R.string.transit_sdk_label_transit_name));
    }
    // Runs every pass so the toolbar's own pending changes execute even when this binding had no
    // dirty bits.
    executeBindingsOn(includeActionBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeActionBar
      flag 1 (0x2L): TransitFragmentNoCard
    flag mapping end*/
}
