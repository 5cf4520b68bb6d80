/*
 * Binds feedback tickets to list rows and reports row taps to a listener. The adapter stores the
 * list reference it is given rather than a copy. The owning fragment therefore mutates that same
 * list and calls notifyDataSetChanged to refresh the rows.
 */
package com.elterix.transit.ui.feedback;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elterix.transit.ticket.Ticket;
import com.elterix.transit.ui.R;
import com.elterix.transit.ui.databinding.TransitLayoutFeedbackListItemBinding;
import com.elterix.transit.ui.recorde.TransitViewHolder;

import java.util.List;

public class FeedbackListAdapter extends RecyclerView.Adapter<TransitViewHolder<TransitLayoutFeedbackListItemBinding>> {

    private final List<Ticket> ticketList;
    private final OnItemClickedListener onItemClickedListener;

    public FeedbackListAdapter(List<Ticket> ticketList, OnItemClickedListener onItemClickedListener) {
        this.ticketList = ticketList;
        this.onItemClickedListener = onItemClickedListener;
    }

    @NonNull
    @Override
    public TransitViewHolder<TransitLayoutFeedbackListItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TransitLayoutFeedbackListItemBinding binding = TransitLayoutFeedbackListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TransitViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TransitViewHolder<TransitLayoutFeedbackListItemBinding> holder, int position) {
        Ticket item = ticketList.get(position);
        holder.binding.setTicket(item);
        // Status 1 reuses the label's current text colour, 2 uses the active colour, and any other
        // value, including unknown codes, uses green.
        if (item.getTicketStatus() == 1) {
            holder.binding.textTicketStatus.setTextColor(holder.binding.textLabelTicketStatus.getCurrentTextColor());
        } else if (item.getTicketStatus() == 2) {
            holder.binding.textTicketStatus.setTextColor(holder.binding.textTicketStatus.getResources().getColor(R.color.transit_sdk_color_active));
        } else {
            holder.binding.textTicketStatus.setTextColor(holder.binding.textTicketStatus.getResources().getColor(R.color.transit_sdk_color_green));
        }
        // A new listener is set on every bind so a recycled row reports the ticket it currently
        // shows; with a null listener, taps do nothing.
        holder.binding.getRoot().setOnClickListener((v) -> {
            if (onItemClickedListener != null) {
                onItemClickedListener.onItemClicked(item);
            }
        });
    }


    @Override
    public int getItemCount() {
        return ticketList.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from parsing the ticket id, so each id must be a decimal number within
        // long range; otherwise parseLong throws NumberFormatException when the list asks for item
        // ids.
        return Long.parseLong(ticketList.get(position).getId());
    }

    interface OnItemClickedListener {
        void onItemClicked(Ticket ticket);
    }
}
