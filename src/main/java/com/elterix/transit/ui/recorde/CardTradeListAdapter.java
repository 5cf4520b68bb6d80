/*
 * Renders trade records through data binding, with one item layout per record. It reads the
 * caller's list directly, so its rows and count follow whatever the owner puts in that list. The
 * owner must call a notify method after changing the list.
 */
package com.elterix.transit.ui.recorde;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elterix.transit.oem.card.TradeRecord;
import com.elterix.transit.ui.databinding.TransitLayoutCardTradeListItemBinding;

import java.util.List;

public class CardTradeListAdapter extends RecyclerView.Adapter<TransitViewHolder<TransitLayoutCardTradeListItemBinding>> {
    private final List<TradeRecord> dataSource;

    public CardTradeListAdapter(List<TradeRecord> data) {
        // Stored without copying, so changes the caller makes show up on the next bind.
        this.dataSource = data;
    }

    @NonNull
    @Override
    public TransitViewHolder<TransitLayoutCardTradeListItemBinding> onCreateViewHolder(@NonNull ViewGroup parent,
                                                                                       int viewType) {
        TransitLayoutCardTradeListItemBinding binding = TransitLayoutCardTradeListItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new TransitViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TransitViewHolder<TransitLayoutCardTradeListItemBinding> holder,
                                 int position) {
        // Only the record is passed to the binding; the item layout decides how each field is
        // shown.
        holder.binding.setTradeRecord(dataSource.get(position));
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

}
