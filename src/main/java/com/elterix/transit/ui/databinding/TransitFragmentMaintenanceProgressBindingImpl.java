/*
 * Concrete binding for the maintenance-progress layout: it maps the inflated tree into the
 * parent's fields and keeps the included toolbar's title set. The constructor has mapBindings fill
 * a five-slot array, with 0 as the root, 1 as the toolbar include and 2 to 4 as views found by id.
 * It then registers the toolbar as a contained binding and calls invalidateAll, which sets bit 0x2
 * and requests a rebind. executeBindings later swaps the dirty flags out under the object lock,
 * sets the title only when bit 0x2 is set, and then always runs the toolbar's own pending
 * bindings.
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

public class TransitFragmentMaintenanceProgressBindingImpl extends TransitFragmentMaintenanceProgressBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root ConstraintLayout, and slot 1 is the toolbar include placed under slot 0.
    // Slots 2 to 4 come from sViewsWithIds. The size 5 must equal the count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"transit_layout_transit_toolbar"},
        new int[] {1},
        new int[] {R.layout.transit_layout_transit_toolbar});
    // Each id maps to the bindings-array slot that the constructor casts. Changing a slot number
    // here without changing the matching cast would hand a view of the wrong type to the parent.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
    sViewsWithIds.put(R.id.textViewTips, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public TransitFragmentMaintenanceProgressBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TransitFragmentMaintenanceProgressBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The 1 is the local field count, because the included toolbar is tracked as local field 0,
    // which onFieldChange handles.
    super(bindingComponent, root, 1
      , (com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
      , (android.widget.TextView) bindings[3]
      );
    // Makes this binding the container of the toolbar binding, so toolbar changes are reported
    // here as local field 0.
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
        // Overwrites the initial all-ones value with only bit 0x2. The toolbar is invalidated
        // directly on the next line rather than through bit 0x1.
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
    // A clean parent still reports pending work while the included toolbar is dirty.
    if (includeActionBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is reported as handled and the value is
    // ignored.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the toolbar binding so both observe with one lifecycle.
    includeActionBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the included toolbar; any other id returns false.
            return onChangeIncludeActionBar((com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIncludeActionBar(com.elterix.transit.ui.databinding.TransitLayoutTransitToolbarBinding IncludeActionBar, int fieldId) {
    switch (fieldId) {
      // Only a whole-object change (BR._all) sets bit 0x1 and returns true, which makes the base
      // class schedule a rebind. Any specific property id returns false.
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
    // Reads and clears the flags in one locked step. Changes that arrive while binding then set
    // fresh bits and schedule another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The title is applied only after construction or invalidateAll. A pass that has only bit 0x1,
    // from a toolbar change, skips it.
    if ((dirtyFlags & 0x2L) != 0) {
        this.includeActionBar.setTitle(getRoot().getResources().getString(R.string.transit_sdk_label_maintenance_progress));
    }
    // Runs every pass, even when no bit here was set, so the toolbar's own pending changes still
    // execute.
    executeBindingsOn(includeActionBar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): includeActionBar
      flag 1 (0x2L): TransitFragmentMaintenanceProgress
    flag mapping end*/
}
