/*
 * A generic RecyclerView holder that keeps a view binding and uses its root as the item view, so
 * adapters reach item views through the binding.
 */
package com.elterix.transit.ui.recorde;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class TransitViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {

    public final T binding;

    public TransitViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
